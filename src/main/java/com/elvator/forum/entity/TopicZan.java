package com.elvator.forum.entity;

import com.elvator.group.entity.User;
import com.mm.apidoc.ApiBeanDoc;

import java.util.Date;

/**
 * The topic object and the plain ids tid and tuid are set independently. No setter keeps them in
 * step.
 */
@ApiBeanDoc("点赞的帖子/用于查询记录")
public class TopicZan
{
	@ApiBeanDoc("实体ID")
	private int id;
	@ApiBeanDoc("操作用户")
	private User zanUser;
	@ApiBeanDoc("操作的帖子")
	private Topic topic;
	/**
	 * Starts false because boolean fields default to false. Nothing in this class sets it when a
	 * record is created.
	 */
	@ApiBeanDoc("是否已读/默认false未读")
	private boolean read;
	@ApiBeanDoc("操作的id")
	private int tid;
	@ApiBeanDoc("帖子的作者Id")
	private int tuid;
	/**
	 * The getter and setter pass the same Date reference through, so changing the returned Date
	 * changes this record.
	 */
	@ApiBeanDoc("操作的时间")
	private Date cdate;
	public void setTuid(int tuid)
	{
		this.tuid = tuid;
	}
	public int getTuid()
	{
		return tuid;
	}
	/**
	 * @return the read
	 */
	public boolean isRead()
	{
		return read;
	}
	/**
	 * @param read the read to set
	 */
	public void setRead(boolean read)
	{
		this.read = read;
	}
	/**
	 * @return the id
	 */
	public int getId()
	{
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}
	/**
	 * @return the zanUser
	 */
	public User getZanUser()
	{
		return zanUser;
	}
	/**
	 * @param zanUser the zanUser to set
	 */
	public void setZanUser(User zanUser)
	{
		this.zanUser = zanUser;
	}
	/**
	 * @return the topic
	 */
	public Topic getTopic()
	{
		return topic;
	}
	/**
	 * @param topic the topic to set
	 */
	public void setTopic(Topic topic)
	{
		this.topic = topic;
	}
	/**
	 * @return the tid
	 */
	public int getTid()
	{
		return tid;
	}
	/**
	 * @param tid the tid to set
	 */
	public void setTid(int tid)
	{
		this.tid = tid;
	}
	/**
	 * @return the cdate
	 */
	public Date getCdate()
	{
		return cdate;
	}
	/**
	 * @param cdate the cdate to set
	 */
	public void setCdate(Date cdate)
	{
		this.cdate = cdate;
	}
	
}
