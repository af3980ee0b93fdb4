package com.evlelix.group.modules.im.help;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that creates the binding for ListCommon2Activity's annotated view
 * fields.
 */
public final class ListCommon2Activity_ViewBinder implements ViewBinder<com.evlelix.group.modules.im.help.ListCommon2Activity> {
  @Override
  public Unbinder bind(Finder finder, com.evlelix.group.modules.im.help.ListCommon2Activity target,
      Object source) {
    return new com.evlelix.group.modules.im.help.ListCommon2Activity_ViewBinding<>(target, finder, source);
  }
}
