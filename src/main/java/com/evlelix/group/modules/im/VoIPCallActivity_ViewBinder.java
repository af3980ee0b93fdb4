/*
 * Creates the binding object that attaches the activity's view fields and click handler through
 * the given Finder and source.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class VoIPCallActivity_ViewBinder implements ViewBinder<VoIPCallActivity> {
  @Override
  public Unbinder bind(Finder finder, VoIPCallActivity target, Object source) {
    return new VoIPCallActivity_ViewBinding<>(target, finder, source);
  }
}
