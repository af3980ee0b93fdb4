package com.evlelix.group.common.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表Presenter：BaseListPresenter with the members the main screen's fragments call on it.
 */
public abstract class BaseRecyclePresenter extends BaseListPresenter {

  public BaseRecyclePresenter(RefreshView view) {
    super(view);
  }

  /**
   * The adapter made by bindAdapter; null before that.
   */
  public BaseQuickAdapter getAdapter() {
    return adapter;
  }

  /**
   * Loads the first page, as a pull-to-refresh does.
   */
  public void loadData() {
    loadPage(1);
  }
}
