/*
 * Binds the activity's views in its constructor, calling the base binding first and then looking
 * up each id. findRequiredView and findRequiredViewAsType fail with the given description string
 * if an id is missing or has the wrong type. unbind clears the fields in the reverse role and
 * detaches the one click listener it attached. The back icon's click is routed through a
 * debouncing listener to target.onClick.
 */
package com.evlelix.group.modules.im;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity_ViewBinding;

/**
 * Binds this activity's views when it is built and clears them in unbind. Fields declared in
 * PagedListActivity are left to the base binding.
 */
public class FriendApplicationListActivity_ViewBinding<T extends FriendApplicationListActivity> extends PagedListActivity_ViewBinding<T> {
  /**
   * The back icon view is kept here so unbind can detach its listener even after the target field
   * is nulled.
   */
  private View commonToolbarIconView;

  public FriendApplicationListActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first is
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.listviewActivityMain = finder.findRequiredViewAsType(source, R.id.listview_activity_main, "field 'listviewActivityMain'", ListView.class);
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken first, so the fields below are cleared through it whatever
    // super.unbind does with the stored target.
    T target = this.target;

    super.unbind();

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.listviewActivityMain = null;
    target.swiperefreshlayout = null;
    target.dialogLoading = null;

    // Detaching the listener drops the reference it holds to the target activity.
    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
  }
}
