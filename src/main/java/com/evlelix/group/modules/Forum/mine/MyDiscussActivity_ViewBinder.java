/*
 * Unlike the other binders, passes the finder and raw source straight to a generic
 * MyDiscussActivity_ViewBinding without resolving a root view.
 */
package com.evlelix.group.modules.Forum.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDiscussActivity_ViewBinder implements ViewBinder<MyDiscussActivity> {
  @Override
  public Unbinder bind(Finder finder, MyDiscussActivity target, Object source) {
    return new MyDiscussActivity_ViewBinding<>(target, finder, source);
  }
}
