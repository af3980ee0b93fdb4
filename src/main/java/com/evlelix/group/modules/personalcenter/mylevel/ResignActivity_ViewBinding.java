/*
 * Connects ResignActivity to its layout. Each required view is looked up by id in the source view,
 * cast to its field type and assigned into the activity, and the toolbar icon and submit button
 * get click listeners that call OnClick and resignSubmit. The findRequired and castView helpers
 * throw with the given description when an id is missing or has another type.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class ResignActivity_ViewBinding implements Unbinder {
  public ResignActivity_ViewBinding(final ResignActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'OnClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // triggers only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.mResignRule = Utils.findRequiredViewAsType(source, R.id.mResignRule, "field 'mResignRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mResignSubmit, "field 'mResignSubmit' and method 'resignSubmit'");
    target.mResignSubmit = Utils.castView(view, R.id.mResignSubmit, "field 'mResignSubmit'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resignSubmit();
      }
    });
    target.dialogLoading = Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }

  /**
   * Nothing is released here; the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
