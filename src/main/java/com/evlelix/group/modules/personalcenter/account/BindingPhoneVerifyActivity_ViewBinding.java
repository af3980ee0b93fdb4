/*
 * Binds BindingPhoneVerifyActivity's views and click handlers when ButterKnife.bind runs in its
 * onCreate. Each view is found in source by resource id, cast to its field type and stored on
 * target. The toolbar icon forwards debounced clicks to backPressed, mTimeoutHint forwards them to
 * repeatRequestVerifyCode, and a view without a field forwards them to nextButtonClicked.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindingPhoneVerifyActivity_ViewBinding implements Unbinder {
    public BindingPhoneVerifyActivity_ViewBinding(final BindingPhoneVerifyActivity target, View source) {
        View view;
        // A view missing from the layout makes findRequiredView throw, with the field and method
        // named in the message.
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPressed(v);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        target.mSendToHint = Utils.findRequiredViewAsType(source, 2131297149, "field 'mSendToHint'", TextView.class);
        // mTimeoutHint is both displayed text and a click source. Every tap reaches
        // repeatRequestVerifyCode, which decides from the current text whether to resend.
        view = Utils.findRequiredView(source, 2131297150, "field 'mTimeoutHint' and method 'repeatRequestVerifyCode'");
        target.mTimeoutHint = Utils.castView(view, 2131297150, "field 'mTimeoutHint'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.repeatRequestVerifyCode();
            }
        });
        target.mVerification = Utils.findRequiredViewAsType(source, 2131297148, "field 'mVerification'", EditText.class);
        // Looked up only for its click listener; the activity has no matching field.
        view = Utils.findRequiredView(source, 2131297135, "method 'nextButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextButtonClicked();
            }
        });
    }
}
