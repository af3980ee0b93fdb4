package com.evlelix.group.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 中间层Activity：固定生命周期的钩子顺序
 *
 */
public abstract class MiddleLevelActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    onInitState();
    super.onCreate(savedInstanceState);

    // A subclass without a layout id sets its content itself after super.onCreate.
    int layoutId = getLayoutId();
    if (layoutId != 0) {
      setContentView(layoutId);
    }
    onPrepareUi();
    // Its overrides bind the views and fill them in (e.g. MallCashingDetailsActivity,
    // ReportPostActivity), so it runs once the layout is set.
    onContentViewSet();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    onNewIntentReceived(intent);
  }

  /**
   * 布局资源，0表示由子类自行设置
   */
  protected int getLayoutId() {
    return 0;
  }

  protected void onInitState() {
  }

  protected void onPrepareUi() {
  }

  protected void onContentViewSet() {
  }

  protected void onNewIntentReceived(Intent intent) {
  }
}
