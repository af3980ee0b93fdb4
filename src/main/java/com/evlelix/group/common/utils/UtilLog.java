package com.evlelix.group.common.utils;

import android.content.Context;

/**
 * 日志工具：调试与错误日志记在DebugLog2的UtilDebug标签下，Toast用ToolUtil.toastShow显示。
 */
public class UtilLog {

    public static void d(String message) {
        DebugLog2.debug(message);
    }

    public static void e(String message) {
        DebugLog2.error(message);
    }

    public static void e(String message, Throwable throwable) {
        DebugLog2.errorWithThrowable(message, throwable);
    }

    public static void Toast(Context context, String message) {
        ToolUtil.toastShow(context, message);
    }
}
