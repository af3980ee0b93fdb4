/*
 * Butter Knife binder for the update-confirm dialog; unlike its sibling binders, it resolves no
 * root view and passes the finder and raw source straight to the view binding.
 */
package com.evlelix.group.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DMUpdateConfirmDialog_ViewBinder implements ViewBinder<DMUpdateConfirmDialog> {
  @Override
  public Unbinder bind(final Finder finder, final DMUpdateConfirmDialog target, Object source) {
    return new DMUpdateConfirmDialog_ViewBinding<>(target, finder, source);
  }
}
