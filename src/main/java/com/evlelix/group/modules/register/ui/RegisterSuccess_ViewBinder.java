package com.evlelix.group.modules.register.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterSuccess_ViewBinder implements ViewBinder<RegisterSuccess> {
  @Override
  public Unbinder bind(Finder finder, RegisterSuccess target, Object source) {
    return new RegisterSuccess_ViewBinding<>(target, finder, source);
  }
}
