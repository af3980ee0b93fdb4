/*
 * Satisfies ButterKnife's binder contract by creating a PlatePostActivity_ViewBinding from the
 * target, finder and source.
 */
package com.evlelix.group.modules.Forum.plate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlatePostActivity_ViewBinder implements ViewBinder<PlatePostActivity> {
  @Override
  public Unbinder bind(Finder finder, PlatePostActivity target, Object source) {
    return new PlatePostActivity_ViewBinding<>(target, finder, source);
  }
}
