package com.evlelix.group.modules.job.common;

import android.content.Context;

/**
 * Screen size in pixels, and dp to px, from the given context's display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
