/*
 * Binds BindingPhoneActivity's toolbar, hint and number input, and routes two debounced clicks:
 * the toolbar icon to backPressed() and the next-step button to nextStep(). Both handlers take no
 * argument, so the clicked view p0 is not passed on. A missing id or wrong view type throws during
 * ButterKnife.bind in onCreate, before the hint text is chosen.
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

public class BindingPhoneActivity_ViewBinding implements Unbinder {
  public BindingPhoneActivity_ViewBinding(final BindingPhoneActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
    target.commonToolbarIcon = ((ImageView) Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class));
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    target.commonToolbarTitle = ((TextView) Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class));
    target.commonToolbar = ((Toolbar) Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class));
    target.mHint = ((TextView) Utils.findRequiredViewAsType(source, R.id.binding_phone_hint, "field 'mHint'", TextView.class));
    // This EditText's text is what nextStep reads and sends the code to.
    target.mInput = ((EditText) Utils.findRequiredViewAsType(source, R.id.binding_phone_number, "field 'mInput'", EditText.class));
    Utils.findRequiredView(source, R.id.binding_next_step, "method 'nextStep'").setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }
}
