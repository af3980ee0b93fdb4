package com.evlelix.group.modules.register.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterVerifyCode_ViewBinder implements ViewBinder<RegisterVerifyCode> {
  @Override
  public Unbinder bind(Finder finder, RegisterVerifyCode target, Object source) {
    return new RegisterVerifyCode_ViewBinding<>(target, finder, source);
  }
}
