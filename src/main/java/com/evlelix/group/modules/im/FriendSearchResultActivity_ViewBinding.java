/*
 * Binds FriendSearchResultActivity's views, and unbind releases them. The constructor first lets
 * the parent binding handle the base class views. It then finds each view by id, casts it to its
 * field's type and stores it on the target. Three views also get click listeners that forward to
 * target.onClick, so the activity's switch on view id handles the back icon, the more icon and the
 * school bar. unbind clears every field and detaches those three listeners.
 */
package com.evlelix.group.modules.im;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity_ViewBinding;

public class FriendSearchResultActivity_ViewBinding<T extends FriendSearchResultActivity> extends PagedListActivity_ViewBinding<T> {
  /**
   * These three fields keep the clickable views so unbind can remove their listeners later.
   */
  private View view2131624602;

  private View view2131624604;

  private View view2131624428;

  public FriendSearchResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView fails if the layout lacks this id. The message text names the field and the
    // method that need it, for that error.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2' and method 'onClick'");
    target.commonToolbarIcon2 = finder.castView(view, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    view2131624604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one step.
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.activityListview3Textview = finder.findRequiredViewAsType(source, R.id.activity_listview3_textview, "field 'activityListview3Textview'", TextView.class);
    target.operationPublish = finder.findRequiredViewAsType(source, R.id.operation_publish, "field 'operationPublish'", Button.class);
    target.listviewActivityMain = finder.findRequiredViewAsType(source, R.id.listview_activity3_main, "field 'listviewActivityMain'", ListView.class);
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    target.activityListview3TextviewLayout = finder.findRequiredViewAsType(source, R.id.activity_listview3_textview_layout, "field 'activityListview3TextviewLayout'", LinearLayout.class);
    target.activityListview3GraduationSchoolTextview = finder.findRequiredViewAsType(source, R.id.activity_listview3_graduation_school_textview, "field 'activityListview3GraduationSchoolTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.activity_listview3_graduation_school_layout, "field 'activityListview3GraduationSchoolLayout' and method 'onClick'");
    target.activityListview3GraduationSchoolLayout = finder.castView(view, R.id.activity_listview3_graduation_school_layout, "field 'activityListview3GraduationSchoolLayout'", RelativeLayout.class);
    view2131624428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingbar = finder.findRequiredViewAsType(source, R.id.loadingbar, "field 'loadingbar'", ProgressBar.class);
    target.loadingtips = finder.findRequiredViewAsType(source, R.id.loadingtips, "field 'loadingtips'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local first, so the subclass fields can still be cleared after the
    // base class's unbind has run.
    T target = this.target;
    super.unbind();

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.activityListview3Textview = null;
    target.operationPublish = null;
    target.listviewActivityMain = null;
    target.swiperefreshlayout = null;
    target.dialogLoading = null;
    target.activityListview3TextviewLayout = null;
    target.activityListview3GraduationSchoolTextview = null;
    target.activityListview3GraduationSchoolLayout = null;
    target.loadingbar = null;
    target.loadingtips = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624604.setOnClickListener(null);
    view2131624604 = null;
    view2131624428.setOnClickListener(null);
    view2131624428 = null;
  }
}
