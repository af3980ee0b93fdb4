package com.elvator.group.entity;

import com.elvator.enumrate.MailCategory;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 站内信
 */
@Getter
public class UserMail implements Serializable {

    private int id;

    /**
     * The user the mail is about (e.g. the applicant of a friend request).
     */
    private int uid;

    /**
     * The id of what the mail is about (e.g. a topic).
     */
    private int aid;

    /**
     * The simple class name of what the mail is about, e.g. "UserFriendApplicant".
     */
    private String clazz;

    private MailCategory category;

    private String title;

    private String content;

    private Date cdate;

    @Setter
    private boolean readed;
}
