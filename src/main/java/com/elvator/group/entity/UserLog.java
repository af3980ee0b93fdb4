package com.elvator.group.entity;

import com.elvator.enumrate.Tool;
import com.elvator.enumrate.UserAction;
import com.elvator.forum.entity.Topic;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;

/**
 * One logged user action with the experience and points it gave; the server also answers posting,
 * login and missions with one.
 */
@Getter
public class UserLog implements Serializable {

    private UserAction action;

    /**
     * Whether it was the first time the user did the action.
     */
    private boolean first;

    /**
     * The tool used, for a TOOL action.
     */
    private Tool tool;

    /**
     * The id the action concerns (the sensitive-word check puts its level here).
     */
    private int tid;

    /**
     * Free data of the action (the sensitive words found, the login device, ...).
     */
    private String data;

    /**
     * The device model, or the content with the sensitive words filtered out.
     */
    private String model;

    /**
     * The topic or reply the action posted.
     */
    private Topic replyTopic;

    private int exp;

    private int points;

    private String province;

    private String city;

    private Date cdate;
}
