/*
 * Fills the fragment's two text fields through a Finder when constructed, and hooks a debounced
 * click on the login text to the fragment's onClick. unbind then clears those fields and detaches
 * the listener.
 */
package com.evlelix.group.modules.common.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

/**
 * Binds WelcomeFragment's two texts and sends clicks on the login text to its onClick (the binding
 * its _ViewBinder builds).
 */
public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
  protected T target;

  private View commonTextTologinView;

  public WelcomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.commonTextWarnning = finder.findRequiredViewAsType(source, R.id.common_text_warnning, "field 'commonTextWarnning'", TextView.class);
    // The view is looked up once and kept in commonTextTologinView, so unbind can remove its click
    // listener after the fragment's field is cleared.
    view = finder.findRequiredView(source, R.id.common_text_tologin, "field 'commonTextTologin' and method 'onClick'");
    target.commonTextTologin = finder.castView(view, R.id.common_text_tologin, "field 'commonTextTologin'", TextView.class);
    commonTextTologinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTextWarnning = null;
    target.commonTextTologin = null;

    commonTextTologinView.setOnClickListener(null);
    commonTextTologinView = null;

    // Cleared last; a null target is what marks the bindings as released.
    this.target = null;
  }
}
