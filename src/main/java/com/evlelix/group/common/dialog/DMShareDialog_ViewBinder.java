/*
 * Butter Knife binder for the share dialog: bind derives the root view from the source and builds
 * the view binding from it and the target, returning it as the Unbinder.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DMShareDialog_ViewBinder implements ViewBinder<DMShareDialog> {
  @Override
  public Unbinder bind(final Finder finder, final DMShareDialog target, Object source) {
    return new DMShareDialog_ViewBinding(target, rootView(source));
  }

  /**
   * A View source is used as given; anything else is cast to Dialog, and its window's decor view
   * is returned.
   */
  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Dialog) source).getWindow().getDecorView();
  }
}
