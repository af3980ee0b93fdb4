/*
 * Butter Knife binder for SingleEditActivity: bind builds the binding from a root view, the source
 * itself when it is a View, else the decor view of the source cast to Activity.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleEditActivity_ViewBinder implements ViewBinder<SingleEditActivity> {
  @Override
  public Unbinder bind(Finder finder, SingleEditActivity target, Object source) {
    return new SingleEditActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
