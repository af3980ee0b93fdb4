package com.evlelix.group.modules.personalcenter.birth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectBirthActivity_ViewBinder implements ViewBinder<SelectBirthActivity> {
  /**
   * Each call builds a new binding for SelectBirthActivity from the given source.
   */
  @Override
  public Unbinder bind(Finder finder, SelectBirthActivity target, Object source) {
    return new SelectBirthActivity_ViewBinding<>(target, finder, source);
  }
}
