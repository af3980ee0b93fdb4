package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for AnnouncementActivity; the returned Unbinder undoes the binding.
 */
public final class AnnouncementActivity_ViewBinder implements ViewBinder<AnnouncementActivity> {
  @Override
  public Unbinder bind(Finder finder, AnnouncementActivity target, Object source) {
    return new AnnouncementActivity_ViewBinding(target, finder, source);
  }
}
