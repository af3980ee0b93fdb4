/*
 * Butter Knife binder that builds a MyRecruitsActivity_ViewBinding for the target, using as root
 * either the source itself when it is a View or the decor view of the source Activity's window.
 */
package com.evlelix.group.modules.job;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyRecruitsActivity_ViewBinder implements ViewBinder<MyRecruitsActivity> {
  @Override
  public Unbinder bind(Finder finder, MyRecruitsActivity target, Object source) {
    return new MyRecruitsActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
