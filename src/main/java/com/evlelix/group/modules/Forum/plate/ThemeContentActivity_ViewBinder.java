package com.evlelix.group.modules.Forum.plate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeContentActivity_ViewBinder implements ViewBinder<ThemeContentActivity> {
  /**
   * Called when ButterKnife binds ThemeContentActivity. The returned binding is its Unbinder.
   */
  @Override public Unbinder bind(Finder finder, ThemeContentActivity target, Object source) {
    return new ThemeContentActivity_ViewBinding<>(target, finder, source);
  }
}
