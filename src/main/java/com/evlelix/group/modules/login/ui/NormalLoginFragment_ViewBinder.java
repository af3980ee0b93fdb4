/*
 * Lets ButterKnife bind a NormalLoginFragment by creating a NormalLoginFragment_ViewBinding for
 * the given target and source.
 */
package com.evlelix.group.modules.login.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NormalLoginFragment_ViewBinder implements ViewBinder<NormalLoginFragment> {
  @Override
  public Unbinder bind(Finder finder, NormalLoginFragment target, Object source) {
    return new NormalLoginFragment_ViewBinding<>(target, finder, source);
  }
}
