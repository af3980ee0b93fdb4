/*
 * Carries one short group chat message: sender login, group id, text content, a message type, and
 * the sender's gender and nickname. Each static factory copies the sender fields from
 * DMGroupApp.getClientUser(), calling it once per field. The factories differ only in the type
 * they set and in what they put into content. Fields are plain mutable values, so a message built
 * by a factory can still be changed through its setters before use.
 */
package com.evlelix.group.modules.im.storage;

import com.elvator.enumrate.Gender;
import com.evlelix.group.DMGroupApp;

/**
 * 封装短文本消息信息
 *
 */
public class WrappedTextMessage {
    //通讯帐号
    private String login;
    //当前群组ID
    private long groupId;
    //文本内容
    private String content;
    //消息类型，文本、语音、好友推荐、好友申请、删除好友
    private WrappedMessageType type;
    //发送方性别
    private Gender gender;
    //昵称
    private String nickname;

    /**
     * Leaves every field unset: groupId starts at 0 and the others at null until a setter or
     * factory fills them.
     */
    public WrappedTextMessage() {
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public WrappedMessageType getType() {
        return type;
    }

    public void setType(WrappedMessageType type) {
        this.type = type;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores the given content unchanged with type TEXT; a null argument leaves content null.
     */
    public static WrappedTextMessage generateTextMessage(String content) {
        WrappedTextMessage textMessage = new WrappedTextMessage();
        textMessage.setGender(DMGroupApp.getClientUser().getGender());
        textMessage.setNickname(DMGroupApp.getClientUser().getUserName());
        textMessage.setLogin(DMGroupApp.getClientUser().getLogin());
        textMessage.setGroupId(DMGroupApp.getClientUser().getGroupId());
        textMessage.setType(WrappedMessageType.TEXT);
        textMessage.setContent(content);
        return textMessage;
    }

    /**
     * Same steps as generateTextMessage, but tagged VOICE; the content string is stored as passed.
     */
    public static WrappedTextMessage generateVoiceMessage(String content) {
        WrappedTextMessage textMessage = new WrappedTextMessage();
        textMessage.setGender(DMGroupApp.getClientUser().getGender());
        textMessage.setNickname(DMGroupApp.getClientUser().getUserName());
        textMessage.setLogin(DMGroupApp.getClientUser().getLogin());
        textMessage.setGroupId(DMGroupApp.getClientUser().getGroupId());
        textMessage.setType(WrappedMessageType.VOICE);
        textMessage.setContent(content);
        return textMessage;
    }

    /**
     * Puts the given username into content, tagged RECOMMEND_FRIEND, so receivers must read
     * content as a user name for this type.
     */
    public static WrappedTextMessage generateFriendRecommendMessage(String username) {
        WrappedTextMessage textMessage = new WrappedTextMessage();
        textMessage.setGender(DMGroupApp.getClientUser().getGender());
        textMessage.setNickname(DMGroupApp.getClientUser().getUserName());
        textMessage.setLogin(DMGroupApp.getClientUser().getLogin());
        textMessage.setGroupId(DMGroupApp.getClientUser().getGroupId());
        textMessage.setType(WrappedMessageType.RECOMMEND_FRIEND);
        textMessage.setContent(username);
        return textMessage;
    }

    /**
     * Like generateFriendRecommendMessage, the username goes into content, here tagged
     * FRIEND_APPLICANT.
     */
    public static WrappedTextMessage generateFriendApplicantMessage(String username) {
        WrappedTextMessage textMessage = new WrappedTextMessage();
        textMessage.setGender(DMGroupApp.getClientUser().getGender());
        textMessage.setNickname(DMGroupApp.getClientUser().getUserName());
        textMessage.setLogin(DMGroupApp.getClientUser().getLogin());
        textMessage.setGroupId(DMGroupApp.getClientUser().getGroupId());
        textMessage.setType(WrappedMessageType.FRIEND_APPLICANT);
        textMessage.setContent(username);
        return textMessage;
    }

    /**
     * Takes no argument and never sets content, so a DELETE_FRIEND message carries null content.
     */
    public static WrappedTextMessage generateDeleteFriendMessage() {
        WrappedTextMessage textMessage = new WrappedTextMessage();
        textMessage.setGender(DMGroupApp.getClientUser().getGender());
        textMessage.setNickname(DMGroupApp.getClientUser().getUserName());
        textMessage.setLogin(DMGroupApp.getClientUser().getLogin());
        textMessage.setGroupId(DMGroupApp.getClientUser().getGroupId());
        textMessage.setType(WrappedMessageType.DELETE_FRIEND);
        return textMessage;
    }

    /**
     * Each constant is set by exactly one factory above; TEXT and VOICE carry message content,
     * while the two friend-request types carry a username.
     */
    public enum WrappedMessageType{
        TEXT,
        RECOMMEND_FRIEND,
        FRIEND_APPLICANT,
        VOICE,
        DELETE_FRIEND
    }
}
