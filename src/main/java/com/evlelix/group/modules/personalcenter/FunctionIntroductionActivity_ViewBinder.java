package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for FunctionIntroductionActivity; the returned Unbinder undoes the
 * binding.
 */
public final class FunctionIntroductionActivity_ViewBinder implements ViewBinder<FunctionIntroductionActivity> {
  @Override
  public Unbinder bind(Finder finder, FunctionIntroductionActivity target, Object source) {
    return new FunctionIntroductionActivity_ViewBinding(target, finder, source);
  }
}
