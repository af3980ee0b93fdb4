/*
 * Hands ForumAdminActivity to Butter Knife: bind returns a ForumAdminActivity_ViewBinding built
 * from the target, finder and source.
 */
package com.evlelix.group.modules.Forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumAdminActivity_ViewBinder implements ViewBinder<ForumAdminActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumAdminActivity target, Object source) {
    return new ForumAdminActivity_ViewBinding<>(target, finder, source);
  }
}
