/*
 * ButterKnife binder for LoadingPadingActivity. It passes the target, finder and source straight
 * to LoadingPadingActivity_ViewBinding.
 */
package com.evlelix.group.modules.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingPadingActivity_ViewBinder implements ViewBinder<LoadingPadingActivity> {
  @Override
  public Unbinder bind(Finder finder, LoadingPadingActivity target, Object source) {
    return new LoadingPadingActivity_ViewBinding<>(target, finder, source);
  }
}
