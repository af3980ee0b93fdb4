/*
 * Fills the toolbar and loading-overlay fields of a PersonalLevelActivity from its inflated layout
 * and sends toolbar-icon taps to OnClick, which goes back. Each id is required, so a layout that
 * lacks one or holds another widget type makes binding throw inside onCreate.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class PersonalLevelActivity_ViewBinding implements Unbinder {
  public PersonalLevelActivity_ViewBinding(final PersonalLevelActivity target, View source) {
    View view;
    // Fetched as a plain View so one lookup serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'OnClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.dialogLoading = Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }


  @Override
  public void unbind() {}
}
