/*
 * Binds PushMessageListActivity's toolbar views and ListView by id and routes two clicks to the
 * activity, both of which end in onBackPressed. Lookups are required, so a layout lacking any of
 * these ids fails at bind time.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PushMessageListActivity_ViewBinding implements Unbinder {
    public PushMessageListActivity_ViewBinding(final PushMessageListActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        // The list is bound here, but its adapter and empty view are set later by the activity's
        // update handler.
        target.listview = Utils.findRequiredViewAsType(source, 2131296850, "field 'listview'", ListView.class);
        // This view is looked up only to attach onEmptyReturnTextClick and is kept in no field.
        view = Utils.findRequiredView(source, 2131297168, "method 'onEmptyReturnTextClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onEmptyReturnTextClick();
            }
        });
    }
}
