/*
 * Butter Knife binder for AnnouncementActivity: bind passes the binding a root view, which is the
 * source itself when it is a View, otherwise the decor view of the source cast to Activity.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnnouncementActivity_ViewBinder implements ViewBinder<AnnouncementActivity> {
  @Override
  public Unbinder bind(Finder finder, AnnouncementActivity target, Object source) {
    return new AnnouncementActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
