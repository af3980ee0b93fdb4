/*
 * ButterKnife binder for WelcomeFragment that passes target, finder and source straight to
 * WelcomeFragment_ViewBinding and returns it as the Unbinder.
 */
package com.evlelix.group.modules.common.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeFragment_ViewBinder implements ViewBinder<WelcomeFragment> {
  @Override
  public Unbinder bind(Finder finder, WelcomeFragment target, Object source) {
    return new WelcomeFragment_ViewBinding<>(target, finder, source);
  }
}
