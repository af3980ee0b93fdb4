/*
 * Binds ForbiddenFriendRecordActivity through its ViewBinding, which receives the source when it
 * is a View; otherwise the source is treated as an Activity and its decor view is passed.
 */
package com.evlelix.group.modules.Forum.mine;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForbiddenFriendRecordActivity_ViewBinder implements ViewBinder<ForbiddenFriendRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, ForbiddenFriendRecordActivity target, Object source) {
    return new ForbiddenFriendRecordActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
