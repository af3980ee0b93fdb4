/*
 * Fills LoginFragment's annotated view fields from the inflated layout and wires the
 * forget-password click, then undoes both in unbind. The constructor looks up each view by id as a
 * required view. The quoted text names the field for the error if a view is missing or has the
 * wrong type. The clicked view is also kept in loginTextForgetpassView so unbind can detach its
 * listener even after the fragment's field is nulled.
 */
package com.evlelix.group.modules.login.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View loginTextForgetpassView;

  public LoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.loginRadioPasslogin = finder.findRequiredViewAsType(source, R.id.login_radio_passlogin, "field 'loginRadioPasslogin'", RadioButton.class);
    target.loginRadioPhonelogin = finder.findRequiredViewAsType(source, R.id.login_radio_phonelogin, "field 'loginRadioPhonelogin'", RadioButton.class);
    target.loginRadiogroup = finder.findRequiredViewAsType(source, R.id.login_radiogroup, "field 'loginRadiogroup'", RadioGroup.class);
    target.loginLayoutEdititems = finder.findRequiredViewAsType(source, R.id.login_layout_edititems, "field 'loginLayoutEdititems'", LinearLayout.class);
    // This view is fetched untyped first because it serves both the field cast and the click
    // listener.
    view = finder.findRequiredView(source, R.id.login_text_forgetpass, "field 'loginTextForgetpass' and method 'onClick'");
    target.loginTextForgetpass = finder.castView(view, R.id.login_text_forgetpass, "field 'loginTextForgetpass'", TextView.class);
    loginTextForgetpassView = view;
    // The debouncing listener forwards clicks to LoginFragment.onClick, which checks the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind on the same binding throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginRadioPasslogin = null;
    target.loginRadioPhonelogin = null;
    target.loginRadiogroup = null;
    target.loginLayoutEdititems = null;
    target.loginTextForgetpass = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    loginTextForgetpassView.setOnClickListener(null);
    loginTextForgetpassView = null;

    this.target = null;
  }
}
