/*
 * Attaches the report-details screen's toolbar views and its two text blocks to a
 * ReportReasonDetailsActivity. A tap on the toolbar icon calls the activity's no-argument onClick,
 * which goes back.
 */
package com.evlelix.group.modules.Forum.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportReasonDetailsActivity_ViewBinding implements Unbinder {

    public ReportReasonDetailsActivity_ViewBinding(final com.evlelix.group.modules.Forum.main.ReportReasonDetailsActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because the target's onClick takes no argument; the
                // toolbar icon is the only clickable view bound here.
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        // Both text views must exist in the layout, since initView writes to them right after
        // binding and a missing id makes the lookup throw.
        target.activityReportTextview1 = Utils.findRequiredViewAsType(source, 2131296332, "field 'activityReportTextview1'", TextView.class);
        target.activityReportTextview2 = Utils.findRequiredViewAsType(source, 2131296333, "field 'activityReportTextview2'", TextView.class);
    }

    @Override
    public void unbind() {

    }

}
