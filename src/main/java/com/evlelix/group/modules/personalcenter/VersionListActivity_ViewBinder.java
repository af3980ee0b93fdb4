/*
 * Butter Knife binder for VersionListActivity that builds its binding from a root view: a View
 * source is used directly, and any other source is cast to Activity and its decor view used.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VersionListActivity_ViewBinder implements ViewBinder<VersionListActivity> {
  @Override
  public Unbinder bind(Finder finder, VersionListActivity target, Object source) {
    return new VersionListActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
