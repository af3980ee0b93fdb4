/*
 * Connects MainFindJobFragment's two image views to its fields through ButterKnife's Finder, and
 * sends both views' clicks to the one onClick(View), which tells them apart by the view passed in.
 * The constructor does all the binding at once, and unbind reverses it; unbind may run only once.
 */
package com.evlelix.group.modules.main.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

/**
 * Binds MainFindJobFragment's two images and sends their clicks to its onClick (the binding its
 * _ViewBinder builds).
 */
public class MainFindJobFragment_ViewBinding<T extends MainFindJobFragment> implements Unbinder {
  protected T target;

  /**
   * The bound view is also kept here, so unbind can still detach its listener after the target's
   * field is nulled.
   */
  private View findjobImageViewView;

  private View recruitImageViewView;

  public MainFindJobFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names this description if the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.findjob_imageView, "field 'findjobImageView' and method 'onClick'");
    target.findjobImageView = finder.castView(view, R.id.findjob_imageView, "field 'findjobImageView'", ImageView.class);
    findjobImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_imageView, "field 'recruitImageView' and method 'onClick'");
    target.recruitImageView = finder.castView(view, R.id.recruit_imageView, "field 'recruitImageView'", ImageView.class);
    recruitImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind lands here, because the end of the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.findjobImageView = null;
    target.recruitImageView = null;

    findjobImageViewView.setOnClickListener(null);
    findjobImageViewView = null;
    recruitImageViewView.setOnClickListener(null);
    recruitImageViewView = null;

    this.target = null;
  }
}
