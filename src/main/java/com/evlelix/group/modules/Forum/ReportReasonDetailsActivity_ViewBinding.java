/*
 * Binds the report-reason details screen's views into the target activity's fields and sends
 * debounced toolbar-icon clicks to the activity's no-argument onClick. The constructor finds each
 * required view in the source through the Finder, casts it and assigns it. unbind reverses this:
 * it nulls every field it set, removes the icon's listener and drops the target, so it works once
 * per binding.
 */
package com.evlelix.group.modules.Forum;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class ReportReasonDetailsActivity_ViewBinding<T extends ReportReasonDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the toolbar icon only so unbind can remove the click listener attached in the
   * constructor.
   */
  private View view2131624602;

  public ReportReasonDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The icon is looked up once and used both for the field and for the click listener, so the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.activityReportTextview1 = finder.findRequiredViewAsType(source, R.id.activity_report_textview1, "field 'activityReportTextview1'", TextView.class);
    target.activityReportTextview2 = finder.findRequiredViewAsType(source, R.id.activity_report_textview2, "field 'activityReportTextview2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of on a null
    // dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.activityReportTextview1 = null;
    target.activityReportTextview2 = null;

    view2131624602.setOnClickListener(null);
    view2131624602 = null;

    // Clearing target last is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
