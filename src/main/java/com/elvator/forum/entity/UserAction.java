/*
 * Enumerates user actions, each with a description, an experience amount, a points amount and two
 * limit counts. The enum only stores these values and returns them through getters.
 */
package com.elvator.forum.entity;

public enum UserAction
{
	REGISTER("注册", 0, 0, 0, 0),
	LOGIN("登录", 5, 5, 1, 0),
	PASSWORD("修改密码", 0, 0, 0, 0),
	RESET("重设", 0, 0, 0, 0),
	BIND("绑定账户", 100, 100, 1, 1),
	NICKNAME("修改昵称", 0, -200, 0, 0),
	VOICE("语音名片", 0, -50, 0, 0),
	INFO("修改资料", 100, 100, 1, 1),
	DAYSIGN("每日签到", 100, 100, 1, 0),
	MONTHSIGN("30日签到", 0, 100, 1, 0),
	INVITE("邀请好友", 100, 2, 25, 0),
	INVITECODE("邀请码", 100, 100, 0, 0),
	REPORT("举报", 0, 10, 0, 0),
	POSTTOPIC("发帖", 20, 20, 3, 0),
	REPLYTOPIC("回帖", 0, 5, 5, 0),
	TOPTOPIC("置顶帖", 50, 50, 0, 0),
	ESSENCETOPIC("精华帖", 50, 50, 0, 0),
	ADMINADD("管理员奖励", 1, 1, 0, 0),
	REWARD("打赏", 0, -1, 0, 0),
	GETREWARD("被打赏", 0, 1, 0, 0),
	TOOL("使用道具", 1, 1, 0, 0),
	CLOUDBIND("系统赠送", 0, 500, 1, 1),
	TOPICVOTEDEDUCT("发布投票帖扣除", 0, -1000, 0, 0),
	TOPICVOTE("发布投票帖奖励", 100, 100, 0, 0),
	TOPICVOICEDEDUCT("发布语音帖扣除", 0, -500, 0, 0),
	TOPICVOICE("发布语音帖奖励", 50, 50, 0, 0)
	;
	/**
	 * Experience amounts are zero or positive in every constant, while points can be negative,
	 * such as -200 for NICKNAME or -1000 for TOPICVOTEDEDUCT.
	 */
	private final int exp;
	private final String description;
	private final int points;
	private final int dayLimit;
	private final int allLimit;
	
	/**
	 * The arguments run description, exp, points, dayLimit, allLimit, so LOGIN gives 5 exp, 5
	 * points, dayLimit 1 and allLimit 0.
	 */
	UserAction(String description, int exp, int points, int dayLimit, int allLimit)
	{
		this.description = description;
		this.exp = exp;
		this.points = points;
		this.dayLimit = dayLimit;
		this.allLimit = allLimit;
	}
	
	public int getAllLimit()
	{
		return allLimit;
	}
	
	public int getDayLimit()
	{
		return dayLimit;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public int getExp()
	{
		return exp;
	}
	
	public int getPoints()
	{
		return points;
	}
}
