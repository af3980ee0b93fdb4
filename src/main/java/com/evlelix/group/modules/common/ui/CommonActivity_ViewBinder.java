package com.evlelix.group.modules.common.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonActivity_ViewBinder implements ViewBinder<CommonActivity> {
  @Override
  public Unbinder bind(Finder finder, CommonActivity target, Object source) {
    return new CommonActivity_ViewBinding<>(target, finder, source);
  }
}
