/*
 * Holds one conversation-list entry: the peer, the latest message (id, content, time, type), the
 * unread count, and the top and nodisturbing flags. Identity comes in several forms: an int
 * peerId, string userId and sessionId, and login with groupId, and nothing in the class relates
 * them. The last message's kind is stored twice, as the free string lastMessageType and as the
 * imported SDK's ECMessage.Type in msgType, and each setter changes only its own field. All
 * members are plain accessors with no validation.
 */
package com.evlelix.group.common.entity;

import com.elvator.enumrate.Gender;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.Date;

public class IMConversation {
    private int peerId;
    private long lastMessageId;
    private String lastContent;
    /**
     * A plain int with no lower bound enforced; it is 0 until set.
     */
    private int unreadCount;
    /**
     * Null until set, so callers that sort or format by it must handle null.
     */
    private Date lastTime;
    private String status;
    private String sessionId;
    private String userId;
    private String nickName;
    private Gender gender;
    /**
     * Written out as java.lang.String, the same type as the plain String fields.
     */
    private java.lang.String lastMessageType;

    /**
     * Both flags are false until set.
     */
    private boolean top, nodisturbing;

    /**
     * Kept by the local conversation store (im.storage.ConversationSqlManager) for its search by login and
     * group number, and for the kind of the last message.
     */
    private String login;
    private long groupId;
    /**
     * Null until set; this is the SDK enum form, while lastMessageType holds text.
     */
    private ECMessage.Type msgType;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public ECMessage.Type getMsgType() {
        return msgType;
    }

    public void setMsgType(ECMessage.Type msgType) {
        this.msgType = msgType;
    }

    public Gender getGender() {
        return gender;
    }

    public java.lang.String getLastContent() {
        return lastContent;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    public java.lang.String getLastMessageType() {
        return lastMessageType;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public java.lang.String getNickName() {
        return nickName;
    }

    public int getPeerId() {
        return peerId;
    }

    public java.lang.String getSessionId() {
        return sessionId;
    }

    public java.lang.String getStatus() {
        return status;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public java.lang.String getUserId() {
        return userId;
    }

    public boolean isNodisturbing() {
        return nodisturbing;
    }

    public boolean isTop() {
        return top;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setLastContent(java.lang.String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastMessageId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public void setLastMessageType(java.lang.String lastMessageType) {
        this.lastMessageType = lastMessageType;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public void setNickName(java.lang.String nickName) {
        this.nickName = nickName;
    }

    public void setNodisturbing(boolean nodisturbing) {
        this.nodisturbing = nodisturbing;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setSessionId(java.lang.String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(java.lang.String status) {
        this.status = status;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserId(java.lang.String userId) {
        this.userId = userId;
    }
}
