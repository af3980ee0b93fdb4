/*
 * Fills LoginPassActivity's title and message fields and wires its two buttons through debounced
 * listeners. dialog_button_relogin calls relogin and dialog_button_relogin2 calls removeAndLogin.
 * A missing id makes Utils throw during construction.
 */
package com.evlelix.group.modules.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class LoginPassActivity_ViewBinding implements Unbinder {
    public LoginPassActivity_ViewBinding(final LoginPassActivity target, View source) {
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
        // These buttons get a handler but no field, so each found view is used only to attach its
        // listener.
        Utils.findRequiredView(source, R.id.dialog_button_relogin, "method 'relogin'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.relogin();
            }
        });
        Utils.findRequiredView(source, R.id.dialog_button_relogin2, "method 'removeAndLogin'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeAndLogin();
            }
        });
    }

}
