/*
 * Makes the OpenTopActivity binding from a root view, using a View source unchanged.
 */
package com.evlelix.group.modules.Forum.plate;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenTopActivity_ViewBinder implements ViewBinder<OpenTopActivity> {
  @Override
  public Unbinder bind(Finder finder, OpenTopActivity target, Object source) {
    return new OpenTopActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    // For non-View sources this falls back to the Activity's decor view; a source of another type
    // fails the cast.
    return ((Activity) source).getWindow().getDecorView();
  }
}
