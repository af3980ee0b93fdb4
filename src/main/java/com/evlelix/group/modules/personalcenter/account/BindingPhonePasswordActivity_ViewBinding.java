package com.evlelix.group.modules.personalcenter.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.evlelix.group.R;

public class BindingPhonePasswordActivity_ViewBinding implements Unbinder {
  public BindingPhonePasswordActivity_ViewBinding(final BindingPhonePasswordActivity target,
      View source) {
    View view;
    view = b_2.a(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
    target.commonToolbarIcon = ((ImageView) b_2.a(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class));
    view.setOnClickListener(new a_2() {
      public void a(View p0) {
        target.backPressed(p0);
      }
    });
    target.commonToolbarTitle = ((TextView) b_2.b(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class));
    target.commonToolbar = ((Toolbar) b_2.b(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class));
    target.mPwd = ((EditText) b_2.b(source, R.id.pwd_text, "field 'mPwd'", EditText.class));
    target.mRepeatPwd = ((EditText) b_2.b(source, R.id.pwd_repeat, "field 'mRepeatPwd'", EditText.class));
    target.mHint = ((TextView) b_2.b(source, R.id.first_binding_hint, "field 'mHint'", TextView.class));
    b_2.a(source, R.id.first_binding_submit, "method 'submitPwd'").setOnClickListener(new a_2() {
      public void a(View p0) {
        target.submitPwd();
      }
    });
  }
}
