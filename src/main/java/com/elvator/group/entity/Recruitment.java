/*
 * Describes one employer's job posting, tied to a Shop object and an owner user id. It carries
 * title, salary, headcount scale and dormitory enums, location, a free-text remark and
 * requirement, a contact number, a view counter and a resume-submission counter. Like Intention,
 * it extends Bean and implements IVSBased with its own vs flag and an updateFrom that changes
 * nothing. Every setter stores its argument as given, with no checks on ranges or nulls.
 */
package com.elvator.group.entity;

import com.elvator.enumrate.RecruitDormitory;
import com.elvator.enumrate.RecruitSalary;
import com.elvator.enumrate.RecruitScale;
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.mm.apidoc.ApiBeanDoc;
import com.mm.persistence.IVSBased;

import java.util.Date;

@ApiBeanDoc("招聘信息")
public class Recruitment extends Bean implements IVSBased {
    @ApiBeanDoc("userId")
    private int userid;

    /**
     * The field has no initializer, so a new instance reads a null status until setStatus runs;
     * any starting state has to be set by the code that creates the posting.
     */
    @ApiBeanDoc("状态,默认审核中")
    private RecruitStatus status;

    @ApiBeanDoc("创建时间")
    private Date cdate;

    @ApiBeanDoc("浏览量")
    private int traffic;

    @ApiBeanDoc("是否有效")
    private boolean vs;

    /**
     * Holds the whole Shop object, so reading a posting gives its shop without a separate lookup;
     * it is null until setTargetShop is called.
     */
    @ApiBeanDoc("店铺Id")
    private Shop targetShop;

    @ApiBeanDoc("职位")
    private RecruitTitle title;

    /**
     * A long counter with no increment method; callers read it, add one and write it back, so 12
     * becomes setCount(13).
     */
    @ApiBeanDoc("简历投递次数")
    private long count;

    @ApiBeanDoc("省份")
    private String province;

    @ApiBeanDoc("城市")
    private String city;

    @ApiBeanDoc("备注")
    private String remark;

    @ApiBeanDoc("招聘要求")
    private String requirement;

    @ApiBeanDoc("联系方式")
    private String tel;

    @ApiBeanDoc("薪水范围")
    private RecruitSalary salary;

    @ApiBeanDoc("招聘人数")
    private RecruitScale scale;

    @ApiBeanDoc("宿舍条件")
    private RecruitDormitory dormitroy;

    /**
     * Has an empty body, so no field is copied from the argument, whatever its type.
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
    public void setStatus(RecruitStatus status){
        this.status=status;
    }
    public RecruitStatus getStatus(){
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
    public void setTargetShop(Shop targetShop){
        this.targetShop=targetShop;
    }
    public Shop getTargetShop(){
        return this.targetShop;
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
    public void setRemark(String remark){
        this.remark=remark;
    }
    public String getRemark(){
        return this.remark;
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
    public void setScale(RecruitScale scale){
        this.scale=scale;
    }
    public RecruitScale getScale(){
        return this.scale;
    }
    public void setDormitroy(RecruitDormitory dormitroy){
        this.dormitroy=dormitroy;
    }
    public RecruitDormitory getDormitroy(){
        return this.dormitroy;
    }
}
