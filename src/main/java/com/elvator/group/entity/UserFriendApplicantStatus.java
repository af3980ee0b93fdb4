/*
 * Three handling states of a friend request: untreated, agreed or refused.
 */
package com.elvator.group.entity;

/**
 * 好友申请的处理状态
 */
public enum UserFriendApplicantStatus {

    UNTREATED,
    AGREE,
    REFUSE;
}
