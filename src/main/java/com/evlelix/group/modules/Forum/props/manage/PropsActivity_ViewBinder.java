package com.evlelix.group.modules.Forum.props.manage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropsActivity_ViewBinder implements ViewBinder<PropsActivity> {
  @Override
  public Unbinder bind(Finder finder, PropsActivity target, Object source) {
    return new PropsActivity_ViewBinding<>(target, finder, source);
  }
}
