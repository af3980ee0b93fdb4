/*
 * Butter Knife binder for the alert dialog: bind finds the root view for the source and hands it,
 * with the target, to the matching view binding, which is returned as the Unbinder.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DMAlertDialog_ViewBinder implements ViewBinder<DMAlertDialog> {
  @Override
  public Unbinder bind(final Finder finder, final DMAlertDialog target, Object source) {
    return new DMAlertDialog_ViewBinding(target, rootView(source));
  }

  /**
   * A View source is used as is; any other source is cast to Dialog, and its window's decor view
   * becomes the root.
   */
  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Dialog) source).getWindow().getDecorView();
  }
}
