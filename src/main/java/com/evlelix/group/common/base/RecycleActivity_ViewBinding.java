/*
 * Looks up the list, the refresh layout, the toolbar title and two toolbar icons of a
 * RecycleActivity in the source view and assigns them to its fields. The back and more icons get
 * debounced click listeners that call backClick, and moreClick with the clicked view. Each
 * required lookup throws when its id is missing or the view has another type. unbind leaves fields
 * and listeners untouched.
 */
package com.evlelix.group.common.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class RecycleActivity_ViewBinding implements Unbinder {

  public RecycleActivity_ViewBinding(final RecycleActivity target, View source) {
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(
        source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // One lookup serves both the field and the click listener, which is why the view variable is
    // reused.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivBack' and method 'backClick'");
    target.ivBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_more, "field 'ivMore' and method 'moreClick'");
    target.ivMore = Utils.castView(view, R.id.iv_toolbar_more, "field 'ivMore'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
