/*
 * Binds views from an inflated MainFirstFragment layout into the target's fields and attaches
 * click handlers, then undoes it all in unbind. The constructor looks up each view in source by id
 * through the Finder; the quoted field text is what a lookup failure reports if a required view is
 * missing or has the wrong type. Three views also get debounced click listeners that forward to
 * the target's onClick. The constructor must run before unbind, and unbind works only once,
 * because it clears target and a second call throws.
 */
package com.evlelix.group.modules.main.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;

public class MainFirstFragment_ViewBinding<T extends MainFirstFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners; the target's fields alone would not give
   * access to these views once they are nulled.
   */
  private View navigationNotiveIconClearView;

  private View navigationNotiveView;

  private View madeTheListRlView;

  public MainFirstFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup points at every
    // binding that needs this view.
    view = finder.findRequiredView(source, R.id.navigation_notive_icon_clear, "field 'navigationNotiveIconClear' and method 'onClick'");
    target.navigationNotiveIconClear = finder.castView(view, R.id.navigation_notive_icon_clear, "field 'navigationNotiveIconClear'", ImageView.class);
    navigationNotiveIconClearView = view;
    // The library's debouncing listener calls doClick; this one passes the clicked view on, so the
    // target's onClick(View) receives it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_notive, "field 'navigationNotive' and method 'onClick'");
    target.navigationNotive = finder.castView(view, R.id.navigation_notive, "field 'navigationNotive'", RelativeLayout.class);
    navigationNotiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.navigationNotiveTextview = finder.findRequiredViewAsType(source, R.id.navigation_notive_textview, "field 'navigationNotiveTextview'", TextView.class);
    target.oftenRecyclerviewHorizontal = finder.findRequiredViewAsType(source, R.id.often_recyclerview_horizontal, "field 'oftenRecyclerviewHorizontal'", RecyclerView.class);
    target.interestRecyclerviewHorizontal = finder.findRequiredViewAsType(source, R.id.interest_recyclerview_horizontal, "field 'interestRecyclerviewHorizontal'", RecyclerView.class);
    target.boutiqueListView = finder.findRequiredViewAsType(source, R.id.boutique_listview, "field 'boutiqueListView'", ListView.class);
    target.madeTheListTextview = finder.findRequiredViewAsType(source, R.id.made_the_list_textview, "field 'madeTheListTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.made_the_list_rl, "field 'madeTheListRl' and method 'onClick'");
    target.madeTheListRl = finder.castView(view, R.id.made_the_list_rl, "field 'madeTheListRl'", RelativeLayout.class);
    madeTheListRlView = view;
    // Unlike the two listeners above, this one calls the no-argument onClick, so the target needs
    // both overloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationNotiveIconClear = null;
    target.navigationNotive = null;
    target.navigationNotiveTextview = null;
    target.oftenRecyclerviewHorizontal = null;
    target.interestRecyclerviewHorizontal = null;
    target.boutiqueListView = null;
    target.madeTheListTextview = null;
    target.madeTheListRl = null;
    target.swiperefreshlayout = null;
    target.dialogLoading = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    navigationNotiveIconClearView.setOnClickListener(null);
    navigationNotiveIconClearView = null;
    navigationNotiveView.setOnClickListener(null);
    navigationNotiveView = null;
    madeTheListRlView.setOnClickListener(null);
    madeTheListRlView = null;

    // Cleared last, so any later unbind hits the null check above.
    this.target = null;
  }
}
