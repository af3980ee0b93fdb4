package com.evlelix.group.modules.register.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterSetPass_ViewBinder implements ViewBinder<RegisterSetPass> {
  @Override
  public Unbinder bind(Finder finder, RegisterSetPass target, Object source) {
    return new RegisterSetPass_ViewBinding<>(target, finder, source);
  }
}
