/*
 * Attaches ChangePwdActivity's toolbar, form and success-panel views to its fields and wires three
 * click handlers when ButterKnife.bind runs. Each required view is found in source by resource id
 * and cast to its field type; a missing view makes ButterKnife throw. Clicks go through
 * DebouncingOnClickListener, which ignores a click that arrives while an earlier one is still
 * being handled. They are forwarded to backPressed, pwdSubmit and retAccountMain.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        View view;
        // The icon is looked up once as a plain View, so the same instance serves both the
        // commonToolbarIcon field and its backPressed listener.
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
        target.mPwdChangingLL = Utils.findRequiredViewAsType(source, 2131297101, "field 'mPwdChangingLL'", LinearLayout.class);
        // These three EditTexts feed pwdSubmit's validation in the order old, new, repeat.
        target.mOldPwd = Utils.findRequiredViewAsType(source, 2131296275, "field 'mOldPwd'", EditText.class);
        target.mNewPwd = Utils.findRequiredViewAsType(source, 2131296274, "field 'mNewPwd'", EditText.class);
        target.mRepeatNewPwd = Utils.findRequiredViewAsType(source, 2131296276, "field 'mRepeatNewPwd'", EditText.class);
        target.mPwdSuccessLL = Utils.findRequiredViewAsType(source, 2131297102, "field 'mPwdSuccessLL'", LinearLayout.class);
        target.mSuccessHint = Utils.findRequiredViewAsType(source, 2131297103, "field 'mSuccessHint'", TextView.class);
        // The submit view gets no field. pwdSubmit receives the clicked view but does not read it.
        view = Utils.findRequiredView(source, 2131296278, "method 'pwdSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pwdSubmit(v);
            }
        });
        // Routes clicks to retAccountMain, which returns through onBackPressed.
        view = Utils.findRequiredView(source, 2131296277, "method 'retAccountMain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retAccountMain(v);
            }
        });
    }
}
