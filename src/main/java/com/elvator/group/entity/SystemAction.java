/*
 * Holds nine plain fields tied to one UserAction: id, exp and points with their firstExp and
 * firstPoints counterparts, dayLimit, allLimit and the ignoreDayPointsLimit flag. No method
 * checks, combines or limits these values; each is a bare getter/setter pair. Any rule that uses
 * them lives with the callers. toString prints all nine fields in declaration order.
 */
package com.elvator.group.entity;

import com.elvator.enumrate.UserAction;
import com.mm.apidoc.ApiBeanDoc;

@ApiBeanDoc("更新实体")
public class SystemAction {

  @ApiBeanDoc("实体ID")
  private int id;

  /**
   * This is the only field that is not a primitive, so it alone can be null; toString then prints
   * null for it.
   */
  private UserAction action;

  private int exp;

  private int firstExp;

  private int points;

  private int firstPoints;

  private int dayLimit;

  private int allLimit;

  private boolean ignoreDayPointsLimit;

  public UserAction getAction() {
    return action;
  }

  public int getAllLimit() {
    return allLimit;
  }

  public int getDayLimit() {
    return dayLimit;
  }

  public int getExp() {
    return exp;
  }

  public int getFirstExp() {
    return firstExp;
  }

  public int getFirstPoints() {
    return firstPoints;
  }

  public int getId() {
    return id;
  }

  public int getPoints() {
    return points;
  }

  public boolean isIgnoreDayPointsLimit() {
    return ignoreDayPointsLimit;
  }

  public void setAction(UserAction action) {
    this.action = action;
  }

  public void setAllLimit(int allLimit) {
    this.allLimit = allLimit;
  }

  public void setDayLimit(int dayLimit) {
    this.dayLimit = dayLimit;
  }

  public void setExp(int exp) {
    this.exp = exp;
  }

  public void setFirstExp(int firstExp) {
    this.firstExp = firstExp;
  }

  public void setFirstPoints(int firstPoints) {
    this.firstPoints = firstPoints;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIgnoreDayPointsLimit(boolean ignoreDayPointsLimit) {
    this.ignoreDayPointsLimit = ignoreDayPointsLimit;
  }

  public void setPoints(int points) {
    this.points = points;
  }

  /**
   * The action is rendered through its own toString, and every number appears as stored, with no
   * limits applied.
   */
  @Override
  public String toString() {
    return "SystemAction [id=" + id + ", action=" + action + ", exp=" + exp + ", firstExp=" + firstExp + ", points=" + points
        + ", firstPoints=" + firstPoints + ", dayLimit=" + dayLimit + ", allLimit=" + allLimit + ", ignoreDayPointsLimit="
        + ignoreDayPointsLimit + "]";
  }


}
