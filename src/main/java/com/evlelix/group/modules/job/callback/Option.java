/*
 * Pairs a display label with the value it stands for in an option list.
 */
package com.evlelix.group.modules.job.callback;

public class Option {

  private String label;
  private String value;

  public String getLabel() {
    return label;
  }

  public String getValue() {
    return value;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
