/*
 * Gives Butter Knife a factory that wraps a ReportReasonDetailsActivity in a
 * ReportReasonDetailsActivity_ViewBinding, returned as the Unbinder used to undo the binding.
 */
package com.evlelix.group.modules.Forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportReasonDetailsActivity_ViewBinder implements ViewBinder<ReportReasonDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, ReportReasonDetailsActivity target, Object source) {
    return new ReportReasonDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
