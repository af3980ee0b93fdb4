package com.evlelix.group.modules.Forum.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModeratorMainActivity_ViewBinder implements ViewBinder<ModeratorMainActivity> {
  @Override
  public Unbinder bind(Finder finder, ModeratorMainActivity target, Object source) {
    return new ModeratorMainActivity_ViewBinding<>(target, finder, source);
  }
}
