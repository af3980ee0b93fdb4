/*
 * Produces the Unbinder for BindingPhoneVerifyActivity by constructing
 * BindingPhoneVerifyActivity_ViewBinding. Views are found under a root that is either the source
 * View itself or, for an activity source, the decor view of its window.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindingPhoneVerifyActivity_ViewBinder
    implements ViewBinder<BindingPhoneVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, BindingPhoneVerifyActivity target, Object source) {
    return new BindingPhoneVerifyActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
