/*
 * Connects BindingPhonePasswordActivity to its BindingPhonePasswordActivity_ViewBinding, which is
 * built from the target and the root view found by rootView.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindingPhonePasswordActivity_ViewBinder
    implements ViewBinder<BindingPhonePasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, BindingPhonePasswordActivity target, Object source) {
    return new BindingPhonePasswordActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    // A source that is not a View is cast to Activity, so a source of any other type throws
    // ClassCastException here.
    return ((Activity) source).getWindow().getDecorView();
  }
}
