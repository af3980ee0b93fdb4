/*
 * Returns a BindingPhoneSuccessActivity_ViewBinding as the activity's Unbinder. It is built from
 * the target and a root view: the source when it is a View, otherwise the decor view of the
 * activity's window.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindingPhoneSuccessActivity_ViewBinder
    implements ViewBinder<BindingPhoneSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, BindingPhoneSuccessActivity target, Object source) {
    return new BindingPhoneSuccessActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
