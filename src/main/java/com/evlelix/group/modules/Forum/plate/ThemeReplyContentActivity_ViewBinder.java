/*
 * Binds ThemeReplyContentActivity against a root view. The finder is not used, and the root is
 * either the given View or the activity's window decor view.
 */
package com.evlelix.group.modules.Forum.plate;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeReplyContentActivity_ViewBinder implements ViewBinder<ThemeReplyContentActivity> {
  @Override public Unbinder bind(Finder finder, ThemeReplyContentActivity target, Object source) {
    return new ThemeReplyContentActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    // Any source that is neither a View nor an Activity fails at the cast below.
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
