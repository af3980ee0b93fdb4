package com.evlelix.group.modules.personalcenter.area;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectAreaActivity_ViewBinder implements ViewBinder<SelectAreaActivity> {
  /**
   * Each call builds a new binding for SelectAreaActivity from the given source.
   */
  @Override
  public Unbinder bind(Finder finder, SelectAreaActivity target, Object source) {
    return new SelectAreaActivity_ViewBinding<>(target, finder, source);
  }
}
