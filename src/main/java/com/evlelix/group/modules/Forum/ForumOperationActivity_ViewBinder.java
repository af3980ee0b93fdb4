/*
 * Lets ButterKnife bind a ForumOperationActivity by creating a ForumOperationActivity_ViewBinding
 * for it, which is returned as the Unbinder.
 */
package com.evlelix.group.modules.Forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumOperationActivity_ViewBinder implements ViewBinder<ForumOperationActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumOperationActivity target, Object source) {
    return new ForumOperationActivity_ViewBinding<>(target, finder, source);
  }
}
