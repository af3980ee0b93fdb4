/*
 * Lets ButterKnife bind views into AdminPlatePostThemeActivity: bind hands the target and a root
 * view to the generated binding, using the source itself when it is a View, otherwise the Activity
 * window's decor view.
 */
package com.evlelix.group.modules.Forum.admin_operation;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdminPlatePostThemeActivity_ViewBinder implements ViewBinder<AdminPlatePostThemeActivity> {
  @Override
  public Unbinder bind(Finder finder, AdminPlatePostThemeActivity target, Object source) {
    return new AdminPlatePostThemeActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
