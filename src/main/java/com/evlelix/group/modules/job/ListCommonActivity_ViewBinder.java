package com.evlelix.group.modules.job;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ListCommonActivity_ViewBinder implements ViewBinder<ListCommonActivity> {
  @Override
  public Unbinder bind(Finder finder, ListCommonActivity target, Object source) {
    // Creates the binding for ListCommonActivity; the returned Unbinder releases those views.
    return new ListCommonActivity_ViewBinding<>(target, finder, source);
  }
}
