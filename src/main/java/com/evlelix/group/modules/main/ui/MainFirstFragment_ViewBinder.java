/*
 * ButterKnife ViewBinder for MainFirstFragment: bind passes the fragment, finder and source to a
 * new MainFirstFragment_ViewBinding and returns it as the Unbinder.
 */
package com.evlelix.group.modules.main.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFirstFragment_ViewBinder implements ViewBinder<MainFirstFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFirstFragment target, Object source) {
    return new MainFirstFragment_ViewBinding<>(target, finder, source);
  }
}
