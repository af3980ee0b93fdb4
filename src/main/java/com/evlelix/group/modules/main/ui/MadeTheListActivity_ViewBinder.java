/*
 * Lets ButterKnife bind the activity by returning a new MadeTheListActivity_ViewBinding for the
 * given target, finder and source as its Unbinder.
 */
package com.evlelix.group.modules.main.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MadeTheListActivity_ViewBinder implements ViewBinder<MadeTheListActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MadeTheListActivity target, Object source) {
    return new MadeTheListActivity_ViewBinding<>(target, finder, source);
  }
}
