/*
 * Routes BaseActivity's hooks into chains of simpler overridable methods. The layout id passes
 * through getContentView and then getLayoutResId. View setup runs initView, then setupViews, then
 * bindViews, so overriding one link without calling super skips the links after it.
 */
package com.evlelix.group.common.activity;

import android.os.Bundle;

import com.evlelix.group.common.base.BaseActivity;

/**
 * 简单Activity：布局由getContentView/getLayoutResId给出，或在onCreate中自行设置
 *
 */
public abstract class SimpleActivity extends BaseActivity {

  @Override
  protected void configure(ActivityConfig config) {
    // Without a layout id the subclass sets its content and binds its views in onCreate.
    config.enabled = getLayoutId() != 0;
  }

  /**
   * Returns 0 unless a subclass overrides a link in the chain, and 0 turns config.enabled off.
   */
  @Override
  protected int getLayoutId() {
    return getContentView();
  }

  protected int getContentView() {
    return getLayoutResId();
  }

  protected int getLayoutResId() {
    return 0;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    initData();
  }

  protected void initData() {
  }

  @Override
  protected void initViews() {
    initView();
  }

  protected void initView() {
    setupViews();
  }

  protected void setupViews() {
    bindViews();
  }

  protected void bindViews() {
  }

  /**
   * 空标题：保留清单中的标题
   */
  @Override
  public String getTitleText() {
    return null;
  }
}
