/*
 * Fills AnnouncementActivity's toolbar and text fields from the layout by id and makes the toolbar
 * icon call the activity's no-argument onClick. Each lookup throws an error with the field name if
 * the id is missing or the view has the wrong type.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class AnnouncementActivity_ViewBinding implements Unbinder {
  public AnnouncementActivity_ViewBinding(AnnouncementActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Debounced, so rapid repeated taps trigger one back action.
        target.onClick();
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.announcementTextview = Utils.findRequiredViewAsType(source, R.id.announcement_textview, "field 'announcementTextview'", TextView.class);
  }

  /**
   * Clears nothing; the fields and the icon's listener stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
