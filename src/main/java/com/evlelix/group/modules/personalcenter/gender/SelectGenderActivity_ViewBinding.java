/*
 * Connects the views of SelectGenderActivity's layout to its fields and click methods when
 * ButterKnife.bind(this) runs in onCreate, so it must finish before onCreate touches those fields.
 * Every lookup is a required one, so an id missing from the layout makes binding throw, using the
 * quoted description in the message. The toolbar icon and tv_cancel both lead to backPressed, and
 * tv_save leads to saveGender. The debouncing listeners drop rapid repeat clicks, so a double tap
 * does not call setResult or onBackPressed twice.
 */
package com.evlelix.group.modules.personalcenter.gender;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

/**
 * 性别选择
 *
 */
public class SelectGenderActivity_ViewBinding implements Unbinder {
     public SelectGenderActivity_ViewBinding(final SelectGenderActivity target, View source) {

        // One lookup serves both the commonToolbarIcon field and its click listener, which is why
        // the description names both.
        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.backPressed(p);
            }
        });

        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);

        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);

        // Only the list is stored here; its adapter and item-click listener are set later in
        // onCreate.
        target.mGenderListView = Utils.findRequiredViewAsType(source, R.id.lv_select_gender, "field 'mGenderListView'", ListView.class);

        // tv_cancel gets a listener but no field, since the activity never refers to it.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'backPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.backPressed(p);
            }
        });

        // The save view calls saveGender without a View, and that method takes none.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveGender'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.saveGender();
            }
        });

    }

    /**
     * Nothing is released here, so the fields and listeners set in the constructor stay in place.
     */
    @Override
    public void unbind() {

    }

}
