/*
 * Fills NormalLoginFragment's two text fields and login button from the inflated layout and routes
 * button clicks to its onClick. unbind reverses this. Each lookup is a required view, and its
 * quoted text names the field in the error if the view is missing or mistyped. The button view is
 * kept separately so unbind can remove its listener after the field is nulled. After one unbind,
 * target is null and any further call throws IllegalStateException.
 */
package com.evlelix.group.modules.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class NormalLoginFragment_ViewBinding<T extends NormalLoginFragment> implements Unbinder {
  protected T target;

  private View loginButtonLoginView;

  public NormalLoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.loginEdittextUsername = finder.findRequiredViewAsType(source, R.id.login_edittext_username, "field 'loginEdittextUsername'", EditText.class);
    target.loginEdittextPassword = finder.findRequiredViewAsType(source, R.id.login_edittext_password, "field 'loginEdittextPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.login_button_login, "field 'loginButtonLogin' and method 'onClick'");
    target.loginButtonLogin = finder.castView(view, R.id.login_button_login, "field 'loginButtonLogin'", Button.class);
    loginButtonLoginView = view;
    // The debouncing listener forwards button clicks to NormalLoginFragment.onClick, which checks
    // the view id.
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

    target.loginEdittextUsername = null;
    target.loginEdittextPassword = null;
    target.loginButtonLogin = null;

    loginButtonLoginView.setOnClickListener(null);
    loginButtonLoginView = null;

    this.target = null;
  }
}
