/*
 * Adds no logic: each method hands its arguments straight to GroupUtils, so behaviour, including
 * the prompt in checkEmpty, is decided there.
 */
package com.evlelix.group.common.utils;

import android.content.Context;

/**
 * 首页各Fragment使用的工具方法，均由GroupUtils完成。
 */
public class CommonUtils {

    public static void startActivity(Context context, Class<?> cls) {
        GroupUtils.startActivity(context, cls);
    }

    /**
     * 输入为空时提示并返回true。
     */
    public static boolean checkEmpty(Context context, String input) {
        return GroupUtils.checkSearchInput(context, input);
    }

    public static boolean isAdmin() {
        return GroupUtils.isAdmin();
    }
}
