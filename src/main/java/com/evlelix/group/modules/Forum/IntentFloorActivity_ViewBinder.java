/*
 * Gives Butter Knife a factory that wraps an IntentFloorActivity in an
 * IntentFloorActivity_ViewBinding, which binds its views and is returned as the Unbinder.
 */
package com.evlelix.group.modules.Forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntentFloorActivity_ViewBinder implements ViewBinder<IntentFloorActivity> {
  @Override
  public Unbinder bind(Finder finder, IntentFloorActivity target, Object source) {
    return new IntentFloorActivity_ViewBinding<>(target, finder, source);
  }
}
