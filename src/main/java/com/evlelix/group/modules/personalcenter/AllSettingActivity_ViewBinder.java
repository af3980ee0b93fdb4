package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife uses this to bind AllSettingActivity through AllSettingActivity_ViewBinding.
 */
public final class AllSettingActivity_ViewBinder implements ViewBinder<AllSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, AllSettingActivity target, Object source) {
    return new AllSettingActivity_ViewBinding(target, finder, source);
  }
}
