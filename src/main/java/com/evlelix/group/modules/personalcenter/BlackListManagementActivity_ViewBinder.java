/*
 * Butter Knife binder for BlackListManagementActivity that builds its binding from a root view:
 * the source itself when it is a View, otherwise the window decor view of the source cast to
 * Activity.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlackListManagementActivity_ViewBinder implements ViewBinder<BlackListManagementActivity> {
  @Override
  public Unbinder bind(Finder finder, BlackListManagementActivity target, Object source) {
    return new BlackListManagementActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
