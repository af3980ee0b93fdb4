/*
 * Binds RemarkNameActivity's views to its fields and routes three views' clicks to its onClick.
 * The constructor looks up each view by id in source, casts it to the field's type and stores it
 * on target. The back icon, clear button and save button also get a debouncing click listener and
 * are kept here so unbind can detach it. unbind nulls every bound field and listener and may run
 * only once, since a second call finds target null and throws IllegalStateException.
 */
package com.evlelix.group.modules.im;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

/**
 * T lets the same binding serve subclasses of RemarkNameActivity.
 */
public class RemarkNameActivity_ViewBinding<T extends RemarkNameActivity> implements Unbinder {
  protected T target;

  private View commonToolbarIconView;

  private View publishnewpostThemeEdittextDeleteallbuttonView;

  private View operationConfirmPublishpostView;

  public RemarkNameActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the text names the field and method
    // for that error.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap on save
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step; this binding keeps no
    // reference to them.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.publishnewpostThemeEdittext = finder.findRequiredViewAsType(source, R.id.publishnewpost_theme_edittext, "field 'publishnewpostThemeEdittext'", EditText.class);
    view = finder.findRequiredView(source, R.id.publishnewpost_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton' and method 'onClick'");
    target.publishnewpostThemeEdittextDeleteallbutton = finder.castView(view, R.id.publishnewpost_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton'", ImageView.class);
    publishnewpostThemeEdittextDeleteallbuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publishnewpostThemeEdittextCount = finder.findRequiredViewAsType(source, R.id.publishnewpost_theme_edittext_count, "field 'publishnewpostThemeEdittextCount'", TextView.class);
    view = finder.findRequiredView(source, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost' and method 'onClick'");
    target.operationConfirmPublishpost = finder.castView(view, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost'", Button.class);
    operationConfirmPublishpostView = view;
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

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.publishnewpostThemeEdittext = null;
    target.publishnewpostThemeEdittextDeleteallbutton = null;
    target.publishnewpostThemeEdittextCount = null;
    target.operationConfirmPublishpost = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    publishnewpostThemeEdittextDeleteallbuttonView.setOnClickListener(null);
    publishnewpostThemeEdittextDeleteallbuttonView = null;
    operationConfirmPublishpostView.setOnClickListener(null);
    operationConfirmPublishpostView = null;

    // Clearing target last marks the binding as used; a later unbind hits the check above.
    this.target = null;
  }
}
