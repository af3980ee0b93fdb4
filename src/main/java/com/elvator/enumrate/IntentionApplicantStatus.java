/*
 * Each constant is one state of a job seeker's reply to an interview invitation, with its label
 * from getDescription.
 */
package com.elvator.enumrate;

/**
 * 求职者对面试邀请的处理状态
 */
public enum IntentionApplicantStatus {

    PENDING("待处理"),
    ASSEPTED("已接受面试"),
    OLD("已过期");

    private final String description;

    IntentionApplicantStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
