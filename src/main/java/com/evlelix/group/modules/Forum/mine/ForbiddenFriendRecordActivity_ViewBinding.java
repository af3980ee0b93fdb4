/*
 * Binds the block-list screen's toolbar, list, publish button, swipe layout and loading overlay
 * fields by id, after the base binding has bound the fields it owns. Taps on the toolbar icon go
 * to the activity's onClick, which navigates back.
 */
package com.evlelix.group.modules.Forum.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity_ViewBinding;

public class ForbiddenFriendRecordActivity_ViewBinding extends PagedListActivity_ViewBinding {

  public ForbiddenFriendRecordActivity_ViewBinding(ForbiddenFriendRecordActivity target,
      View source) {
    super(target, source);

    View view;
    // Each required lookup throws if the id is absent from the layout, so a missing view fails at
    // bind time rather than surfacing later as a null field.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a fast double tap
    // does not trigger back navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.activityListview3Textview = Utils.findRequiredViewAsType(source, R.id.activity_listview3_textview, "field 'activityListview3Textview'", TextView.class);
    target.listviewActivity3Main = Utils.findRequiredViewAsType(source, R.id.listview_activity3_main, "field 'listviewActivity3Main'", ListView.class);
    target.operationPublish = Utils.findRequiredViewAsType(source, R.id.operation_publish, "field 'operationPublish'", Button.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }
}
