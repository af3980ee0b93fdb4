/*
 * Describes one job seeker's posting: the desired title, salary and dormitory enums, location,
 * free-text profile, contact number and two yes/no qualifications, plus counters for views and
 * interview invitations. It extends Bean and implements IVSBased, supplying the vs flag itself,
 * while getId is not declared in this class. updateFrom has an empty body, so merging another
 * IVSBased into an Intention changes nothing here. Fields are set only through the setters, which
 * accept any value.
 */
package com.elvator.group.entity;

import com.elvator.enumrate.IntentStatus;
import com.elvator.enumrate.RecruitDormitory;
import com.elvator.enumrate.RecruitSalary;
import com.elvator.enumrate.RecruitTitle;
import com.mm.apidoc.ApiBeanDoc;
import com.mm.persistence.IVSBased;

import java.util.Date;

@ApiBeanDoc("求职信息")
public class Intention extends Bean implements IVSBased {
	
    /**
     * Owner id as a plain int rather than a User reference; a new instance holds zero until
     * setUserid is called.
     */
    @ApiBeanDoc("UserId")
    private int userid;

    /**
     * Has no initializer, so status is null on a new instance until setStatus is called.
     */
    @ApiBeanDoc("状态")
    private IntentStatus status;

    @ApiBeanDoc("创建时间")
    private Date cdate;

    /**
     * traffic is an int and count is a long. Neither has an increment method here, so callers
     * read, add one and set the value back; for example, getTraffic() of 7 becomes setTraffic(8).
     */
    @ApiBeanDoc("浏览量")
    private int traffic;

    @ApiBeanDoc("是否有效")
    private boolean vs;

    @ApiBeanDoc("职位")
    private RecruitTitle title;

    @ApiBeanDoc("邀请面试次数")
    private long count;

    @ApiBeanDoc("省份")
    private String province;

    @ApiBeanDoc("城市")
    private String city;

    @ApiBeanDoc("自我简介")
    private String introduction;

    @ApiBeanDoc("工作经验")
    private String jobExp;

    @ApiBeanDoc("招聘要求")
    private String requirement;

    @ApiBeanDoc("联系方式")
    private String tel;

    @ApiBeanDoc("薪水范围")
    private RecruitSalary salary;

    @ApiBeanDoc("宿舍条件")
    private RecruitDormitory dormitroy;

    @ApiBeanDoc("专业证书")
    private boolean certificate;

    @ApiBeanDoc("培训经验")
    private boolean trainExp;

    /**
     * Leaves this object unchanged for any argument, including null.
     */
    @Override
    public <T extends IVSBased> void updateFrom(T based) {
    }

    public void setUserid(int userid){
        this.userid=userid;
    }
    public int getUserid(){
        return this.userid;
    }
    public void setStatus(IntentStatus status){
        this.status=status;
    }
    public IntentStatus getStatus(){
        return this.status;
    }
    public void setCdate(Date cdate){
        this.cdate=cdate;
    }
    public Date getCdate(){
        return this.cdate;
    }
    public void setTraffic(int traffic){
        this.traffic=traffic;
    }
    public int getTraffic(){
        return this.traffic;
    }
    @Override
    public void setVs(boolean vs){
        this.vs=vs;
    }
    @Override
    public boolean isVs(){
        return this.vs;
    }
    public void setTitle(RecruitTitle title){
        this.title=title;
    }
    public RecruitTitle getTitle(){
        return this.title;
    }
    public void setCount(long count){
        this.count=count;
    }
    public long getCount(){
        return this.count;
    }
    public void setProvince(String province){
        this.province=province;
    }
    public String getProvince(){
        return this.province;
    }
    public void setCity(String city){
        this.city=city;
    }
    public String getCity(){
        return this.city;
    }
    public void setIntroduction(String introduction){
        this.introduction=introduction;
    }
    public String getIntroduction(){
        return this.introduction;
    }
    public void setJobExp(String jobExp){
        this.jobExp=jobExp;
    }
    public String getJobExp(){
        return this.jobExp;
    }
    public void setRequirement(String requirement){
        this.requirement=requirement;
    }
    public String getRequirement(){
        return this.requirement;
    }
    public void setTel(String tel){
        this.tel=tel;
    }
    public String getTel(){
        return this.tel;
    }
    public void setSalary(RecruitSalary salary){
        this.salary=salary;
    }
    public RecruitSalary getSalary(){
        return this.salary;
    }
    /**
     * Spelled dormitroy in both accessor names, so any mapping keyed on property names has to use
     * that spelling.
     */
    public void setDormitroy(RecruitDormitory dormitroy){
        this.dormitroy=dormitroy;
    }
    public RecruitDormitory getDormitroy(){
        return this.dormitroy;
    }
    public void setCertificate(boolean certificate){
        this.certificate=certificate;
    }
    public boolean isCertificate(){
        return this.certificate;
    }
    public void setTrainExp(boolean trainExp){
        this.trainExp=trainExp;
    }
    public boolean isTrainExp(){
        return this.trainExp;
    }
}
