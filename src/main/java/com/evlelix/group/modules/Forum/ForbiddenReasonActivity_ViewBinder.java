/*
 * Creates the ForbiddenReasonActivity_ViewBinding that finds this activity's views and wires its
 * click handlers; the returned Unbinder undoes both.
 */
package com.evlelix.group.modules.Forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForbiddenReasonActivity_ViewBinder implements ViewBinder<ForbiddenReasonActivity> {
  @Override public Unbinder bind(Finder finder, ForbiddenReasonActivity target, Object source) {
    return new ForbiddenReasonActivity_ViewBinding<>(target, finder, source);
  }
}
