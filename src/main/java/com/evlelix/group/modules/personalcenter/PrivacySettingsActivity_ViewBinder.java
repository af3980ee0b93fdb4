package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for PrivacySettingsActivity; the returned Unbinder undoes the binding.
 */
public final class PrivacySettingsActivity_ViewBinder implements ViewBinder<PrivacySettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, PrivacySettingsActivity target, Object source) {
    return new PrivacySettingsActivity_ViewBinding(target, finder, source);
  }
}
