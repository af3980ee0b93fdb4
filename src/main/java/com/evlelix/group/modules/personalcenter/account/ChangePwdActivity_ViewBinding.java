package com.evlelix.group.modules.personalcenter.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

/**
 * Sets ChangePwdActivity's view fields directly, so they have to stay non-private and in this
 * package.
 */
public class ChangePwdActivity_ViewBinding implements Unbinder {
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        View view;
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
        // mPwdChangingLL and mPwdSuccessLL are the two panels that changePassword switches between
        // on success.
        target.mPwdChangingLL = b_2.b(source, 2131297101, "field 'mPwdChangingLL'", LinearLayout.class);
        target.mOldPwd = b_2.b(source, 2131296275, "field 'mOldPwd'", EditText.class);
        target.mNewPwd = b_2.b(source, 2131296274, "field 'mNewPwd'", EditText.class);
        target.mRepeatNewPwd = b_2.b(source, 2131296276, "field 'mRepeatNewPwd'", EditText.class);
        target.mPwdSuccessLL = b_2.b(source, 2131297102, "field 'mPwdSuccessLL'", LinearLayout.class);
        target.mSuccessHint = b_2.b(source, 2131297103, "field 'mSuccessHint'", TextView.class);
        // The submit and return buttons are wired for clicks only, and both pass the clicked view
        // on to their handlers.
        view = b_2.a(source, 2131296278, "method 'pwdSubmit'");
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.pwdSubmit(v);
            }
        });
        view = b_2.a(source, 2131296277, "method 'retAccountMain'");
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.retAccountMain(v);
            }
        });
    }
}
