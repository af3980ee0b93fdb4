/*
 * Holds the reasons a user can pick when reporting a post, each with a Chinese description and a
 * display rank that differs from declaration order. findReasons copies values() and sorts the copy
 * by that rank. getReasons and getReasonByIndex both build on that sorted list, so position i in
 * the names from getReasons is the same reason that getReasonByIndex(i) returns.
 */
package com.elvator.forum.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 帖子的举报原因
 */
public enum TopicReason
{
	ILLEGAL_TOPIC("发布无意义刷屏信息", 1),	//刷屏信息
	ILLEGAL_CONTENT("发布重复、相似类信息", 2),	//重复、相似类信息
	ILLEGAL_ABUSE("发布涉嫌侮辱或者诽谤他人、泄露他人隐私、侵害他人合法权益的信息", 9),		//涉嫌侮辱或者诽谤他人、泄露他人隐私、侵害他人合法权益的信息
	ILLEGAL_REASON_4("发布涉嫌虚假、诈骗、非法交易如账号买卖等骚扰类信息", 5),	//涉嫌虚假、诈骗、非法交易如账号买卖等骚扰类信息
	ILLEGAL_REASON_5("发布涉嫌淫秽、色情、赌博、暴力等骚扰类信息", 8),	//涉嫌淫秽、色情、赌博、暴力等骚扰类信息
	ILLEGAL_REASON_6("发布涉嫌散播谣言，扰乱社会秩序，破坏社会稳定的信息", 10),	//涉嫌散播谣言，扰乱社会秩序，破坏社会稳定的信息
	ILLEGAL_REASON_7("发布涉嫌破坏国家宗教政策，宣扬邪教和封建迷信的信息", 11),	//涉嫌破坏国家宗教政策，宣扬邪教和封建迷信的信息
	ILLEGAL_REASON_8("发布涉嫌政治、国家政要等敏感类信息", 12),	//涉嫌政治、国家政要等敏感类信息
	ILLEGAL_REASON_9("发布涉嫌软件破解、游戏外挂、作弊类话题信息", 13),	//涉嫌软件破解、游戏外挂、作弊类话题信息
	ILLEGAL_REASON_10("发布涉嫌侵犯他人版权或其他权益的信息", 14),	//涉嫌侵犯他人版权或其他权益的信息
	ILLEGAL_REASON_11("发布违反中华人民共和国法律法规的信息", 15),
	ILLEGAL_REASON_12("发布违反《点明圈服务使用协议》、《点明圈总版规》的信息", 16),
	OTHER("其他原因", 17),	//其他原因
	ILLEGAL_REASON_13("发布无效链接、非官方下载链接或内容不完整等信息", 3),	//非官方下载链接
	ILLEGAL_REASON_14("发布涉嫌广告、传销、引诱加群等骚扰类信息", 4),	//涉嫌广告、传销、引诱加群等骚扰类信息
	ILLEGAL_REASON_15("标题不合版规（标题不明确、标题和正文不对题等）", 6),	//标题不合版规（标题不明确、标题和正文不对题等）
	ILLEGAL_REASON_16("在非允许版块公布个人联系方式（或引诱他人公布联系方式）", 7);	//在非允许版块公布个人联系方式（或引诱他人公布联系方式）
	
	private final String description;
	
	/**
	 * Sort key for findReasons; the listed constants use 1 through 17, each exactly once, so OTHER
	 * (17) always sorts last.
	 */
	private int order;
	
	
	TopicReason(String description, int order)
	{
		this.description = description;
		this.order = order;
	}
	
	public static List<TopicReason> findReasons()
	{
		List<TopicReason> reasons = new ArrayList<TopicReason>(Arrays.asList(values()));
		Collections.sort(reasons, new Comparator<TopicReason>()
		{
			@Override
			public int compare(TopicReason obj1, TopicReason obj2)
			{
				// Ascending rank; the values are small, so subtracting them cannot overflow.
				return obj1.order - obj2.order;
			}
		});
		return reasons;
	}
	
	/**
	 * Example: index 0 gives ILLEGAL_TOPIC (rank 1) and index 2 gives ILLEGAL_REASON_13 (rank 3).
	 * Any index below 0 or above 16 returns OTHER.
	 */
	public static TopicReason getReasonByIndex(int index)
	{
		List<TopicReason> reasons = findReasons();
		if(index>=0&&index<reasons.size())
		{
			return reasons.get(index);
		}
		else
		{
			return OTHER;
		}
	}
	
	/**
	 * Returns constant names rather than descriptions, in ranked order, so their positions match
	 * the indexes that getReasonByIndex accepts.
	 */
	public static String[] getReasons()
	{
		List<TopicReason> reasons = findReasons();
		String[] strs = new String[reasons.size()];
		for(int i=0;i<reasons.size();i++)
		{
			strs[i] = reasons.get(i).name();
		}
		return strs;
	}
	
	public String getDescription() {
		return description;
	}
	
	public int getOrder(){
		return order;
	}

}
