/*
 * Lets ButterKnife bind FriendDetails2Activity by building a FriendDetails2Activity_ViewBinding
 * for the given target and source.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendDetails2Activity_ViewBinder implements ViewBinder<FriendDetails2Activity> {
  @Override public Unbinder bind(Finder finder, FriendDetails2Activity target, Object source) {
    return new FriendDetails2Activity_ViewBinding<>(target, finder, source);
  }
}
