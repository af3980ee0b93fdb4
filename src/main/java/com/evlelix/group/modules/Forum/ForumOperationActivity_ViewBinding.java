/*
 * Binds the views of ForumOperationActivity's layout into that activity's fields and sends clicks
 * on nine of them to its onClick method. The constructor looks up each view through the Finder and
 * casts it to the field's type. It attaches a debounced listener to each clickable view and keeps
 * that view in a private field. unbind may run once after binding: it clears the activity's
 * fields, detaches the listeners through the kept views and drops the target, so a second call
 * throws.
 */
package com.evlelix.group.modules.Forum;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

/**
 * T lets the same binding serve ForumOperationActivity or a subclass; this class assigns the
 * activity's fields directly, so they must be visible to it.
 */
public class ForumOperationActivity_ViewBinding<T extends ForumOperationActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these view fields holds one clickable view, kept apart so unbind can still remove its
   * listener after the matching activity field has been set to null.
   */
  private View view2131624602;

  private View view2131624297;

  private View view2131624299;

  private View view2131624301;

  private View view2131624303;

  private View view2131624305;

  private View view2131624307;

  private View view2131624309;

  private View view2131624310;

  /**
   * finder decides how source is searched, for example an activity or a view. Every lookup here is
   * required, so a layout lacking any of these ids makes the constructor throw, and the quoted
   * description is the text used in that error.
   */
  public ForumOperationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are first found untyped, so the same View object can be stored for unbind
    // before it is cast into the typed field.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    // The debounced listener drops a repeated click that arrives before the previous one has been
    // handled. All nine listeners call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept for unbind.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.iconIntentfloorTextview = finder.findRequiredViewAsType(source, R.id.icon_intentfloor_textview, "field 'iconIntentfloorTextview'", TextView.class);
    // Each row below follows the same pattern: its text view is bound only as a field, while its
    // layout container is the clickable part that gets a listener.
    view = finder.findRequiredView(source, R.id.icon_intentfloor_layout, "field 'iconIntentfloorLayout' and method 'onClick'");
    target.iconIntentfloorLayout = finder.castView(view, R.id.icon_intentfloor_layout, "field 'iconIntentfloorLayout'", RelativeLayout.class);
    view2131624297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconRefreshTextview = finder.findRequiredViewAsType(source, R.id.icon_refresh_textview, "field 'iconRefreshTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_refresh_layout, "field 'iconRefreshLayout' and method 'onClick'");
    target.iconRefreshLayout = finder.castView(view, R.id.icon_refresh_layout, "field 'iconRefreshLayout'", RelativeLayout.class);
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyProgramTextview = finder.findRequiredViewAsType(source, R.id.icon_my_program_textview, "field 'iconMyProgramTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_program_layout, "field 'iconMyProgramLayout' and method 'onClick'");
    target.iconMyProgramLayout = finder.castView(view, R.id.icon_my_program_layout, "field 'iconMyProgramLayout'", RelativeLayout.class);
    view2131624301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyConvertibletopTextview = finder.findRequiredViewAsType(source, R.id.icon_my_convertibletop_textview, "field 'iconMyConvertibletopTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_convertibletop_layout, "field 'iconMyConvertibletopLayout' and method 'onClick'");
    target.iconMyConvertibletopLayout = finder.castView(view, R.id.icon_my_convertibletop_layout, "field 'iconMyConvertibletopLayout'", RelativeLayout.class);
    view2131624303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyUsertoolsTextview = finder.findRequiredViewAsType(source, R.id.icon_my_usertools_textview, "field 'iconMyUsertoolsTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_usertools_layout, "field 'iconMyUsertoolsLayout' and method 'onClick'");
    target.iconMyUsertoolsLayout = finder.castView(view, R.id.icon_my_usertools_layout, "field 'iconMyUsertoolsLayout'", RelativeLayout.class);
    view2131624305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyDeletepostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_deletepost_textview, "field 'iconMyDeletepostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_deletepost_layout, "field 'iconMyDeletepostLayout' and method 'onClick'");
    target.iconMyDeletepostLayout = finder.castView(view, R.id.icon_my_deletepost_layout, "field 'iconMyDeletepostLayout'", RelativeLayout.class);
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyCopypostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_copypost_textview, "field 'iconMyCopypostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_copypost_layout, "field 'iconMyCopypostLayout' and method 'onClick'");
    target.iconMyCopypostLayout = finder.castView(view, R.id.icon_my_copypost_layout, "field 'iconMyCopypostLayout'", RelativeLayout.class);
    view2131624309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyReleasepostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_releasepost_textview, "field 'iconMyReleasepostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_releasepost_layout, "field 'iconMyReleasepostLayout' and method 'onClick'");
    target.iconMyReleasepostLayout = finder.castView(view, R.id.icon_my_releasepost_layout, "field 'iconMyReleasepostLayout'", RelativeLayout.class);
    view2131624310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up; calling it again throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields are cleared first, so the activity holds no view references after
    // unbinding.
    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.iconIntentfloorTextview = null;
    target.iconIntentfloorLayout = null;
    target.iconRefreshTextview = null;
    target.iconRefreshLayout = null;
    target.iconMyProgramTextview = null;
    target.iconMyProgramLayout = null;
    target.iconMyConvertibletopTextview = null;
    target.iconMyConvertibletopLayout = null;
    target.iconMyUsertoolsTextview = null;
    target.iconMyUsertoolsLayout = null;
    target.iconMyDeletepostTextview = null;
    target.iconMyDeletepostLayout = null;
    target.iconMyCopypostTextview = null;
    target.iconMyCopypostLayout = null;
    target.iconMyReleasepostTextview = null;
    target.iconMyReleasepostLayout = null;

    // Each listener is removed before its view field is dropped. The listeners capture target, so
    // leaving them attached would keep the activity reachable from the views.
    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624297.setOnClickListener(null);
    view2131624297 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624301.setOnClickListener(null);
    view2131624301 = null;
    view2131624303.setOnClickListener(null);
    view2131624303 = null;
    view2131624305.setOnClickListener(null);
    view2131624305 = null;
    view2131624307.setOnClickListener(null);
    view2131624307 = null;
    view2131624309.setOnClickListener(null);
    view2131624309 = null;
    view2131624310.setOnClickListener(null);
    view2131624310 = null;

    // Cleared last; a null target is the state the check at the top of unbind looks for.
    this.target = null;
  }
}
