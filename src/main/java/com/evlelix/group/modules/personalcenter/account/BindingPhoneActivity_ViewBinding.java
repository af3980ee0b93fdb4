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

public class BindingPhoneActivity_ViewBinding implements Unbinder {
  public BindingPhoneActivity_ViewBinding(final BindingPhoneActivity target, View source) {
    View view;
    view = b_2.a(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
    target.commonToolbarIcon = ((ImageView) b_2.a(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class));
    view.setOnClickListener(new a_2() {
      public void a(View p0) {
        target.backPressed();
      }
    });
    target.commonToolbarTitle = ((TextView) b_2.b(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class));
    target.commonToolbar = ((Toolbar) b_2.b(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class));
    target.mHint = ((TextView) b_2.b(source, R.id.binding_phone_hint, "field 'mHint'", TextView.class));
    target.mInput = ((EditText) b_2.b(source, R.id.binding_phone_number, "field 'mInput'", EditText.class));
    b_2.a(source, R.id.binding_next_step, "method 'nextStep'").setOnClickListener(new a_2() {
      public void a(View p0) {
        target.nextStep();
      }
    });
  }
}
