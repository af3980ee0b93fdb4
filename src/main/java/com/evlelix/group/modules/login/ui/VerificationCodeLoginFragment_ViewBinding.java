/*
 * Connects a VerificationCodeLoginFragment to its layout. The constructor looks up the two text
 * fields and two buttons, stores them in the fragment's fields, and routes clicks on both buttons
 * to the fragment's onClick. unbind reverses this by clearing the fragment's fields and the button
 * listeners, and it can succeed only once per binding.
 */
package com.evlelix.group.modules.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class VerificationCodeLoginFragment_ViewBinding<T extends VerificationCodeLoginFragment> implements Unbinder {
  protected T target;

  /**
   * The button views are kept here so unbind can still detach their listeners after the fragment's
   * fields are nulled.
   */
  private View sendpassView;

  private View loginView;

  public VerificationCodeLoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The findRequired lookups fail when an id is missing from the layout or has another view
    // type; the description strings name the field in that failure.
    target.loginEdittextUserphone = finder.findRequiredViewAsType(source, R.id.login_edittext_userphone, "field 'loginEdittextUserphone'", EditText.class);
    target.loginEdittextPasswordandbutton = finder.findRequiredViewAsType(source, R.id.login_edittext_passwordandbutton, "field 'loginEdittextPasswordandbutton'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.login_button_sendpass, "field 'loginButtonSendpass' and method 'onClick'");
    target.loginButtonSendpass = finder.castView(view, R.id.login_button_sendpass, "field 'loginButtonSendpass'", Button.class);
    sendpassView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before it
    // calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_button_login, "field 'loginButtonLogin' and method 'onClick'");
    target.loginButtonLogin = finder.castView(view, R.id.login_button_login, "field 'loginButtonLogin'", Button.class);
    loginView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginEdittextUserphone = null;
    target.loginEdittextPasswordandbutton = null;
    target.loginButtonSendpass = null;
    target.loginButtonLogin = null;

    sendpassView.setOnClickListener(null);
    sendpassView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
