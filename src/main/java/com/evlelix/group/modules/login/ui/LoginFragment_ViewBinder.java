/*
 * Lets ButterKnife bind a LoginFragment by creating a LoginFragment_ViewBinding for the given
 * target and source.
 */
package com.evlelix.group.modules.login.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFragment_ViewBinder implements ViewBinder<LoginFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginFragment target, Object source) {
    return new LoginFragment_ViewBinding<>(target, finder, source);
  }
}
