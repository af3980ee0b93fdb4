/*
 * Binds ChangePwdActivity by building ChangePwdActivity_ViewBinding over a root view. rootView
 * accepts a View directly, and otherwise treats the source as an Activity and takes its window's
 * decor view.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePwdActivity_ViewBinder implements ViewBinder<ChangePwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePwdActivity target, Object source) {
    return new ChangePwdActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
