/*
 * Records that a user completed one mission, linking the user only by the numeric uid and storing
 * the Mission value and the completion time in cdate.
 */
package com.elvator.group.entity;

import com.elvator.enumrate.Mission;
import com.mm.apidoc.ApiBeanDoc;

import java.util.Date;

@ApiBeanDoc("用户任务")
public class UserMission {
	@ApiBeanDoc("实体ID")
	private int id;

	/**
	 * A plain numeric ID, not a User object.
	 */
	@ApiBeanDoc("用户ID")
	private int uid;

	@ApiBeanDoc("任务")
	private Mission mission;

	@ApiBeanDoc("完成时间")
	private Date cdate;

	public Date getCdate() {
		return cdate;
	}

	public int getId() {
		return id;
	}

	public Mission getMission() {
		return mission;
	}

	public int getUid() {
		return uid;
	}

	public void setCdate(Date cdate) {
		this.cdate = cdate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMission(Mission mission) {
		this.mission = mission;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
