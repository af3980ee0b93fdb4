/*
 * Hands the fragment to the ButterKnife runtime by building a MainDmqPhoneTalkFragment_ViewBinding
 * for the given target, finder and source.
 */
package com.evlelix.group.modules.main.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainDmqPhoneTalkFragment_ViewBinder implements ViewBinder<MainDmqPhoneTalkFragment> {
  @Override
  public Unbinder bind(Finder finder, MainDmqPhoneTalkFragment target, Object source) {
    return new MainDmqPhoneTalkFragment_ViewBinding<>(target, finder, source);
  }
}
