/*
 * Connects ModeratorMainActivity to its ViewBinding: bind resolves the root view, taking a View
 * source directly or an Activity's window decor view, then builds the binding.
 */
package com.evlelix.group.modules.Forum.mine;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModeratorMainActivity_ViewBinder implements ViewBinder<ModeratorMainActivity> {
  @Override
  public Unbinder bind(Finder finder, ModeratorMainActivity target, Object source) {
    return new ModeratorMainActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
