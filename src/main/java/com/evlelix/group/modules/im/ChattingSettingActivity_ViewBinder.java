/*
 * Butter Knife binds a ChattingSettingActivity through this factory, and each bind call returns a
 * new ChattingSettingActivity_ViewBinding as the Unbinder.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChattingSettingActivity_ViewBinder implements ViewBinder<ChattingSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, ChattingSettingActivity target, Object source) {
    return new ChattingSettingActivity_ViewBinding<>(target, finder, source);
  }
}
