/*
 * Gives ButterKnife the binding factory for FriendApplicationActivity; bind returns a new
 * FriendApplicationActivity_ViewBinding over the given target, finder and source.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendApplicationActivity_ViewBinder implements ViewBinder<FriendApplicationActivity> {
  @Override public Unbinder bind(Finder finder, FriendApplicationActivity target, Object source) {
    return new com.evlelix.group.modules.im.FriendApplicationActivity_ViewBinding<>(target, finder, source);
  }
}
