/*
 * Connects SelectAddressActivity's fields to its layout views and wires three click handlers: the
 * toolbar icon and the cancel button both call backPressed, and the save button calls
 * onSaveBtnClicked. Every lookup is required, so a layout without one of these ids makes the
 * constructor throw rather than leave a field null. Each listener is a DebouncingOnClickListener,
 * which drops rapid repeat taps.
 */
package com.evlelix.group.modules.personalcenter.area;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {

    public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon,
            "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon,
            "field 'commonToolbarIcon'", ImageView.class);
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
        // These come from the ids contentView2 and loadingView2; the activity swaps their
        // visibility while an area list is being fetched.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView2,
            "field 'mContentView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView2,
            "field 'mLoadingView'", RelativeLayout.class);
        // The save button is both stored in mSaveBtn, whose text onStepChanged updates, and wired
        // to onSaveBtnClicked.
        view = Utils.findRequiredView(source, R.id.sure_btn,
            "field 'mSaveBtn' and method 'onSaveBtnClicked'");
        target.mSaveBtn = Utils.castView(view, R.id.sure_btn,
            "field 'mSaveBtn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveBtnClicked();
            }
        });
        // The cancel button is looked up only for its click handler and kept in no field;
        // backPressed receives it as its view argument.
        view = Utils.findRequiredView(source, R.id.cancel_btn,
            "method 'backPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPressed(v);
            }
        });
    }
}
