package com.evlelix.group.core.helper;

import com.evlelix.group.R;
import com.evlelix.group.toast.ToastUtils;

/**
 * Static toasts, shown through ToastUtils.
 */
public class ToastHelper {

    public static void show(String text) {
        ToastUtils.showInfo(text);
    }

    /**
     * Like show, but the toast appears after delay milliseconds.
     */
    public static void showDelayed(String text, int delay) {
        ToastUtils.playSound(R.raw.info_recive);
        ToastUtils.showIconToastDelayed(R.drawable.ic_info, text, delay);
    }

    public static void showSuccess(String text) {
        ToastUtils.showSuccess(text);
    }

    public static void showWarning(String text) {
        ToastUtils.showWarning(text);
    }
}
