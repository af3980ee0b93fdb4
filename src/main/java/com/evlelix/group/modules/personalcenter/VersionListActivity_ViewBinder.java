package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife uses this to bind VersionListActivity through VersionListActivity_ViewBinding.
 */
public final class VersionListActivity_ViewBinder implements ViewBinder<VersionListActivity> {
  @Override
  public Unbinder bind(Finder finder, VersionListActivity target, Object source) {
    return new VersionListActivity_ViewBinding(target, finder, source);
  }
}
