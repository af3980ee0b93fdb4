/*
 * Binds the privacy screen's toolbar and setting-row views to PrivacySettingsActivity fields by id
 * and routes their clicks. The back icon calls the no-argument onClick, while the share-position,
 * visibility and block-list rows call onClick(View), which switches on the clicked view's id, so
 * these row ids must stay equal to the case labels there. Each lookup is required, so a missing or
 * wrongly typed view fails when the binding is built.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivacySettingsActivity_ViewBinding implements Unbinder {
    public PrivacySettingsActivity_ViewBinding(final PrivacySettingsActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        // commonToolbarIcon2 and commonToolbar are bound but get no listener.
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        target.sharePositionImageview = Utils.findRequiredViewAsType(source, 2131297215, "field 'sharePositionImageview'", ImageView.class);
        // Each row's listener passes the row itself, so the id seen by onClick(View) is the row's
        // id, not that of a child icon.
        view = Utils.findRequiredView(source, 2131296832, "field 'layoutSharePosition' and method 'onClick'");
        target.layoutSharePosition = Utils.castView(view, 2131296832, "field 'layoutSharePosition'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.visibilityImageview = Utils.findRequiredViewAsType(source, 2131297397, "field 'visibilityImageview'", ImageView.class);
        view = Utils.findRequiredView(source, 2131296839, "field 'layoutVisibilitySettings' and method 'onClick'");
        target.layoutVisibilitySettings = Utils.castView(view, 2131296839, "field 'layoutVisibilitySettings'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id is the one onClick(View) maps to openBlackListManagement.
        view = Utils.findRequiredView(source, 2131296801, "field 'layoutManageBlackList' and method 'onClick'");
        target.layoutManageBlackList = Utils.castView(view, 2131296801, "field 'layoutManageBlackList'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
