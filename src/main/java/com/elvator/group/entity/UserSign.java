package com.elvator.group.entity;

import java.io.Serializable;

import lombok.Getter;

/**
 * The user's daily sign-in record.
 */
@Getter
public class UserSign implements Serializable {

    /**
     * 连续签到天数
     */
    private int days;

    /**
     * 累计签到天数
     */
    private int totalDays;
}
