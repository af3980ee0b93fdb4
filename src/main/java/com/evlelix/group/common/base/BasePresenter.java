/*
 * Adds nothing to BaseListPresenter beyond a constructor passing the view upward.
 */
package com.evlelix.group.common.base;

/**
 * 列表Presenter：BaseListPresenter在RecycleActivity.getPresenter中的名称
 */
public abstract class BasePresenter extends BaseListPresenter {

  public BasePresenter(RefreshView view) {
    super(view);
  }
}
