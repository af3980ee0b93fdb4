/*
 * Butter Knife binder for DetailedVersionInfoActivity: bind hands the binding a root view, using a
 * View source directly and otherwise casting the source to Activity and taking its window's decor
 * view.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailedVersionInfoActivity_ViewBinder implements ViewBinder<DetailedVersionInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailedVersionInfoActivity target, Object source) {
    return new DetailedVersionInfoActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
