/*
 * ButterKnife binder for LoginActivity. It forwards the target, finder and source to
 * LoginActivity_ViewBinding.
 */
package com.evlelix.group.modules.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
