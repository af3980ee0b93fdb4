/*
 * Wires a RegisterPhone screen's views into its fields and sends taps on four of them to its
 * single onClick. The constructor looks up each view by id in source through the Finder and
 * assigns it to the target. For each tappable view it also keeps the view in a private field, so
 * unbind can later detach the listener. unbind must follow the constructor exactly once: it nulls
 * the target's fields, removes the listeners and drops the target, and a second call throws.
 */
package com.evlelix.group.modules.register.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class RegisterPhone_ViewBinding<T extends RegisterPhone> implements Unbinder {
  /**
   * Held until unbind; a null here is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target's field holds the same view cast
   * to RadioButton.
   */
  private View registerInfoMastkown0View;

  private View registerInfoMastkown1View;

  private View registerInfoMastkown2View;

  private View registerButtonGetverificationcodeView;

  public RegisterPhone_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.registerInfoPhone = finder.findRequiredViewAsType(source, R.id.register_info_phone, "field 'registerInfoPhone'", EditText.class);
    target.registerInfoInvitationcode = finder.findRequiredViewAsType(source, R.id.register_info_invitationcode, "field 'registerInfoInvitationcode'", EditText.class);
    // findRequiredView throws when the id is absent from source, and this description string goes
    // into that message; castView below likewise throws if the view is not a RadioButton.
    view = finder.findRequiredView(source, R.id.register_info_mastkown0, "field 'registerInfoMastkown0' and method 'onClick'");
    target.registerInfoMastkown0 = finder.castView(view, R.id.register_info_mastkown0, "field 'registerInfoMastkown0'", RadioButton.class);
    registerInfoMastkown0View = view;
    // All four listeners share ButterKnife's debouncing, so a second tap on any of them before the
    // main loop runs again is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One onClick serves every bound view; it gets the tapped view as p0 to tell them apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_info_mastkown1, "field 'registerInfoMastkown1' and method 'onClick'");
    target.registerInfoMastkown1 = finder.castView(view, R.id.register_info_mastkown1, "field 'registerInfoMastkown1'", TextView.class);
    registerInfoMastkown1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_info_mastkown2, "field 'registerInfoMastkown2' and method 'onClick'");
    target.registerInfoMastkown2 = finder.castView(view, R.id.register_info_mastkown2, "field 'registerInfoMastkown2'", TextView.class);
    registerInfoMastkown2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so no matching View field is kept for it.
    target.registerInfoMastkown = finder.findRequiredViewAsType(source, R.id.register_info_mastkown, "field 'registerInfoMastkown'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.register_button_getverificationcode, "field 'registerButtonGetverificationcode' and method 'onClick'");
    target.registerButtonGetverificationcode = finder.castView(view, R.id.register_button_getverificationcode, "field 'registerButtonGetverificationcode'", Button.class);
    registerButtonGetverificationcodeView = view;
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
    // A second unbind fails loudly instead of touching the views of a screen already torn down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerInfoPhone = null;
    target.registerInfoInvitationcode = null;
    target.registerInfoMastkown0 = null;
    target.registerInfoMastkown1 = null;
    target.registerInfoMastkown2 = null;
    target.registerInfoMastkown = null;
    target.registerButtonGetverificationcode = null;

    // Each listener holds the target, so it is removed here; left in place, the views would keep
    // the screen reachable.
    registerInfoMastkown0View.setOnClickListener(null);
    registerInfoMastkown0View = null;
    registerInfoMastkown1View.setOnClickListener(null);
    registerInfoMastkown1View = null;
    registerInfoMastkown2View.setOnClickListener(null);
    registerInfoMastkown2View = null;
    registerButtonGetverificationcodeView.setOnClickListener(null);
    registerButtonGetverificationcodeView = null;

    this.target = null;
  }
}
