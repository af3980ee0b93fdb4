/*
 * Creates the Butter Knife binding for ForumModeratorActivity, handing the target, finder and
 * source to ForumModeratorActivity_ViewBinding, which attaches its annotated views and click
 * handlers.
 */
package com.evlelix.group.modules.Forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!

public final class ForumModeratorActivity_ViewBinder implements ViewBinder<ForumModeratorActivity> {
  @Override public Unbinder bind(Finder finder, ForumModeratorActivity target, Object source) {
    return new ForumModeratorActivity_ViewBinding<>(target, finder, source);
  }
}
