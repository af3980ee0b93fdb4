/*
 * Butter Knife binder for AllSettingActivity that builds its view binding from a root view: a View
 * source is used as is, and any other source is cast to Activity and its window's decor view is
 * used.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllSettingActivity_ViewBinder implements ViewBinder<AllSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, AllSettingActivity target, Object source) {
    return new AllSettingActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
