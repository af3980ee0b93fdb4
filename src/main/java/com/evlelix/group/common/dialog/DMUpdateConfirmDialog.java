/*
 * Abstract full-screen confirmation dialog with a title, content text, left and right buttons, and
 * an optional progress area. Subclasses supply onLeftClick and onRightClick. onClick sends both a
 * button's container and its text view to the same handler. The constructor binds views before
 * initWindow, which makes a tap on the surrounding dialogAlert area cancel the dialog.
 * showProgress reveals the progress area and chooses between indeterminate and determinate
 * display.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;

public abstract class DMUpdateConfirmDialog extends Dialog {

  TextView dialogTitle;

  TextView dialogButtonRightText;

  TextView dialogButtonLeftText;

  LinearLayout dialogButtonLeft;

  LinearLayout updateProgressLayout;

  LinearLayout dialogButtonRight;

  TextView dialogContent;

  View updateButtonDivider;

  RelativeLayout dialogAlert;

  ProgressBar updateProgress;

  TextView updateProgressText;

  public DMUpdateConfirmDialog(final Context context) {
    super(context);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setContentView(R.layout.activity_dm_update_confirm);

    // Binding must precede initWindow, which reaches dialogAlert through setOutsideCancelable.
    ButterKnife.bind(this);

    initWindow();
  }

  public abstract void onLeftClick();

  public abstract void onRightClick();

  private void initWindow() {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(layoutParams);
    getWindow().setWindowAnimations(-1);
    setOutsideCancelable(true);
  }

  public void setContent(String content) {
    dialogContent.setText(content);
  }

  public void setLeftButtonText(String value) {
    dialogButtonLeftText.setText(value);
  }

  public void setRightButtonText(String value) {
    dialogButtonRightText.setText(value);
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.dialog_button_left:
      case R.id.dialog_button_left_text:
        onLeftClick();
        return;
      case R.id.dialog_button_right:
      case R.id.dialog_button_right_text:
        onRightClick();
        return;
      default:
        // do nothing
    }
  }

  /**
   * Overrides Dialog.setTitle so the string resource goes to the layout's own title view, since
   * the window was requested with no title feature.
   */
  @Override
  public void setTitle(int value) {
    dialogTitle.setText(value);
  }

  public void disableOutsideCancel() {
    setOutsideCancelable(false);
  }

  public void setRightButtonTextColor(int color) {
    dialogButtonRightText.setTextColor(color);
  }

  public void setProgressVisible(boolean visible) {
    updateProgressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Hides only the right button and its divider; the left button is left untouched.
   */
  public void setButtonsVisible(boolean visible) {
    dialogButtonRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    updateButtonDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setOutsideCancelable(boolean value) {
    // When enabled, a tap on dialogAlert calls cancel(), which also fires any cancel listener
    // before dismissing. Passing false sets a null listener, which removes the behavior.
    dialogAlert.setOnClickListener(value ? view -> cancel() : null);
  }

  public void setLeftButtonTextColor(int color) {
    dialogButtonLeftText.setTextColor(color);
  }

  public void showProgress(int progress, String description) {
    setProgressVisible(true);
    // A negative value such as -1 switches to an indeterminate bar and leaves the stored progress
    // untouched. A value of 0 or more is set as-is, so 45 fills 45 units of the bar's max.
    if (progress < 0) {
      updateProgress.setIndeterminate(true);
    } else {
      updateProgress.setIndeterminate(false);
      updateProgress.setProgress(progress);
    }

    updateProgressText.setText(description);
    // The same text is set as the content description so accessibility services announce it.
    updateProgressText.setContentDescription(description);
  }

  /**
   * String counterpart of setTitle(int), writing to the same title view.
   */
  public void setTitleText(String value) {
    dialogTitle.setText(value);
  }
}
