/*
 * Tells ButterKnife how to bind a PersonalProfileFragment. It casts the source to a View and
 * returns a PersonalProfileFragment_ViewBinding as the Unbinder.
 */
package com.evlelix.group.modules.job.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalProfileFragment_ViewBinder implements ViewBinder<PersonalProfileFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalProfileFragment target, Object source) {
    return new PersonalProfileFragment_ViewBinding(target, (View) source);
  }
}
