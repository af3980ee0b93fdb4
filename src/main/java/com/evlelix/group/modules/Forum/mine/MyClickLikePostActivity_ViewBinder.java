package com.evlelix.group.modules.Forum.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyClickLikePostActivity_ViewBinder implements ViewBinder<MyClickLikePostActivity> {
  @Override
  public Unbinder bind(Finder finder, MyClickLikePostActivity target, Object source) {
    return new MyClickLikePostActivity_ViewBinding<>(target, finder, source);
  }
}
