package com.evlelix.group.modules.register.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPhone_ViewBinder implements ViewBinder<RegisterPhone> {
  @Override
  public Unbinder bind(Finder finder, RegisterPhone target, Object source) {
    return new RegisterPhone_ViewBinding<>(target, finder, source);
  }
}
