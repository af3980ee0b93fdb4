package com.evlelix.group.common.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 下拉刷新控件：RefreshView under the names HomeFragment and MessageFragment implement.
 * finishRefresh stops the spinner (RefreshView.refresh), and getOnItemClickListener gives the item
 * click handler (AdapterHost.getItemClickListener).
 */
public interface RefreshableView extends RefreshView {

  void finishRefresh();

  BaseQuickAdapter.OnItemClickListener getOnItemClickListener();

  @Override
  default void refresh() {
    finishRefresh();
  }

  @Override
  default BaseQuickAdapter.OnItemClickListener getItemClickListener() {
    return getOnItemClickListener();
  }
}
