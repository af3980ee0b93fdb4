package com.elvator.forum.entity;

import com.elvator.group.entity.User;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;

/**
 * A moderator's operation on a topic (delete, forbid, ...), as the forum log lists it.
 */
@Getter
public class ForumLog implements Serializable {

    private Topic topic;

    /**
     * The user who did the operation.
     */
    private User op;

    private String title;

    private String remark;

    private Date cdate;
}
