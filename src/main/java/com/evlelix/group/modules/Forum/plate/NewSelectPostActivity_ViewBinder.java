/*
 * Builds the binding for NewSelectPostActivity from a root view; a View source is used as it is.
 */
package com.evlelix.group.modules.Forum.plate;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSelectPostActivity_ViewBinder implements ViewBinder<NewSelectPostActivity> {
  @Override
  public Unbinder bind(Finder finder, NewSelectPostActivity target, Object source) {
    return new NewSelectPostActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    // Any other source is treated as an Activity, and its window's decor view is used; a source
    // that is neither fails this cast.
    return ((Activity) source).getWindow().getDecorView();
  }
}
