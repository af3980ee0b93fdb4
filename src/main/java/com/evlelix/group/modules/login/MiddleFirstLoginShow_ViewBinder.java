/*
 * ButterKnife binder for MiddleFirstLoginShow. It forwards the target, finder and source to
 * MiddleFirstLoginShow_ViewBinding.
 */
package com.evlelix.group.modules.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MiddleFirstLoginShow_ViewBinder implements ViewBinder<MiddleFirstLoginShow> {
  @Override
  public Unbinder bind(Finder finder, MiddleFirstLoginShow target, Object source) {
    return new MiddleFirstLoginShow_ViewBinding<>(target, finder, source);
  }
}
