/*
 * ButterKnife binder for AddFriendActivity that passes target, finder and source straight to
 * AddFriendActivity_ViewBinding and returns it as the Unbinder.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFriendActivity_ViewBinder implements ViewBinder<AddFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, AddFriendActivity target, Object source) {
    return new AddFriendActivity_ViewBinding<>(target, finder, source);
  }
}
