/*
 * ButterKnife binder for PhotosFragment. It casts the source to a View and returns the matching
 * PhotosFragment_ViewBinding as the Unbinder.
 */
package com.evlelix.group.modules.job.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotosFragment_ViewBinder implements ViewBinder<PhotosFragment> {
  @Override
  public Unbinder bind(Finder finder, PhotosFragment target, Object source) {
    return new PhotosFragment_ViewBinding(target, (View) source);
  }
}
