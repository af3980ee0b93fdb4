package com.evlelix.group.modules.Forum.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMymineActivity_ViewBinder implements ViewBinder<ForumMymineActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumMymineActivity target, Object source) {
    return new ForumMymineActivity_ViewBinding<>(target, finder, source);
  }
}
