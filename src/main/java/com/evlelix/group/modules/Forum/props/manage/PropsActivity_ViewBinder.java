/*
 * Implements ButterKnife's ViewBinder for PropsActivity. bind turns the source into a root view
 * and passes it, with the target, to PropsActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.evlelix.group.modules.Forum.props.manage;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropsActivity_ViewBinder implements ViewBinder<PropsActivity> {
  @Override
  public Unbinder bind(Finder finder, PropsActivity target, Object source) {
    return new PropsActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    // Any source that is not a View is cast to Activity, and the window's decor view becomes the
    // root.
    return ((Activity) source).getWindow().getDecorView();
  }
}
