/*
 * Binds a RegisterSetPass screen's two password inputs, its submit button and a text view into its
 * fields, and sends taps on the submit button to the screen's onClick. unbind undoes this once: it
 * nulls the four fields, removes the button's listener and drops the target, and calling it again
 * throws.
 */
package com.evlelix.group.modules.register.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class RegisterSetPass_ViewBinding<T extends RegisterSetPass> implements Unbinder {
  protected T target;

  /**
   * The submit button as a plain View, kept only so unbind can take its listener off.
   */
  private View registerButtonSubmitView;

  public RegisterSetPass_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.registerEdittextPassword = finder.findRequiredViewAsType(source, R.id.register_edittext_password, "field 'registerEdittextPassword'", EditText.class);
    target.registerEdittextReuserpass = finder.findRequiredViewAsType(source, R.id.register_edittext_reuserpass, "field 'registerEdittextReuserpass'", EditText.class);
    view = finder.findRequiredView(source, R.id.register_button_submit, "field 'registerButtonSubmit' and method 'onClick'");
    target.registerButtonSubmit = finder.castView(view, R.id.register_button_submit, "field 'registerButtonSubmit'", Button.class);
    registerButtonSubmitView = view;
    // ButterKnife's debouncing drops a repeated tap that comes before the main loop runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingpassRegisterTextview1 = finder.findRequiredViewAsType(source, R.id.settingpass_register_textview1, "field 'settingpassRegisterTextview1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerEdittextPassword = null;
    target.registerEdittextReuserpass = null;
    target.registerButtonSubmit = null;
    target.settingpassRegisterTextview1 = null;

    registerButtonSubmitView.setOnClickListener(null);
    registerButtonSubmitView = null;

    this.target = null;
  }
}
