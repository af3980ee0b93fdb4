/*
 * Tells ButterKnife how to bind a CompanyProfileFragment. bind ignores the finder, casts the
 * source to a View and returns the CompanyProfileFragment_ViewBinding built from it as the
 * Unbinder.
 */
package com.evlelix.group.modules.job.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyProfileFragment_ViewBinder implements ViewBinder<CompanyProfileFragment> {
  @Override
  public Unbinder bind(Finder finder, CompanyProfileFragment target, Object source) {
    return new CompanyProfileFragment_ViewBinding(target, (View) source);
  }
}
