/*
 * Binds TranspantPostActivity's own views after its parent binding has bound the PagedListActivity
 * ones. The toolbar icon and the publish button each send debounced clicks to onClick(View), which
 * tells them apart by view id. Both clicked views are kept so unbind can remove their listeners.
 * unbind lets the parent release its part first, then nulls this class's fields and listeners.
 */
package com.evlelix.group.modules.Forum;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;

public class TranspantPostActivity_ViewBinding<T extends com.evlelix.group.modules.Forum.TranspantPostActivity> extends com.evlelix.group.modules.im.help.PagedListActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the toolbar icon's listener.
   */
  private View view2131624602;

  /**
   * Kept only so unbind can remove the publish button's listener.
   */
  private View view2131624392;

  public TranspantPostActivity_ViewBinding(final T target, Finder finder, Object source) {
    // Parent fields are bound first, and the inherited target reference is set here for unbind to
    // read.
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can choose the action by its id.
        target.onClick(p0);
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.activityListview3Textview = finder.findRequiredViewAsType(source, R.id.activity_listview3_textview, "field 'activityListview3Textview'", TextView.class);
    target.listviewActivity3Main = finder.findRequiredViewAsType(source, R.id.listview_activity3_main, "field 'listviewActivity3Main'", ListView.class);
    // Same lookup-and-listener pattern as the toolbar icon, with the button also stored in its own
    // field.
    view = finder.findRequiredView(source, R.id.operation_publish, "field 'operationPublish' and method 'onClick'");
    target.operationPublish = finder.castView(view, R.id.operation_publish, "field 'operationPublish'", Button.class);
    view2131624392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Target is copied to a local first, so the nulling below does not rely on this.target after
    // super.unbind has run.
    T target = this.target;
    super.unbind();

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.activityListview3Textview = null;
    target.listviewActivity3Main = null;
    target.operationPublish = null;
    target.swiperefreshlayout = null;
    target.dialogLoading = null;

    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624392.setOnClickListener(null);
    view2131624392 = null;
  }
}
