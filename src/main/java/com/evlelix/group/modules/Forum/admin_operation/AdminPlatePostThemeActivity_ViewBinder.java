package com.evlelix.group.modules.Forum.admin_operation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdminPlatePostThemeActivity_ViewBinder implements ViewBinder<AdminPlatePostThemeActivity> {
  @Override
  public Unbinder bind(Finder finder, AdminPlatePostThemeActivity target, Object source) {
    return new AdminPlatePostThemeActivity_ViewBinding<>(target, finder, source);
  }
}
