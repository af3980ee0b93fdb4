/*
 * Builds the view binding for PlatePostThemeActivity, passing the finder, the target and the
 * source straight to it.
 */
package com.evlelix.group.modules.Forum.plate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlatePostThemeActivity_ViewBinder implements ViewBinder<PlatePostThemeActivity> {
  @Override public Unbinder bind(Finder finder, PlatePostThemeActivity target, Object source) {
    return new PlatePostThemeActivity_ViewBinding<>(target, finder, source);
  }
}
