/*
 * Mutable bean that holds a user's unread reply, like and mail counts and the last sync time.
 * ClickPostAdapter reads the unread like count on the shared instance from
 * DMGroupApp.getUserStatus() and lowers it by one when a like entry is opened.
 */
package com.elvator.group.entity;

import com.mm.apidoc.ApiBeanDoc;

import java.util.Date;

public class UserStatus {

    @ApiBeanDoc("未读回复我的数量")
    private int unreadReplyCount;
    @ApiBeanDoc("未读赞我的数量")
    private int unreadZanCount;
    @ApiBeanDoc("未读邮件")
    private int mailCount;
    @ApiBeanDoc("上次同步时间")
    private Date lastTime;
    public Date getLastTime() {
        return lastTime;
    }
    public int getMailCount() {
        return mailCount;
    }
    public int getUnreadReplyCount() {
        return unreadReplyCount;
    }
    public int getUnreadZanCount() {
        return unreadZanCount;
    }
    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }
    public void setMailCount(int mailCount) {
        this.mailCount = mailCount;
    }
    public void setUnreadReplyCount(int unreadReplyCount) {
        this.unreadReplyCount = unreadReplyCount;
    }
    public void setUnreadZanCount(int unreadZanCount) {
        this.unreadZanCount = unreadZanCount;
    }
}
