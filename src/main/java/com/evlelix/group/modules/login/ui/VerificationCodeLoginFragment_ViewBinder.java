/*
 * Gives ButterKnife a factory that creates the VerificationCodeLoginFragment_ViewBinding for a
 * fragment, whose constructor wires its views and clicks.
 */
package com.evlelix.group.modules.login.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerificationCodeLoginFragment_ViewBinder implements ViewBinder<VerificationCodeLoginFragment> {
  @Override
  public Unbinder bind(Finder finder, VerificationCodeLoginFragment target, Object source) {
    return new VerificationCodeLoginFragment_ViewBinding<>(target, finder, source);
  }
}
