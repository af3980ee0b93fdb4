/*
 * Plain value holder for a menu entry: label, key, string resource id, description, sort order,
 * enabled flag and nesting level.
 */
package com.evlelix.group.modules.job.callback;

import com.evlelix.group.DMGroupApp;

public class MenuItem {

  String label;
  String key;
  private int resId;
  private String description;
  private int sortOrder;
  /**
   * New items start enabled and at level 1.
   */
  private boolean enabled = true;
  private int level = 1;


  public MenuItem() {}

  public String getLabel() {
    return label;
  }

  public String getDescription() {
    return description;
  }

  public String getKey() {
    return key;
  }

  public int getResId() {
    return resId;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public int getLevel() {
    return level;
  }


  public boolean isEnabled() {
    return enabled;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setLevel(int level) {
    this.level = level;
  }


  /**
   * Resolves the label from the resource id through the application context, so DMGroupApp must
   * have its context ready before this constructor runs.
   */
  public MenuItem(int resId) {
    this.resId = resId;
    this.label = DMGroupApp.getContext().getString(resId);
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void ignoreIndex(int order) {
  }
}
