/*
 * Creates SelectAreaActivity_ViewBinding for the target. Views are resolved under either the
 * source View or, when the source is an Activity, the top-level decor view of its window.
 */
package com.evlelix.group.modules.personalcenter.area;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectAreaActivity_ViewBinder implements ViewBinder<SelectAreaActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectAreaActivity target, Object source) {
    return new SelectAreaActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
