/*
 * Connects LoginLogActivity's fields to the views in its content view and routes taps on the
 * toolbar icon to backPressed. Each lookup is required, so a layout lacking any of these ids makes
 * the constructor throw instead of leaving a field null, and the click listener is a debouncing
 * one that drops rapid repeat taps.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class LoginLogActivity_ViewBinding implements Unbinder {

    public LoginLogActivity_ViewBinding(final LoginLogActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon,
            "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon,
            "field 'commonToolbarIcon'", ImageView.class);
        // The view found for the icon field also receives the click handler, so one lookup serves
        // both.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPressed(v);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title,
            "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar,
            "field 'commonToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
            "field 'mRecyclerView'", RecyclerView.class);
    }
}
