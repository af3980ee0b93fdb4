/*
 * Connects PersonalProfileActivity's toolbar views and loading overlay to its package-private
 * fields for ButterKnife.bind. It also sends back-icon taps to OnClick and sign-in icon taps to
 * doSign through debouncing listeners. All lookups are required, so binding fails when any of
 * these ids is missing from the layout.
 */
package com.evlelix.group.modules.personalcenter.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class PersonalProfileActivity_ViewBinding implements Unbinder {

    public PersonalProfileActivity_ViewBinding(final PersonalProfileActivity target, View source) {
        View view;
        // The back icon is both a field and a click target, so one lookup feeds the cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.com_ivExit, "field 'commonToolbarIcon' and method 'OnClick'");
        target.commonToolbarIcon =  Utils.castView(view, R.id.com_ivExit, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.commonToolbarTitle =  Utils.findRequiredViewAsType(source, R.id.com_tvTriggered, "field 'commonToolbarTitle'", TextView.class);
        // The right-hand icon likewise serves both as commonToolbarIcon2 and as the trigger for
        // doSign.
        view = Utils.findRequiredView(source, R.id.com_ivRight, "field 'commonToolbarIcon2' and method 'doSign'");
        target.commonToolbarIcon2 =  Utils.castView(view, R.id.com_ivRight, "field 'commonToolbarIcon2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doSign();
            }
        });
        target.commonToolbar =  Utils.findRequiredViewAsType(source, R.id.com_mToolBar, "field 'commonToolbar'", Toolbar.class);
        target.dialogLoading =  Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
