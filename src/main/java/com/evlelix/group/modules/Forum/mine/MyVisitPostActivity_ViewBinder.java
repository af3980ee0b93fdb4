package com.evlelix.group.modules.Forum.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyVisitPostActivity_ViewBinder implements ViewBinder<MyVisitPostActivity> {
  @Override
  public Unbinder bind(Finder finder, MyVisitPostActivity target, Object source) {
    return new MyVisitPostActivity_ViewBinding<>(target, finder, source);
  }
}
