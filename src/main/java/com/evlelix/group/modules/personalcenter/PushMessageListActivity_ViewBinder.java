package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for PushMessageListActivity; the returned Unbinder undoes the binding.
 */
public final class PushMessageListActivity_ViewBinder implements ViewBinder<PushMessageListActivity> {
  @Override
  public Unbinder bind(Finder finder, PushMessageListActivity target, Object source) {
    return new PushMessageListActivity_ViewBinding(target, finder, source);
  }
}
