/*
 * Assigns a RecycleFragment's list and refresh layout from the source view. Each lookup throws
 * when its id is missing or the view has another type, and unbind leaves both fields set.
 */
package com.evlelix.group.common.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class RecycleFragment_ViewBinding implements Unbinder {

  public RecycleFragment_ViewBinding(RecycleFragment target, View source) {
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(
        source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
