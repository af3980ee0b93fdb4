package com.elvator.forum.entity;

import com.elvator.enumrate.UserType;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One record of a user forbidden to post (禁言记录).
 */
@Getter
public class SectionForbiddenLog implements Serializable {

    private int id;

    /**
     * The forbidden user.
     */
    private int uid;

    /**
     * The section, 0 for the whole site.
     */
    private int fid;

    /**
     * What kind of user forbade him (版主, 管理员, ...).
     */
    private UserType ut;

    /**
     * The section's title.
     */
    @Setter
    private String title;

    private int days;

    private TopicReason reason;

    private String remark;

    private Date cdate;

    private String opName;
}
