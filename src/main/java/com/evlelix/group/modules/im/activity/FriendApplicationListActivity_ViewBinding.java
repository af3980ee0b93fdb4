/*
 * Binds the friend request list screen's toolbar, ListView and swipe layout into
 * FriendApplicationListActivity fields, after the parent binding has handled its own fields. A tap
 * on the toolbar icon calls the activity's no-argument `onClick`, which acts as back. Any missing
 * id or wrong view type makes ButterKnife throw, with the quoted field name in the error.
 */
package com.evlelix.group.modules.im.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity_ViewBinding;

public class FriendApplicationListActivity_ViewBinding extends PagedListActivity_ViewBinding {
    public FriendApplicationListActivity_ViewBinding(final FriendApplicationListActivity target, View source) {
        // The parent binding runs first, so base-class views are bound before this screen's views.
        super(target, source);
        View view;
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // Unlike the detail screen's binding, this listener calls the no-argument `onClick`, so
        // the tapped view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // This is the ListView that `initSwipeLayout` later copies into the inherited `listView`
        // field.
        target.listviewActivityMain = Utils.findRequiredViewAsType(source, R.id.listview_activity_main, "field 'listviewActivityMain'", ListView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    }
}
