/*
 * Butter Knife binder for PrivacySettingsActivity: the binding receives a root view, which is the
 * source when it is a View and otherwise the window decor view of the source cast to Activity.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrivacySettingsActivity_ViewBinder implements ViewBinder<PrivacySettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, PrivacySettingsActivity target, Object source) {
    return new PrivacySettingsActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
