/*
 * Supplies ButterKnife's binder for RemarkNameActivity: each bind call returns a new
 * RemarkNameActivity_ViewBinding that wires its views and clicks.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RemarkNameActivity_ViewBinder implements ViewBinder<RemarkNameActivity> {
  @Override
  public Unbinder bind(Finder finder, RemarkNameActivity target, Object source) {
    return new RemarkNameActivity_ViewBinding<>(target, finder, source);
  }
}
