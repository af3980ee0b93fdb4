/*
 * Holds one topic's record for a single day, the topic id in tid and the action time in cdate,
 * with that day's view count in hot serving as its heat.
 */
package com.elvator.forum.entity;

import com.mm.apidoc.ApiBeanDoc;

import java.util.Date;

@ApiBeanDoc("帖子日志")
public class TopicDayVisitor {
	@ApiBeanDoc("实体ID")
	private long id;

	@ApiBeanDoc("动作时间")
	private Date cdate;

	@ApiBeanDoc("主题帖子的ID")
	private int tid;

	/**
	 * Stored as int, so a day's views must fit in an int, and nothing here increments it; callers
	 * set the whole value.
	 */
	@ApiBeanDoc("当日浏览数量:热度")
	private int hot;

	public Date getCdate() {
		return cdate;
	}

	public int getHot() {
		return hot;
	}

	public long getId() {
		return id;
	}

	public int getTid() {
		return tid;
	}

	public void setCdate(Date cdate) {
		this.cdate = cdate;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

}
