/*
 * Adapter host that also takes a refresh listener and can start a refresh.
 */
package com.evlelix.group.common.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新控件
 *
 */
public interface RefreshView extends AdapterHost {

  void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

  void refresh();
}
