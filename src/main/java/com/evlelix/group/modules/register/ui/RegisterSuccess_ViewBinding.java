/*
 * Binds a RegisterSuccess screen's message text, a user-name text and a button into its fields.
 * Taps on the user-name text and on the button both go to the screen's onClick, which gets the
 * tapped view. Both tapped views are also kept here, so unbind, which may run only once, can
 * remove their listeners after nulling the target's fields.
 */
package com.evlelix.group.modules.register.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class RegisterSuccess_ViewBinding<T extends RegisterSuccess> implements Unbinder {
  protected T target;

  /**
   * Same view as target.registerInfoShowusername, held as a View for unbind.
   */
  private View registerInfoShowusernameView;

  private View registerButtonRegistersuccessView;

  public RegisterSuccess_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.registerSucessfulTextview = finder.findRequiredViewAsType(source, R.id.register_sucessful_textview, "field 'registerSucessfulTextview'", TextView.class);
    // The user-name text takes clicks too, so it is looked up with findRequiredView and cast
    // separately rather than through findRequiredViewAsType.
    view = finder.findRequiredView(source, R.id.register_info_showusername, "field 'registerInfoShowusername' and method 'onClick'");
    target.registerInfoShowusername = finder.castView(view, R.id.register_info_showusername, "field 'registerInfoShowusername'", TextView.class);
    registerInfoShowusernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_button_registersuccess, "field 'registerButtonRegistersuccess' and method 'onClick'");
    target.registerButtonRegistersuccess = finder.castView(view, R.id.register_button_registersuccess, "field 'registerButtonRegistersuccess'", Button.class);
    registerButtonRegistersuccessView = view;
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
    // Throws on a second call, since the first one dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerSucessfulTextview = null;
    target.registerInfoShowusername = null;
    target.registerButtonRegistersuccess = null;

    // Each listener holds the target, so it is cleared before the view reference is dropped.
    registerInfoShowusernameView.setOnClickListener(null);
    registerInfoShowusernameView = null;
    registerButtonRegistersuccessView.setOnClickListener(null);
    registerButtonRegistersuccessView = null;

    this.target = null;
  }
}
