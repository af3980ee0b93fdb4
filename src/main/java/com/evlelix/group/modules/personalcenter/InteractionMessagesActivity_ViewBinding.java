/*
 * Binds the interaction-messages screen's views onto fields of the given activity by looking each
 * one up by id in the source view, and wires two toolbar icons to the activity's onToolbarClick.
 * Each lookup is required, so a layout missing any of these ids, or holding a view of another type
 * under one, fails when the binding is built rather than later when the field is used.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InteractionMessagesActivity_ViewBinding implements Unbinder {
    public InteractionMessagesActivity_ViewBinding(final InteractionMessagesActivity target, View source) {
        View view;
        // The back icon and the readAll icon share one handler; onToolbarClick receives the
        // clicked view, so it has to tell the two apart by that view's id.
        view = Utils.findRequiredView(source, 2131296450, "field 'back' and method 'onToolbarClick'");
        target.back = Utils.castView(view, 2131296450, "field 'back'", ImageView.class);
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // handled, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, 2131296451, "field 'readAll' and method 'onToolbarClick'");
        target.readAll = Utils.castView(view, 2131296451, "field 'readAll'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'toolbar'", Toolbar.class);
        target.tabs = Utils.findRequiredViewAsType(source, 2131296739, "field 'tabs'", TabLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, 2131296738, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, 2131296734, "field 'listView'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, 2131296735, "field 'loadingView'", ProgressBar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, 2131296732, "field 'emptyView'", TextView.class);
    }
}
