/*
 * ButterKnife's factory for AddFriendVerificationActivity. Each bind call builds a new binding
 * that wires the activity's views and returns it as the Unbinder.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFriendVerificationActivity_ViewBinder implements ViewBinder<AddFriendVerificationActivity> {
  @Override public Unbinder bind(Finder finder, AddFriendVerificationActivity target, Object source) {
    return new AddFriendVerificationActivity_ViewBinding<>(target, finder, source);
  }
}
