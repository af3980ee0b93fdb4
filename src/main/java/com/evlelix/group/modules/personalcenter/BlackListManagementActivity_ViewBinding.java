/*
 * Binds BlackListManagementActivity's toolbar, hint text, list and publish button fields from the
 * layout by id, and makes the toolbar icon call the activity's no-argument onClick. A missing id
 * or a view of the wrong type makes binding fail with the field's name, before initViews reads any
 * of these fields.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class BlackListManagementActivity_ViewBinding implements Unbinder {
  public BlackListManagementActivity_ViewBinding(BlackListManagementActivity target, View source) {
    View view;
    // A single lookup serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.activityListview3Textview = Utils.findRequiredViewAsType(source, R.id.activity_listview3_textview, "field 'activityListview3Textview'", TextView.class);
    target.listviewActivity3Main = Utils.findRequiredViewAsType(source, R.id.listview_activity3_main, "field 'listviewActivity3Main'", ListView.class);
    target.operationPublish = Utils.findRequiredViewAsType(source, R.id.operation_publish, "field 'operationPublish'", Button.class);
  }

  /**
   * Does nothing, so the fields and the listener stay in place after unbinding.
   */
  @Override
  public void unbind() {
  }
}
