/*
 * Shows a tip dialog about concise topic mode unless a stored AppPrefs flag says it was
 * acknowledged. Only the left button sets that flag. The right button's action is empty, so
 * choosing it lets the tip appear again on the next call.
 */
package com.evlelix.group.common.dialog;

import android.content.Context;

import com.evlelix.group.prefs.AppPrefs;

/**
 * 简洁模式提示弹窗
 */
public final class ConciseTopicModeTip {

  public static void show(Context context) {
    final String TIP_KEY = "CONCISE_TOPIC_MODE_TIP_ACKNOWLEDGED";
    boolean acknowledged =
        AppPrefs.getInstance().getBoolean(TIP_KEY, false);
    if (acknowledged) {
      return;
    }

    DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(context);
    builder.setTitle("简洁模式提示");
    builder.setContent("开启后，可通过长按帖子内容来操作复制、查看楼主资料、点赞、打赏等操作。");
    builder.setLeftButton("我知道了", () -> AppPrefs.getInstance().putBoolean(TIP_KEY, true));
    builder.setRightButton("确定", () -> {
      /* Nothing */ });
    builder.build().show();
  }
}
