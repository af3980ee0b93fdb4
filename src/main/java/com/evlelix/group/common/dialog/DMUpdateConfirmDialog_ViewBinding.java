/*
 * Wires a DMUpdateConfirmDialog to its layout. Each annotated field of the dialog gets the view
 * with the matching id from finder and source. Four of those views also get a click handler that
 * forwards to the dialog's onClick. The constructor does all the binding at once and throws if any
 * required id is missing. unbind undoes it: it clears the dialog's fields, detaches the four
 * listeners and drops the target. The clickable views are kept here as well, because unbind needs
 * them after the dialog's own fields are nulled.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

/**
 * Binds DMUpdateConfirmDialog's views. Both buttons and their texts send clicks to onClick.
 */
public class DMUpdateConfirmDialog_ViewBinding<T extends DMUpdateConfirmDialog> implements Unbinder {
  /**
   * The bound dialog; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its listener, since the dialog's matching field is nulled
   * first.
   */
  private View dialogButtonLeftView;

  private View dialogButtonLeftTextView;

  private View dialogButtonRightView;

  private View dialogButtonRightTextView;

  /**
   * finder resolves each id against source, and every lookup is required, so a missing id throws
   * at once with the quoted description in its message.
   */
  public DMUpdateConfirmDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.dialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    // Views with a click handler are found untyped first, so the same reference can take the
    // listener; castView then converts it to the field's type and throws if the layout holds
    // another class.
    view = finder.findRequiredView(source, R.id.dialog_button_right_text, "field 'dialogButtonRightText' and method 'onClick'");
    target.dialogButtonRightText = finder.castView(view, R.id.dialog_button_right_text, "field 'dialogButtonRightText'", TextView.class);
    dialogButtonRightTextView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not run onClick twice. All four buttons share onClick, which tells them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_button_left_text, "field 'dialogButtonLeftText' and method 'onClick'");
    target.dialogButtonLeftText = finder.castView(view, R.id.dialog_button_left_text, "field 'dialogButtonLeftText'", TextView.class);
    dialogButtonLeftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_button_left, "field 'dialogButtonLeft' and method 'onClick'");
    target.dialogButtonLeft = finder.castView(view, R.id.dialog_button_left, "field 'dialogButtonLeft'", LinearLayout.class);
    dialogButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updateProgressLayout = finder.findRequiredViewAsType(source, R.id.update_progress_layout, "field 'updateProgressLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.dialog_button_right, "field 'dialogButtonRight' and method 'onClick'");
    target.dialogButtonRight = finder.castView(view, R.id.dialog_button_right, "field 'dialogButtonRight'", LinearLayout.class);
    dialogButtonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dialogContent = finder.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
    // No type is given, so the divider is stored as a plain View.
    target.updateButtonDivider = finder.findRequiredView(source, R.id.update_button_divider, "field 'updateButtonDivider'");
    target.dialogAlert = finder.findRequiredViewAsType(source, R.id.dialog_alert, "field 'dialogAlert'", RelativeLayout.class);
    target.updateProgress = finder.findRequiredViewAsType(source, R.id.update_progress, "field 'updateProgress'", ProgressBar.class);
    target.updateProgressText = finder.findRequiredViewAsType(source, R.id.update_progress_text, "field 'updateProgressText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitle = null;
    target.dialogButtonRightText = null;
    target.dialogButtonLeftText = null;
    target.dialogButtonLeft = null;
    target.updateProgressLayout = null;
    target.dialogButtonRight = null;
    target.dialogContent = null;
    target.updateButtonDivider = null;
    target.dialogAlert = null;
    target.updateProgress = null;
    target.updateProgressText = null;

    // Listeners are cleared through the views kept in this binding, because the dialog's own
    // fields were nulled above.
    dialogButtonRightTextView.setOnClickListener(null);
    dialogButtonRightTextView = null;
    dialogButtonLeftTextView.setOnClickListener(null);
    dialogButtonLeftTextView = null;
    dialogButtonLeftView.setOnClickListener(null);
    dialogButtonLeftView = null;
    dialogButtonRightView.setOnClickListener(null);
    dialogButtonRightView = null;

    this.target = null;
  }
}
