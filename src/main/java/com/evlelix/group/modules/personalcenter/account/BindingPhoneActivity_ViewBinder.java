/*
 * Supplies the binding object for BindingPhoneActivity. rootView picks the lookup root, taking a
 * View source as it is or an activity's decor view, and bind passes that root with the target to
 * BindingPhoneActivity_ViewBinding.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindingPhoneActivity_ViewBinder
    implements ViewBinder<BindingPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, BindingPhoneActivity target, Object source) {
    return new BindingPhoneActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
