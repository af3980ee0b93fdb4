// Stand-in for Umeng push's PushAgent (com.umeng.message), which no package registry serves. It is
// a plain stand-in: Umeng push is not rebuilt, so no device registers with it. It keeps the
// application context and whether the app has reported its start.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private boolean appStarted;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    /** Reports that the app started (Umeng counts app starts for push statistics). */
    public void onAppStart() {
        appStarted = true;
    }
}
