/*
 * Creates the MyFollowActivity_ViewBinding for the given activity, finder and source; unbind is
 * later called on the returned object.
 */
package com.evlelix.group.modules.Forum.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFollowActivity_ViewBinder implements ViewBinder<MyFollowActivity> {
  @Override
  public Unbinder bind(Finder finder, MyFollowActivity target, Object source) {
    return new MyFollowActivity_ViewBinding<>(target, finder, source);
  }
}
