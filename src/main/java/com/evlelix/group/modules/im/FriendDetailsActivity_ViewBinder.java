/*
 * Acts as the ButterKnife ViewBinder for FriendDetailsActivity, creating a new
 * FriendDetailsActivity_ViewBinding on each bind call and returning it as the Unbinder.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendDetailsActivity_ViewBinder implements ViewBinder<FriendDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, FriendDetailsActivity target, Object source) {
    return new FriendDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
