/*
 * Connects FriendSearchResultActivity to its view binding, creating a
 * FriendSearchResultActivity_ViewBinding for the given target, finder and source.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendSearchResultActivity_ViewBinder implements ViewBinder<FriendSearchResultActivity> {
  @Override public Unbinder bind(Finder finder, FriendSearchResultActivity target, Object source) {
    return new FriendSearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
