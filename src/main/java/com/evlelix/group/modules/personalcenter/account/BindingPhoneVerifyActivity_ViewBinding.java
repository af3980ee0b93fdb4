package com.evlelix.group.modules.personalcenter.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Assigns the target's view fields directly, so those fields have to stay non-private and in this
 * package.
 */
public class BindingPhoneVerifyActivity_ViewBinding implements Unbinder {
    public BindingPhoneVerifyActivity_ViewBinding(final BindingPhoneVerifyActivity target, View source) {
        View view;
        // The same three toolbar ids appear in all three bindings, so each activity's layout is
        // looked up for the common toolbar views.
        view = b_2.a(source, 2131296450, "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon = b_2.a(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.backPressed(v);
            }
        });
        target.commonToolbarTitle = b_2.b(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = b_2.b(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        target.mSendToHint = b_2.b(source, 2131297149, "field 'mSendToHint'", TextView.class);
        // One lookup serves both the mTimeoutHint field and its click handler, which is the only
        // way to trigger resending.
        view = b_2.a(source, 2131297150, "field 'mTimeoutHint' and method 'repeatRequestVerifyCode'");
        target.mTimeoutHint = b_2.a(view, 2131297150, "field 'mTimeoutHint'", TextView.class);
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.repeatRequestVerifyCode();
            }
        });
        target.mVerification = b_2.b(source, 2131297148, "field 'mVerification'", EditText.class);
        // Only a click handler is attached for this id; no field keeps the view.
        view = b_2.a(source, 2131297135, "method 'nextButtonClicked'");
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.nextButtonClicked();
            }
        });
    }
}
