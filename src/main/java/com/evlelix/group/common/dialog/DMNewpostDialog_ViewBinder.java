/*
 * Butter Knife binder for the new-post dialog: bind resolves the root view from the source and
 * constructs the view binding with it and the target, returned as the Unbinder.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DMNewpostDialog_ViewBinder implements ViewBinder<DMNewpostDialog> {
  @Override
  public Unbinder bind(final Finder finder, final DMNewpostDialog target, Object source) {
    return new DMNewpostDialog_ViewBinding(target, rootView(source));
  }

  /**
   * A View source is kept as is; otherwise the source is cast to Dialog, and its window's decor
   * view is taken.
   */
  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Dialog) source).getWindow().getDecorView();
  }
}
