package com.evlelix.group.modules.personalcenter.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindingPhoneSuccessActivity_ViewBinder
    implements ViewBinder<BindingPhoneSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, BindingPhoneSuccessActivity target, Object source) {
    // The target activity is passed first, then the finder and source, matching the binding's
    // constructor.
    return new BindingPhoneSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
