/*
 * Binds DMTopicToolInputDialog's title, two input fields and save button from a root view. It
 * routes clicks from the save button, exit button and both clear icons to target.onViewClicked,
 * which switches on the view id. Every lookup is required, so a layout lacking any of these ids
 * fails while this binder is constructed.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class DMTopicToolInputDialog_ViewBinding implements Unbinder {
  public DMTopicToolInputDialog_ViewBinding(final DMTopicToolInputDialog target, final View source) {
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.edittextInput = Utils.findRequiredViewAsType(source, R.id.edittext_input, "field 'edittextInput'", EditText.class);
    target.edittextInput2 = Utils.findRequiredViewAsType(source, R.id.edittext_input2, "field 'edittextInput2'", EditText.class);
    // One lookup serves the save button as both a stored field and a click source.
    View view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onViewClicked'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
    // Debounced listener, so rapid repeated taps are collapsed before reaching onViewClicked; this
    // keeps a double tap on save from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The exit button and the clear icons are not stored in fields, because only their clicks
    // matter.
    view = Utils.findRequiredView(source, R.id.button_exit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_cel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_cel2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

  }

  /**
   * Nothing is released here; the target's fields keep their views after unbind.
   */
  @Override
  public void unbind() {

  }
}
