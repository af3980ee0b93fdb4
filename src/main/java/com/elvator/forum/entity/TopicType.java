/*
 * Lists the kinds of post, each with a fixed Chinese description that getDescription returns.
 */
package com.elvator.forum.entity;

public enum TopicType {
	CHARACTER("主题帖"), VOICE("语音帖"),VOTE("投票帖"),ACTIVITY("活动帖"),SIGN("签到帖"),ESSENCE("精华帖");
	
	private final String description;

	TopicType(String description){
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
}
