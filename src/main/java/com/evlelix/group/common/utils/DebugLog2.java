package com.evlelix.group.common.utils;

import android.util.Log;

/**
 * Debug日志
 */
public class DebugLog2 {

    /**
     * 打印调试日志信息
     */
    public static void debug(String message) {
        Log.d("UtilDebug", message);
    }

    /**
     * 打印调试错误日志信息
     */
    public static void error(String message) {
        Log.e("UtilDebug", message);
    }

    /**
     * 打印调试日志信息
     */
    public static void debugWithTag(String tag, String message) {
        // The only method with a caller-supplied tag. The others all log under UtilDebug.
        Log.d(tag, message);
    }

    /**
     * 打印调试错误信息
     */
    public static void errorWithThrowable(String message, Throwable throwable) {
        // The throwable is passed through so its stack trace is logged with the message.
        Log.e("UtilDebug", message, throwable);
    }

}
