// Stand-in for Facebook Stetho's LogUtil (com.facebook.stetho.common), which the app calls but
// whose library is not on the class path. It is a plain stand-in: it writes to android.util.Log
// under the tag "stetho".
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "stetho";

    private LogUtil() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
