/*
 * Finds the required button and edit text by id and casts them into the activity's fields. Clicks
 * on the button go through a debouncing listener to the activity's onClick. unbind does nothing,
 * so the fields and listener stay in place.
 */
package com.evlelix.group.modules.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class LoadingPadingActivity_ViewBinding implements Unbinder {
  public LoadingPadingActivity_ViewBinding(final LoadingPadingActivity target, View view) {
    View view1;
    view1 = Utils.findRequiredView(view, R.id.button_login, "field 'buttonLogin' and method 'onClick'");
    target.buttonLogin = Utils.castView(view1, R.id.button_login, "field 'buttonLogin'", Button.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param) {
        target.onClick();
      }
    });
    target.loadingEdittext1 = Utils.findRequiredViewAsType(view, R.id.et_visitor, "field 'loadingEdittext1'", EditText.class);
  }

  @Override
  public void unbind() {
  }
}
