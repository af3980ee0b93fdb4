/*
 * Binds BindingPhonePasswordActivity's toolbar, both password inputs and the hint text, and hooks
 * two debounced clicks. The toolbar icon calls backPressed(View) with the clicked view, and the
 * submit button calls submitPwd() with none. Fields are written directly because they are
 * package-private in the same package. A missing id or mismatched type throws while
 * ButterKnife.bind runs in onCreate, which is before the activity checks its extras.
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

import com.evlelix.group.R;

public class BindingPhonePasswordActivity_ViewBinding implements Unbinder {
  public BindingPhonePasswordActivity_ViewBinding(final BindingPhonePasswordActivity target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
    target.commonToolbarIcon = ((ImageView) Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class));
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.backPressed(p0);
      }
    });
    target.commonToolbarTitle = ((TextView) Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class));
    target.commonToolbar = ((Toolbar) Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class));
    // pwd_text supplies the submitted password; pwd_repeat is only compared with it in submitPwd.
    target.mPwd = ((EditText) Utils.findRequiredViewAsType(source, R.id.pwd_text, "field 'mPwd'", EditText.class));
    target.mRepeatPwd = ((EditText) Utils.findRequiredViewAsType(source, R.id.pwd_repeat, "field 'mRepeatPwd'", EditText.class));
    target.mHint = ((TextView) Utils.findRequiredViewAsType(source, R.id.first_binding_hint, "field 'mHint'", TextView.class));
    Utils.findRequiredView(source, R.id.first_binding_submit, "method 'submitPwd'").setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.submitPwd();
      }
    });
  }
}
