/*
 * Hands GraduationSchoolActivity binding requests to a new GraduationSchoolActivity_ViewBinding,
 * which does all the view lookups and listener wiring.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GraduationSchoolActivity_ViewBinder implements ViewBinder<GraduationSchoolActivity> {
  @Override
  public Unbinder bind(Finder finder, GraduationSchoolActivity target, Object source) {
    return new GraduationSchoolActivity_ViewBinding<>(target, finder, source);
  }
}
