package com.evlelix.group.modules.im.help;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that creates the binding for PagedListActivity's annotated view
 * fields.
 */
public final class PagedListActivity_ViewBinder implements ViewBinder<com.evlelix.group.modules.im.help.PagedListActivity> {
  @Override
  public Unbinder bind(Finder finder, com.evlelix.group.modules.im.help.PagedListActivity target,
      Object source) {
    return new com.evlelix.group.modules.im.help.PagedListActivity_ViewBinding<>(target, finder, source);
  }
}
