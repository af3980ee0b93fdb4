/*
 * Binds UserforbiddenActivity's toolbar views and list view by id. The super constructor binds the
 * base class's views first. A tap on the toolbar icon goes to the activity's no-argument onClick,
 * which goes back. Every lookup is required and throws if its id is missing from the layout.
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
import com.evlelix.group.modules.PagedListActivity_ViewBinding;

public class UserforbiddenActivity_ViewBinding extends PagedListActivity_ViewBinding {
    public UserforbiddenActivity_ViewBinding(final UserforbiddenActivity target, View source) {
        super(target, source);
        View view;
        view = Utils.findRequiredView(source, R.id.comm_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.comm_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // The listener is debounced, so quick repeat taps on the back icon reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.comm_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.comm_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.comm_toolbar, "field 'commonToolbar'", Toolbar.class);
        // This list is later assigned to the base class's listView in initSwipeLayout.
        target.listviewActivityMain = Utils.findRequiredViewAsType(source, R.id.listview_activity_main, "field 'listviewActivityMain'", ListView.class);
    }
}
