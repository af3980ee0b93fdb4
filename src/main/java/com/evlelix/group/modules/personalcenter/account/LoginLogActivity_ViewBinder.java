/*
 * Hands LoginLogActivity to LoginLogActivity_ViewBinding together with the root of the view
 * hierarchy. That root is the source when it is a View, or else the decor view of the activity's
 * window.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginLogActivity_ViewBinder implements ViewBinder<LoginLogActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginLogActivity target, Object source) {
    return new LoginLogActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
