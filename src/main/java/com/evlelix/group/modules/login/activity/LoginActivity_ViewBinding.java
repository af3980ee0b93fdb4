/*
 * Fills LoginActivity's widget fields and routes its clicks, using ButterKnife's lookup helpers on
 * the view tree passed in as source. The constructor finds each view by resource id, casts it to
 * the expected widget type and stores it in a package-visible field of target. Seven views send
 * clicks to the single target.onClick(v), so that method must tell them apart by the clicked view.
 * If an id is absent from source, Utils throws, and the quoted description string becomes part of
 * the error message. Construction must therefore happen after the activity's layout exists.
 */
package com.evlelix.group.modules.login.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        View view;
        // The same found view is both stored as a field and given a listener, so its description
        // names the field and the method.
        view = Utils.findRequiredView(source, R.id.login_text_visitor, "field 'loginTextVisitor' and method 'onClick'");
        target.loginTextVisitor = Utils.castView(view, R.id.login_text_visitor, "field 'loginTextVisitor'", TextView.class);
        // ButterKnife's debouncing listener drops a rapid repeat click, so a double tap does not
        // run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are only stored, not clicked, so the combined find-and-cast helper is
        // enough.
        target.loginLayoutDefault = Utils.findRequiredViewAsType(source, R.id.login_layout_default, "field 'loginLayoutDefault'", LinearLayout.class);
        target.linearlayoutMore = Utils.findRequiredViewAsType(source, R.id.linearlayout_more, "field 'linearlayoutMore'", LinearLayout.class);
        target.loginLayoutMorelogin = Utils.findRequiredViewAsType(source, R.id.login_layout_morelogin, "field 'loginLayoutMorelogin'", RelativeLayout.class);
        target.linearlayoutContent = Utils.findRequiredViewAsType(source, R.id.linearlayout_content, "field 'linearlayoutContent'", LinearLayout.class);
        target.loginLoadingProgressbar = Utils.findRequiredViewAsType(source, R.id.login_loading_progressbar, "field 'loginLoadingProgressbar'", ProgressBar.class);
        target.viewStubNormalLogin = Utils.findRequiredViewAsType(source, R.id.viewStub_normal_login, "field 'viewStubNormalLogin'", LinearLayout.class);
        target.viewStubVerifLogin = Utils.findRequiredViewAsType(source, R.id.viewStub_verif_login, "field 'viewStubVerifLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.other_login_style, "field 'otherLoginStyle' and method 'onClick'");
        target.otherLoginStyle = Utils.castView(view, R.id.other_login_style, "field 'otherLoginStyle'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_text_bindCloudView, "field 'loginTextBindCloudView' and method 'onClick'");
        target.loginTextBindCloudView = Utils.castView(view, R.id.login_text_bindCloudView, "field 'loginTextBindCloudView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views get a click handler but no field, so the found view is used only to attach
        // the listener.
        Utils.findRequiredView(source, R.id.login_button_weixin, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.login_text_register, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.login_text_forgetpsd, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.login_button_login, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

}
