/*
 * Builds message envelopes that carry the current client user's identity alongside a payload. Each
 * static factory reads DMGroupApp.getClientUser() at call time and copies its gender, user name,
 * login and group id. It then stamps one WrappedMessageType and, in every case except
 * delete-friend, the given content string. Callers can still change any field through the setters
 * after a factory returns.
 */
package com.evlelix.group.common.entity;

import com.elvator.enumrate.Gender;
import com.evlelix.group.DMGroupApp;

public class WrappedTextMessage {

	/**
	 * The only per-message payload; every other field except type and applicationId describes the
	 * sender.
	 */
	private String      content;
	private String      login;
	private Gender       gender;
	private String      nickname;
	/**
	 * Copied from the client user, so it records the sender's group at the moment the message was
	 * built.
	 */
	private long        groupId;
	private WrappedMessageType type;
	/**
	 * No factory sets this, so it stays 0 unless setApplicationId is called.
	 */
	private int applicationId;

	/**
	 * Unlike the other factories this one takes no content, so content is left null for
	 * DELETE_FRIEND messages.
	 */
	public static WrappedTextMessage generateDeleteFriendMessage() {
		WrappedTextMessage wm = new WrappedTextMessage();
		wm.setGender(DMGroupApp.getClientUser().getGender());
		// The nickname field is filled from the user's name. A later change to the client user
		// does not update messages already built, because the strings are copied into these fields
		// at build time.
		wm.setNickname(DMGroupApp.getClientUser().getUserName());
		wm.setLogin(DMGroupApp.getClientUser().getLogin());
		wm.setGroupId(DMGroupApp.getClientUser().getGroupId());
		wm.setType(WrappedMessageType.DELETE_FRIEND);
		return wm;
	}

	/**
	 * 生成好友申请消息
	 */
	public static WrappedTextMessage generateFriendApplicantMessage(String content) {
		WrappedTextMessage wm = new WrappedTextMessage();
		wm.setGender(DMGroupApp.getClientUser().getGender());
		wm.setNickname(DMGroupApp.getClientUser().getUserName());
		wm.setLogin(DMGroupApp.getClientUser().getLogin());
		wm.setGroupId(DMGroupApp.getClientUser().getGroupId());
		wm.setType(WrappedMessageType.FRIEND_APPLICANT);
		wm.setContent(content);
		return wm;
	}

	/***
	 * 好友推荐
	 * @param content 推荐信息的内容
	 * @return 包装好的内容
	 */
	public static WrappedTextMessage generateFriendRecommendMessage(String content) {
		WrappedTextMessage wm = new WrappedTextMessage();
		wm.setGender(DMGroupApp.getClientUser().getGender());
		wm.setNickname(DMGroupApp.getClientUser().getUserName());
		wm.setLogin(DMGroupApp.getClientUser().getLogin());
		wm.setGroupId(DMGroupApp.getClientUser().getGroupId());
		wm.setType(WrappedMessageType.RECOMMEND_FRIEND);
		wm.setContent(content);
		return wm;
	}

	/**
	 * Same sender fields as the other factories; only the type PUSHMESSAGE and the content differ.
	 */
	public static WrappedTextMessage generatePushmessage(String content) {
		WrappedTextMessage wm = new WrappedTextMessage();
		wm.setGender(DMGroupApp.getClientUser().getGender());
		wm.setNickname(DMGroupApp.getClientUser().getUserName());
		wm.setLogin(DMGroupApp.getClientUser().getLogin());
		wm.setGroupId(DMGroupApp.getClientUser().getGroupId());
		wm.setType(WrappedMessageType.PUSHMESSAGE);
		wm.setContent(content);
		return wm;
	}

	/**
	 * Plain text uses the same sender stamping, and txt becomes the content exactly as given, null
	 * included.
	 */
	public static WrappedTextMessage generateTextMessage(String txt) {
		WrappedTextMessage wm = new WrappedTextMessage();
		wm.setGender(DMGroupApp.getClientUser().getGender());
		wm.setNickname(DMGroupApp.getClientUser().getUserName());
		wm.setLogin(DMGroupApp.getClientUser().getLogin());
		wm.setGroupId(DMGroupApp.getClientUser().getGroupId());
		wm.setType(WrappedMessageType.TEXT);
		wm.setContent(txt);
		return wm;
	}

	public static WrappedTextMessage generateTopicShareMessage(String content) {
		WrappedTextMessage wm = new WrappedTextMessage();
		wm.setGender(DMGroupApp.getClientUser().getGender());
		wm.setNickname(DMGroupApp.getClientUser().getUserName());
		wm.setLogin(DMGroupApp.getClientUser().getLogin());
		wm.setGroupId(DMGroupApp.getClientUser().getGroupId());
		wm.setType(WrappedMessageType.TOPIC_SHARE);
		wm.setContent(content);
		return wm;
	}

	/**
	 * The content string is stored unchanged with type VOICE; this class does not inspect or
	 * encode it.
	 */
	public static WrappedTextMessage generateVoiceMessage(String ans) {
		WrappedTextMessage wm = new WrappedTextMessage();
		wm.setGender(DMGroupApp.getClientUser().getGender());
		wm.setNickname(DMGroupApp.getClientUser().getUserName());
		wm.setLogin(DMGroupApp.getClientUser().getLogin());
		wm.setGroupId(DMGroupApp.getClientUser().getGroupId());
		wm.setType(WrappedMessageType.VOICE);
		wm.setContent(ans);
		return wm;
	}

	public int getApplicationId() {
		return applicationId;
	}

	public String getContent() {
		return content;
	}

	public Gender getGender() {
		return gender;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getLogin() {
		return login;
	}

	public String getNickname() {
		return nickname;
	}

	public WrappedMessageType getType() {
		return type;
	}

	public void setApplicationId(int applicationId) {
		this.applicationId = applicationId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setType(WrappedMessageType type) {
		this.type = type;
	}

	/**
	 * Each of the seven constants is produced by exactly one factory above.
	 */
	public enum WrappedMessageType {
		TEXT, RECOMMEND_FRIEND, FRIEND_APPLICANT, TOPIC_SHARE, VOICE, DELETE_FRIEND, PUSHMESSAGE
	}
}
