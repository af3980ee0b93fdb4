package com.evlelix.group.modules.Forum.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQueryReplyActivity_ViewBinder implements ViewBinder<MyQueryReplyActivity> {
  @Override
  public Unbinder bind(Finder finder, MyQueryReplyActivity target, Object source) {
    return new MyQueryReplyActivity_ViewBinding<>(target, finder, source);
  }
}
