/*
 * Connects the views of a ForumUserAndModeratorActivity layout to the activity's fields and sends
 * taps on the toolbar icon and on eight icon rows to target.onClick. The constructor looks up each
 * view by id through the Finder and casts it to the field's type. For clickable views it also
 * keeps the View in a private field and attaches a listener. unbind undoes all of it: it nulls the
 * activity's view fields, detaches the nine listeners and drops target last. The binding is built
 * once and unbound once, and a second unbind throws.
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

public class ForumUserAndModeratorActivity_ViewBinding<T extends ForumUserAndModeratorActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null last, and that null is what marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * Each of the view fields below keeps one clickable view so unbind can detach its listener.
   * Views that only fill a field are not kept here.
   */
  private View view2131624602;

  private View view2131624297;

  private View view2131624299;

  private View view2131624301;

  private View view2131624303;

  private View view2131624307;

  private View view2131624312;

  private View view2131624309;

  private View view2131624310;

  /**
   * Every lookup is a required one. If an id is missing from source, Butter Knife's Finder throws,
   * and the description string, such as "field 'commonToolbarIcon' and method 'onClick'", names
   * what could not be bound.
   */
  public ForumUserAndModeratorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found as a plain View first. That way the
    // same instance can be cast into the field, stored for unbind and given the listener.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    // The debouncing listener filters rapid repeat taps, then hands the tapped view to the
    // activity's single onClick, which receives all nine clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, the second icon and the toolbar only fill fields, so the typed lookup is enough
    // and no reference is kept for unbind.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    // Each of the eight rows below follows one pattern: its TextView is bound as a plain field,
    // while the enclosing RelativeLayout carries the click listener, so a tap anywhere on the row
    // reaches onClick.
    target.iconIntentfloorTextview = finder.findRequiredViewAsType(source, R.id.icon_intentfloor_textview, "field 'iconIntentfloorTextview'", TextView.class);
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
    target.iconMyTransferTextview = finder.findRequiredViewAsType(source, R.id.icon_my_transfer_textview, "field 'iconMyTransferTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_transfer_layout, "field 'iconMyTransferLayout' and method 'onClick'");
    target.iconMyTransferLayout = finder.castView(view, R.id.icon_my_transfer_layout, "field 'iconMyTransferLayout'", RelativeLayout.class);
    view2131624312 = view;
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

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first call target is null, and the fields below are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields means the activity no longer holds the views after unbinding,
    // so they can be released with the layout.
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
    target.iconMyDeletepostTextview = null;
    target.iconMyDeletepostLayout = null;
    target.iconMyTransferTextview = null;
    target.iconMyTransferLayout = null;
    target.iconMyCopypostTextview = null;
    target.iconMyCopypostLayout = null;
    target.iconMyReleasepostTextview = null;
    target.iconMyReleasepostLayout = null;

    // Each listener captures target, so it is removed before the stored view is dropped. The guard
    // above ensures none of these fields is null here.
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
    view2131624307.setOnClickListener(null);
    view2131624307 = null;
    view2131624312.setOnClickListener(null);
    view2131624312 = null;
    view2131624309.setOnClickListener(null);
    view2131624309 = null;
    view2131624310.setOnClickListener(null);
    view2131624310 = null;

    // This runs last so that the guard at the top of unbind sees a fully cleared binding on any
    // later call.
    this.target = null;
  }
}
