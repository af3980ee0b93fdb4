package com.elvator.forum.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;

/**
 * A user's action on a topic (举报, 打赏, ...).
 */
@Getter
public class TopicLog implements Serializable {

    private Topic topic;

    private String nickname;

    /**
     * The amount of the action, e.g. the points of a reward.
     */
    private int value;

    private String remark;

    private Date cdate;
}
