/*
 * Records a friend request from one user to another, holding both parties as full User objects
 * together with the request's note, source, status, timestamp and two flags. The class only stores
 * these values through accessors and has no logic of its own beyond toString.
 */
package com.elvator.group.entity;

import com.mm.apidoc.ApiBeanDoc;

import java.util.Date;

@ApiBeanDoc("好友申请")
public class UserFriendApplicant {

    @ApiBeanDoc("实体ID")
    private int id;

    @ApiBeanDoc("用户ID")
    private User applicntUser;

    @ApiBeanDoc("对方用户")
    private User targetUser;

    /**
     * Kept separately from status and changed only through setIgn.
     */
    @ApiBeanDoc("true:表示不再接受他的申请.")
    private boolean ign;

    @ApiBeanDoc("备注")
    private String remark;

    @ApiBeanDoc("来源")
    private UserFriendApplicantSource source;

    /**
     * A separate flag from ign, with its own accessor pair.
     */
    @ApiBeanDoc("是否已经屏蔽")
    private boolean shiled;

    @ApiBeanDoc("申请时间")
    private Date cdate;

    @ApiBeanDoc("申请状态")
    private UserFriendApplicantStatus status;

    public User getApplicntUser() {
        return applicntUser;
    }

    public Date getCdate() {
        return cdate;
    }

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public UserFriendApplicantSource getSource() {
        return source;
    }

    public UserFriendApplicantStatus getStatus() {
        return status;
    }

    public User getTargetUser() {
        return targetUser;
    }

    public boolean isIgn() {
        return ign;
    }

    public boolean isShiled() {
        return shiled;
    }

    public void setApplicntUser(User applicntUser) {
        this.applicntUser = applicntUser;
    }

    public void setCdate(Date cdate) {
        this.cdate = cdate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIgn(boolean ign) {
        this.ign = ign;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShiled(boolean shiled) {
        this.shiled = shiled;
    }

    public void setSource(UserFriendApplicantSource source) {
        this.source = source;
    }

    public void setStatus(UserFriendApplicantStatus status) {
        this.status = status;
    }

    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    /**
     * Embeds the full toString of both users, so each request prints two complete User records,
     * with passwords masked by User.toString. The source is wrapped in quotes as if it were a
     * string, and a null user prints as "null".
     */
    @Override
    public String toString() {
        return "UserFriendApplicant{" + "id=" + id + ", applicntUser="
                + applicntUser + ", targetUser=" + targetUser + ", ign=" + ign
                + ", remark='" + remark + '\'' + ", source='" + source + '\''
                + ", shiled=" + shiled + ", cdate=" + cdate + ", status="
                + status + '}';
    }
}
