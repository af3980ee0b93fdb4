/*
 * Butter Knife binder that passes the finder and the raw source straight to the
 * PushMessageSettingsActivity binding, which does its own view lookup.
 */
package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PushMessageSettingsActivity_ViewBinder implements ViewBinder<PushMessageSettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, PushMessageSettingsActivity target, Object source) {
    return new PushMessageSettingsActivity_ViewBinding(target, finder, source);
  }
}
