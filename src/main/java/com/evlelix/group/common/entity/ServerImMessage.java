/*
 * Carries one instant message as the server sends it; ChatMessage.fromServer turns it into a chat
 * row. That conversion compares senderId with the current user to pick a direction and uses
 * createdAt, or the current time if it is null. It treats a non-null readAt as read and maps the
 * messageType strings VOICE, FRIEND_APPLICATION and TOPIC_SHARE, with anything else becoming text.
 */
package com.evlelix.group.common.entity;

import java.util.Date;

public class ServerImMessage {
    private String clientId, content, messageType, mediaUrl;
    /**
     * Boxed, so null means the value was absent, unlike the int and long fields, which default to
     * 0.
     */
    private Integer conversationUnreadCount;
    private Date createdAt, readAt;
    /**
     * durationSeconds is copied into ChatMessage voiceTime as text.
     */
    private int durationSeconds, senderId, receiverId;
    private Long totalUnreadCount;
    /**
     * fromServer turns this into messageSqlId, which also names the voice-played preference key.
     */
    private long id;

    public String getClientId() {
        return clientId;
    }

    public String getContent() {
        return content;
    }

    public Integer getConversationUnreadCount() {
        return conversationUnreadCount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public long getId() {
        return id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public java.lang.String getMessageType() {
        return messageType;
    }

    public Date getReadAt() {
        return readAt;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public int getSenderId() {
        return senderId;
    }

    public Long getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationUnreadCount(Integer conversationUnreadCount) {
        this.conversationUnreadCount = conversationUnreadCount;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMessageType(java.lang.String messageType) {
        this.messageType = messageType;
    }

    public void setReadAt(Date readAt) {
        this.readAt = readAt;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setTotalUnreadCount(Long totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }
}
