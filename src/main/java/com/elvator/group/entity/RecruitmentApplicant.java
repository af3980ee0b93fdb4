/*
 * Records one application linking a job seeker's Intention to a Recruitment, with a creation date
 * and its own status enum. Both user ids are plain ints kept beside the full Recruitment and
 * Intention objects, and nothing here checks that they agree with those objects' getUserid values.
 * Its fields and accessors match IntentionApplicant's except for the status type.
 */
package com.elvator.group.entity;

import com.elvator.enumrate.RecruitmentApplicantStatus;
import com.mm.apidoc.ApiBeanDoc;

import java.util.Date;

@ApiBeanDoc("招聘申请记录")
public class RecruitmentApplicant {
    @ApiBeanDoc("实体ID")
    private int id;

    @ApiBeanDoc("创建时间")
    private Date cdate;

    /**
     * Zero on a new instance until setIntentUserId is called; no id is taken from targetIntention
     * automatically.
     */
    @ApiBeanDoc("求职信息发布者ID")
    private int intentUserId;

    @ApiBeanDoc("招聘信息发布者ID")
    private int recruitUserId;

    @ApiBeanDoc("申请的招聘信息ID")
    private Recruitment targetRecruitment;

    @ApiBeanDoc("申请的招聘信息ID")
    private Intention targetIntention;

    /**
     * Carries no ApiBeanDoc label and is null until it is set.
     */
    private RecruitmentApplicantStatus recruitmentApplicantStatus;

    public void setId(int id) {
        this.id = id;
    }

    public void setCdate(Date cdate) {
        this.cdate = cdate;
    }

    public void setIntentUserId(int intentUserId) {
        this.intentUserId = intentUserId;
    }

    public void setRecruitUserId(int recruitUserId) {
        this.recruitUserId = recruitUserId;
    }

    public void setTargetRecruitment(Recruitment targetRecruitment) {
        this.targetRecruitment = targetRecruitment;
    }

    public void setTargetIntention(Intention targetIntention) {
        this.targetIntention = targetIntention;
    }

    public int getId() {
        return id;
    }

    public Date getCdate() {
        return cdate;
    }

    public int getIntentUserId() {
        return intentUserId;
    }

    public int getRecruitUserId() {
        return recruitUserId;
    }

    public Recruitment getTargetRecruitment() {
        return targetRecruitment;
    }

    public Intention getTargetIntention() {
        return targetIntention;
    }

    public void setRecruitmentApplicantStatus(RecruitmentApplicantStatus recruitmentApplicantStatus) {
        this.recruitmentApplicantStatus = recruitmentApplicantStatus;
    }

    public RecruitmentApplicantStatus getRecruitmentApplicantStatus() {
        return recruitmentApplicantStatus;
    }
}
