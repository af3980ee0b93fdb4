/*
 * Connects GraduationSchoolActivity's annotated fields and click handler to its layout. The base
 * PagedListActivity binding runs first, then each required view is found by id and cast, and five
 * clickable views get debouncing listeners that call target.onClick. unbind reverses this: it
 * clears every field and listener so the activity's views are not held after unbinding.
 */
package com.evlelix.group.modules.im;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity_ViewBinding;

public class GraduationSchoolActivity_ViewBinding<T extends GraduationSchoolActivity> extends PagedListActivity_ViewBinding<T> {
  /**
   * Keep the five views given click listeners so unbind can remove those listeners; the other
   * views need no reference here.
   */
  private View view2131624602;

  private View view2131624090;

  private View view2131624091;

  private View view2131624389;

  private View view2131624392;

  /**
   * The superclass constructor binds the inherited fields first. A missing or wrongly typed view
   * is reported by the finder with the quoted field description.
   */
  public GraduationSchoolActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The toolbar icon is both a field and a click source, so it is found, cast, stored for
    // unbind, and given a listener, in that order.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    // Debouncing listeners drop repeated taps that come very close together, then forward the view
    // to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are fields only are found and cast in one call and get no listener.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.postingEdittext = finder.findRequiredViewAsType(source, R.id.posting_edittext, "field 'postingEdittext'", EditText.class);
    view = finder.findRequiredView(source, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1' and method 'onClick'");
    target.postingEdittextImageview1 = finder.castView(view, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1'", ImageView.class);
    view2131624090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2' and method 'onClick'");
    target.postingEdittextImageview2 = finder.castView(view, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2'", ImageView.class);
    view2131624091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.graduationSelectAreaTextview = finder.findRequiredViewAsType(source, R.id.graduation_select_area_textview, "field 'graduationSelectAreaTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.graduation_select_area, "field 'graduationSelectArea' and method 'onClick'");
    target.graduationSelectArea = finder.castView(view, R.id.graduation_select_area, "field 'graduationSelectArea'", RelativeLayout.class);
    view2131624389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.graduationSelectSchoolEdittext = finder.findRequiredViewAsType(source, R.id.graduation_select_school_edittext, "field 'graduationSelectSchoolEdittext'", EditText.class);
    view = finder.findRequiredView(source, R.id.operation_publish, "field 'operationPublish' and method 'onClick'");
    target.operationPublish = finder.castView(view, R.id.operation_publish, "field 'operationPublish'", Button.class);
    view2131624392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list, form, refresh layout, overlay and result layout are bound last; the activity swaps
    // the form and result layouts after a search.
    target.graduationSelectResultListview = finder.findRequiredViewAsType(source, R.id.graduation_select_result_listview, "field 'graduationSelectResultListview'", ListView.class);
    target.graduationSelectLayout = finder.findRequiredViewAsType(source, R.id.graduation_select_layout, "field 'graduationSelectLayout'", LinearLayout.class);
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    target.graduationSchoolLayout = finder.findRequiredViewAsType(source, R.id.graduation_school_layout, "field 'graduationSchoolLayout'", LinearLayout.class);
  }

  /**
   * Clears everything bound in the constructor so the activity's views can be released after
   * unbinding.
   */
  @Override
  public void unbind() {
    // The target is held in a local so the clearing below does not depend on the field after
    // super.unbind() runs.
    T target = this.target;

    super.unbind();
    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.postingEdittext = null;
    target.postingEdittextImageview1 = null;
    target.postingEdittextImageview2 = null;
    target.graduationSelectAreaTextview = null;
    target.graduationSelectArea = null;
    target.graduationSelectSchoolEdittext = null;
    target.operationPublish = null;
    target.graduationSelectResultListview = null;
    target.graduationSelectLayout = null;
    target.swiperefreshlayout = null;
    target.dialogLoading = null;
    target.graduationSchoolLayout = null;

    // Each stored clickable view has its listener removed and its reference dropped, so no
    // listener keeps calling onClick on the target.
    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624090.setOnClickListener(null);
    view2131624090 = null;
    view2131624091.setOnClickListener(null);
    view2131624091 = null;
    view2131624389.setOnClickListener(null);
    view2131624389 = null;
    view2131624392.setOnClickListener(null);
    view2131624392 = null;
  }
}
