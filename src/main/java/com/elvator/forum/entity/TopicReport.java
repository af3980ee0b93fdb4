package com.elvator.forum.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * The reports on one topic, for the moderator to process.
 */
@Getter
public class TopicReport implements Serializable {

    private int id;

    private int fid;

    private Topic topic;

    private String title;

    private int reportCount;

    private Date cdate;

    /**
     * When it was processed; null while it is not.
     */
    @Setter
    private Date opdate;
}
