/*
 * Each constant is one state of a recruiter's handling of a job application, with its label from
 * getDescription.
 */
package com.elvator.enumrate;

/**
 * 招聘者对求职申请的处理状态
 */
public enum RecruitmentApplicantStatus {

    PENDING("待处理"),
    INVITED("已邀请面试"),
    OLD("已过期");

    private final String description;

    RecruitmentApplicantStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
