/*
 * Butter Knife binder for FunctionIntroductionActivity that builds its binding from a root view,
 * taken as the source when it is a View, else as the decor view of the source cast to Activity.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FunctionIntroductionActivity_ViewBinder implements ViewBinder<FunctionIntroductionActivity> {
  @Override
  public Unbinder bind(Finder finder, FunctionIntroductionActivity target, Object source) {
    return new FunctionIntroductionActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
