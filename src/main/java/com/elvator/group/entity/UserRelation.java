/*
 * Describes one relation from a user to another: uid identifies the owner by numeric ID,
 * targetUser holds the other party as a full object, and relation gives the kind. Each relation
 * also carries its own switches for pinning, do-not-disturb and sharing, plus an optional remark
 * name. The class only stores these values through accessors.
 */
package com.elvator.group.entity;

import com.elvator.enumrate.Relationship;
import com.mm.apidoc.ApiBeanDoc;

@ApiBeanDoc("黑名单|屏蔽|好友 关系")
public class UserRelation {

    @ApiBeanDoc("实体ID")
    private int id;

    @ApiBeanDoc("用户ID")
    private int uid;

    @ApiBeanDoc("对方用户")
    private User targetUser;


    @ApiBeanDoc("关系")
    private Relationship relation;


    @ApiBeanDoc("备注名")
    private String remarkName;


    @ApiBeanDoc("置顶:好友设置开关false:表示关闭")
    private boolean top;

    @ApiBeanDoc("免打扰:好友设置开关false:表示关闭")
    private boolean nodisturbing;

    /**
     * According to its doc text, false marks a relation that is still being applied for rather
     * than one in effect.
     */
    @ApiBeanDoc("是否有效 false:表示申请中.")
    private boolean vs;

    /**
     * The only field without an ApiBeanDoc annotation; it is read through isSelectShare.
     */
    private boolean selectShare;



    public int getId() {
        return id;
    }

    public Relationship getRelation() {
        return relation;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public User getTargetUser() {
        return targetUser;
    }

    public int getUid() {
        return uid;
    }

    public boolean isNodisturbing() {
        return nodisturbing;
    }

    public boolean isSelectShare() {
        return selectShare;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isVs() {
        return vs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNodisturbing(boolean nodisturbing) {
        this.nodisturbing = nodisturbing;
    }

    public void setRelation(Relationship relation) {
        this.relation = relation;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setSelectShare(boolean selectShare) {
        this.selectShare = selectShare;
    }

    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVs(boolean vs) {
        this.vs = vs;
    }
}
