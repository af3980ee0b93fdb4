/*
 * Holds a title and the list of Option entries shown under it; the options list is stored as
 * given, not copied.
 */
package com.evlelix.group.modules.job.callback;

import java.util.List;

public class OptionGroup {

  private String title;
  private List<Option> options;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSummary(String summary) {

  }

  public void setOptions(List<Option> options) {
    this.options = options;
  }

  public List<Option> getOptions() {
    return options;
  }
}
