/*
 * Creates the binding object for a MainFindJobFragment under ButterKnife's ViewBinder contract,
 * and returns it as the fragment's Unbinder.
 */
package com.evlelix.group.modules.main.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFindJobFragment_ViewBinder implements ViewBinder<MainFindJobFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFindJobFragment target, Object source) {
    return new MainFindJobFragment_ViewBinding<>(target, finder, source);
  }
}
