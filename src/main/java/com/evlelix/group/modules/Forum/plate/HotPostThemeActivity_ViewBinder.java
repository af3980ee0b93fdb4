/*
 * Fulfils ButterKnife's binder contract by building a HotPostThemeActivity_ViewBinding from the
 * given target, finder and source.
 */
package com.evlelix.group.modules.Forum.plate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotPostThemeActivity_ViewBinder implements ViewBinder<HotPostThemeActivity> {
  @Override
  public Unbinder bind(Finder finder, HotPostThemeActivity target, Object source) {
    return new HotPostThemeActivity_ViewBinding<>(target, finder, source);
  }
}
