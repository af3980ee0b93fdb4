/*
 * Butter Knife binder for the friend-result dialog: bind resolves a root view from the source and
 * passes it, with the target, to the view binding returned as the Unbinder.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DMFriendResultDialog_ViewBinder implements ViewBinder<DMFriendResultDialog> {
  @Override
  public Unbinder bind(final Finder finder, final DMFriendResultDialog target, Object source) {
    return new DMFriendResultDialog_ViewBinding(target, rootView(source));
  }

  /**
   * A View source is returned directly; otherwise the source is cast to Dialog and its window's
   * decor view is used.
   */
  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Dialog) source).getWindow().getDecorView();
  }
}
