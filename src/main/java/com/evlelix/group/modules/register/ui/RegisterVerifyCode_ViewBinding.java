/*
 * Binds a RegisterVerifyCode screen's views into its fields: a tappable text, a send button, a
 * message text, the code input and a next button. Taps on the tappable text and on the next button
 * go to the screen's onClick, while the send button gets no listener here. unbind, allowed once,
 * nulls the five fields, removes both listeners and drops the target.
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

public class RegisterVerifyCode_ViewBinding<T extends RegisterVerifyCode> implements Unbinder {
  protected T target;

  private View registerInfoVerificationmessagetimeView;

  private View registerButtonNextView;

  public RegisterVerifyCode_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The id and the field differ in their prefix; a missing view is reported under the field name
    // given in the description.
    view = finder.findRequiredView(source, R.id.retister_info_verificationmessagetime, "field 'registerInfoVerificationmessagetime' and method 'onClick'");
    target.registerInfoVerificationmessagetime = finder.castView(view, R.id.retister_info_verificationmessagetime, "field 'registerInfoVerificationmessagetime'", TextView.class);
    registerInfoVerificationmessagetimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing view, or one that is not a Button, fails here, but no click handling is attached.
    target.registerButtonSendmassageverification = finder.findRequiredViewAsType(source, R.id.retister_button_sendmassageverification, "field 'registerButtonSendmassageverification'", Button.class);
    target.registerInfoVerificationmessage = finder.findRequiredViewAsType(source, R.id.register_info_verificationmessage, "field 'registerInfoVerificationmessage'", TextView.class);
    target.registerInfoVerification = finder.findRequiredViewAsType(source, R.id.register_info_verification, "field 'registerInfoVerification'", EditText.class);
    view = finder.findRequiredView(source, R.id.register_button_next, "field 'registerButtonNext' and method 'onClick'");
    target.registerButtonNext = finder.castView(view, R.id.register_button_next, "field 'registerButtonNext'", Button.class);
    registerButtonNextView = view;
    // Debounced like the other listener: a second tap before the main loop runs again is ignored.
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

    target.registerInfoVerificationmessagetime = null;
    target.registerButtonSendmassageverification = null;
    target.registerInfoVerificationmessage = null;
    target.registerInfoVerification = null;
    target.registerButtonNext = null;

    // Only the two views given listeners in the constructor need detaching; the other fields were
    // plain lookups.
    registerInfoVerificationmessagetimeView.setOnClickListener(null);
    registerInfoVerificationmessagetimeView = null;
    registerButtonNextView.setOnClickListener(null);
    registerButtonNextView = null;

    this.target = null;
  }
}
