/*
 * Factory that ButterKnife calls for TranspantPostActivity. bind builds a
 * TranspantPostActivity_ViewBinding, which does all the view lookups in its constructor and is
 * returned as the Unbinder that later releases them.
 */
package com.evlelix.group.modules.Forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TranspantPostActivity_ViewBinder implements ViewBinder<com.evlelix.group.modules.Forum.TranspantPostActivity> {
  @Override
  public Unbinder bind(Finder finder, com.evlelix.group.modules.Forum.TranspantPostActivity target, Object source) {
    return new com.evlelix.group.modules.Forum.TranspantPostActivity_ViewBinding<>(target, finder, source);
  }
}
