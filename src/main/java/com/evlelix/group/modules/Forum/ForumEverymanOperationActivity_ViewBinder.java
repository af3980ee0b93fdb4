/*
 * Creates the ForumEverymanOperationActivity_ViewBinding that binds the activity's views, passing
 * along the Finder, the target activity and the source to search.
 */
package com.evlelix.group.modules.Forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumEverymanOperationActivity_ViewBinder implements ViewBinder<ForumEverymanOperationActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumEverymanOperationActivity target, Object source) {
    return new ForumEverymanOperationActivity_ViewBinding<>(target, finder, source);
  }
}
