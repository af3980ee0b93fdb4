/*
 * Creates the MainActivity_ViewBinding that looks up MainActivity's views and click handlers; the
 * returned Unbinder releases them.
 */
package com.evlelix.group.modules;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
