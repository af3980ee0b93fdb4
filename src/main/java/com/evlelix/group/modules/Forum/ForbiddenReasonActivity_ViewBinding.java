/*
 * Binds ForbiddenReasonActivity's views by resource id: every annotated field is looked up from
 * source and stored on the target. Clicks on the toolbar icon and the button are routed to
 * target.onClick through debouncing listeners. unbind clears the fields, removes both listeners
 * and drops the target, so a binding can be cleared only once.
 */
package com.evlelix.group.modules.Forum;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class ForbiddenReasonActivity_ViewBinding<T extends ForbiddenReasonActivity> implements Unbinder {
  protected T target;

  /**
   * These two views are kept so that unbind can remove their click listeners after the target's
   * fields are nulled.
   */
  private View commonToolbarIconView;

  private View activityForbiddenButtonView;

  public ForbiddenReasonActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A view that serves as both a field and a click source is found once and then cast.
    // findRequiredView throws if the layout lacks the id, so construction fails on the first
    // missing view.
    View view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.activityForbiddenTextview1 = finder.findRequiredViewAsType(source, R.id.activity_forbidden_textview1, "field 'activityForbiddenTextview1'", TextView.class);
    target.activityForbiddenTextview2 = finder.findRequiredViewAsType(source, R.id.activity_forbidden_textview2, "field 'activityForbiddenTextview2'", TextView.class);
    target.activityForbiddenTextview3 = finder.findRequiredViewAsType(source, R.id.activity_forbidden_textview3, "field 'activityForbiddenTextview3'", TextView.class);
    // The local view variable is reused for the second clickable view; its earlier value is
    // already saved in commonToolbarIconView.
    view = finder.findRequiredView(source, R.id.activity_forbidden_button, "field 'activityForbiddenButton' and method 'onClick'");
    target.activityForbiddenButton = finder.castView(view, R.id.activity_forbidden_button, "field 'activityForbiddenButton'", Button.class);
    activityForbiddenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moreTextview = finder.findRequiredViewAsType(source, R.id.more_textview, "field 'moreTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.activityForbiddenTextview1 = null;
    target.activityForbiddenTextview2 = null;
    target.activityForbiddenTextview3 = null;
    target.activityForbiddenButton = null;
    target.moreTextview = null;

    // Removing the listeners drops the view-to-activity reference held through the anonymous
    // listener classes.
    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    activityForbiddenButtonView.setOnClickListener(null);
    activityForbiddenButtonView = null;

    this.target = null;
  }
}
