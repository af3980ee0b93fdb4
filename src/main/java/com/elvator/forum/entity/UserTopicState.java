/*
 * Serializable bean of true/false flags describing how one user stands toward one post and its
 * author, such as favourited, liked, replied, voted or blocked. Every flag starts false until a
 * setter changes it.
 */
package com.elvator.forum.entity;

import com.mm.apidoc.ApiBeanDoc;

import java.io.Serializable;

/**
 * 用户对该帖子的状态
 */
public class UserTopicState implements Serializable
{
	
	@ApiBeanDoc("是否已经收藏")
	private boolean favoured;
	@ApiBeanDoc("是否已经点赞")
	private boolean zaned;

	@ApiBeanDoc("是否已经回复")
	private boolean replyed;
	
	@ApiBeanDoc("是否关注")
	private boolean isAttention;
	
	/**
	 * This flag and the ones after it have no access modifier, so other classes in this package
	 * can read or write them directly without the accessors.
	 */
	@ApiBeanDoc("是否已经投过票")
	boolean isVote;
	
	@ApiBeanDoc("是否已经报名了此活动")
	boolean isApply;
	
	@ApiBeanDoc("是否已经打赏过此帖")
	boolean isPlay;
	
	
	/**
	 * 作者是否把我列入后名单
	 */
	@ApiBeanDoc("作者是否把我列入后名单")
	boolean isBlacklist;	
	/**
	 * 作者是否屏蔽了我
	 */
	@ApiBeanDoc("作者是否屏蔽了我")
	boolean isForbidden;
	
	/**
	 * 是否 互为好友
	 */
	@ApiBeanDoc("作者是否为好友")
	boolean isFriend;
	
	@ApiBeanDoc("作者是否被禁言")
	boolean postUserForbidden;

	public boolean isApply() {
		return isApply;
	}

	public boolean isAttention()
	{
		return isAttention;
	}

	public boolean isBlacklist() {
		return isBlacklist;
	}

	public boolean isFavoured() {
		return favoured;
	}
	
	public boolean isForbidden() {
		return isForbidden;
	}
	
	public boolean isFriend() {
		return isFriend;
	}
	
	public boolean isPlay() {
		return isPlay;
	}
	public boolean isPostUserForbidden() {
		return postUserForbidden;
	}

	public boolean isReplyed() {
		return replyed;
	}

	public boolean isVote() {
		return isVote;
	}
	public boolean isZaned() {
		return zaned;
	}

	public void setApply(boolean isApply) {
		this.isApply = isApply;
	}
	
	public void setAttention(boolean isAttention)
	{
		this.isAttention = isAttention;
	}

	public void setBlacklist(boolean isBlacklist) {
		this.isBlacklist = isBlacklist;
	}
	/**
	 * The parameter is named isFavoured, but it writes the field favoured. setZaned does the same
	 * for zaned.
	 */
	public void setFavoured(boolean isFavoured) {
		this.favoured = isFavoured;
	}
	
	public void setForbidden(boolean isForbidden) {
		this.isForbidden = isForbidden;
	}
	
	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
	
	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
	
	public void setPostUserForbidden(boolean postUserForbidden) {
		this.postUserForbidden = postUserForbidden;
	}
	
	public void setReplyed(boolean replyed) {
		this.replyed = replyed;
	}
	
	public void setVote(boolean isVote) {
		this.isVote = isVote;
	}
	public void setZaned(boolean isZaned) {
		this.zaned = isZaned;
	}
	
	/**
	 * Prints only 5 of the 11 flags; vote, apply, play, replied, attention and postUserForbidden
	 * do not appear.
	 */
	@Override
	public String toString()
	{
		return "UserTopicState{favoured=" + favoured + ", zaned="
				+ zaned + ", isBlacklist=" + isBlacklist
				+ ", isForbidden=" + isForbidden + ", isFriend=" + isFriend
				+ "}";
	}

}
