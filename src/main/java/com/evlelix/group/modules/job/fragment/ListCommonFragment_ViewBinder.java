/*
 * ButterKnife binder for ListCommonFragment. It casts the source to a View and wraps the target in
 * a ListCommonFragment_ViewBinding.
 */
package com.evlelix.group.modules.job.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListCommonFragment_ViewBinder implements ViewBinder<ListCommonFragment> {
  @Override
  public Unbinder bind(Finder finder, ListCommonFragment target, Object source) {
    return new ListCommonFragment_ViewBinding(target, (View) source);
  }
}
