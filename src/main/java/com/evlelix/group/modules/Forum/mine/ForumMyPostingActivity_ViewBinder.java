package com.evlelix.group.modules.Forum.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMyPostingActivity_ViewBinder implements ViewBinder<ForumMyPostingActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumMyPostingActivity target, Object source) {
    return new ForumMyPostingActivity_ViewBinding<>(target, finder, source);
  }
}
