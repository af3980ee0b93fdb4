/*
 * Butter Knife binder for the info dialog: bind resolves the root view from the source and gives
 * it, with the target, to the view binding it returns as the Unbinder.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DMInfoDialog_ViewBinder implements ViewBinder<DMInfoDialog> {
  @Override
  public Unbinder bind(final Finder finder, final DMInfoDialog target, Object source) {
    return new DMInfoDialog_ViewBinding(target, rootView(source));
  }

  /**
   * A View source passes straight through; anything else is cast to Dialog, and its window's decor
   * view is used as the root.
   */
  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Dialog) source).getWindow().getDecorView();
  }
}
