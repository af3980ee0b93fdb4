package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for SystemSettingsActivity; the returned Unbinder undoes the binding.
 */
public final class SystemSettingsActivity_ViewBinder implements ViewBinder<SystemSettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingsActivity target, Object source) {
    return new SystemSettingsActivity_ViewBinding(target, finder, source);
  }
}
