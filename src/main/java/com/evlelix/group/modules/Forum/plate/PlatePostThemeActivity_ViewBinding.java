/*
 * Binds PlatePostThemeActivity's toolbar, list, refresh layout and loading overlay by id, after
 * the superclass binding has run. Only the toolbar back icon gets a click listener. It calls the
 * target's no-argument onClick, and unbind() clears the fields and detaches that listener.
 */
package com.evlelix.group.modules.Forum.plate;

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

public class PlatePostThemeActivity_ViewBinding<T extends PlatePostThemeActivity> extends PagedListActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can remove the back icon's listener.
   */
  private View commonToolbarIconView;

  public PlatePostThemeActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // Debounced, so a quick double tap on the back icon calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    // The second toolbar icon is bound but gets no listener on this screen.
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.listviewActivityMain = finder.findRequiredViewAsType(source, R.id.listview_activity_main, "field 'listviewActivityMain'", ListView.class);
  }

  /**
   * Call at most once. A second call would fail on the nulled commonToolbarIconView.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.swiperefreshlayout = null;
    target.dialogLoading = null;
    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.listviewActivityMain = null;

    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
  }
}
