/*
 * Lets ButterKnife bind FriendApplicationListActivity by building a
 * FriendApplicationListActivity_ViewBinding for the given target and source.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendApplicationListActivity_ViewBinder implements ViewBinder<FriendApplicationListActivity> {
  @Override public Unbinder bind(Finder finder, FriendApplicationListActivity target, Object source) {
    return new FriendApplicationListActivity_ViewBinding<>(target, finder, source);
  }
}
