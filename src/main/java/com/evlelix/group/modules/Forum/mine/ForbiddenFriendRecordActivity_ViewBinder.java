package com.evlelix.group.modules.Forum.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForbiddenFriendRecordActivity_ViewBinder implements ViewBinder<ForbiddenFriendRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, ForbiddenFriendRecordActivity target, Object source) {
    return new ForbiddenFriendRecordActivity_ViewBinding<>(target, finder, source);
  }
}
