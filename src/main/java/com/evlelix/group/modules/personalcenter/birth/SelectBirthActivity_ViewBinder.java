/*
 * Builds the SelectBirthActivity binding. The Unbinder returned is a
 * SelectBirthActivity_ViewBinding whose root is the source View, or the decor view of the source
 * activity's window.
 */
package com.evlelix.group.modules.personalcenter.birth;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectBirthActivity_ViewBinder implements ViewBinder<SelectBirthActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectBirthActivity target, Object source) {
    return new SelectBirthActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
