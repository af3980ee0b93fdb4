/*
 * Static shortcuts that pass log messages to DebugLog's debug, error and error-with-throwable
 * calls, and short on-screen messages to ToolUtil.toastShow.
 */
package com.evlelix.group.common.utils;

import android.content.Context;

/**
 * 日志工具：调试与错误日志记在DebugLog的UtilDebug标签下，Toast用ToolUtil.toastShow显示。
 */
public class UtilLog {

    public static void d(String message) {
        DebugLog.debug(message);
    }

    public static void e(String message) {
        DebugLog.error(message);
    }

    public static void e(String message, Throwable throwable) {
        DebugLog.errorWithThrowable(message, throwable);
    }

    public static void Toast(Context context, String message) {
        ToolUtil.toastShow(context, message);
    }
}
