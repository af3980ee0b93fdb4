/*
 * ButterKnife's factory for ChattingMainActivity. Each bind call builds a new
 * ChattingMainActivity_ViewBinding for the given target and view source and returns it as the
 * Unbinder.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChattingMainActivity_ViewBinder implements ViewBinder<ChattingMainActivity> {
  @Override public Unbinder bind(Finder finder, ChattingMainActivity target, Object source) {
    return new ChattingMainActivity_ViewBinding<>(target, finder, source);
  }
}
