/*
 * Holds an invitation code string with its creation date, its id and the User it points to through
 * targetUser, all as plain getter/setter fields with no logic. Only id is a primitive; the date,
 * code and user stay null until set.
 */
package com.elvator.group.entity;

import com.mm.apidoc.ApiBeanDoc;

import java.util.Date;

/**
 * 系统邀请码
 *
 *
 */
@ApiBeanDoc("系统邀请码")
public class SystemInvitation {

  @ApiBeanDoc("创建时间")
  private Date cdate;

  @ApiBeanDoc("实体ID")
  private int id;

  @ApiBeanDoc("邀请码")
  private String invitation;

  @ApiBeanDoc("使用的用户")
  private User targetUser;

  public Date getCdate() {
    return cdate;
  }

  public int getId() {
    return id;
  }

  public String getInvitation() {
    return invitation;
  }

  public User getTargetUser() {
    return targetUser;
  }

  public void setCdate(Date cdate) {
    this.cdate = cdate;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setInvitation(String invitation) {
    this.invitation = invitation;
  }

  public void setTargetUser(User targetUser) {
    this.targetUser = targetUser;
  }

}
