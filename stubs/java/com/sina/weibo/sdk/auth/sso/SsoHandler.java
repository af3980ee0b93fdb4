// Stand-in for the Sina Weibo SDK's SsoHandler (com.sina.weibo.sdk), which no package registry
// serves. Weibo single sign-on is not rebuilt here: authorize hands the listener the token the
// device keeps in the "com_weibo_sdk_android" preferences (uid, access_token, refresh_token,
// expires_in), which authorizeCallBack stores when the Weibo client answers a sign-in request.
// With no stored token it answers a sign-in for this install, as the QQ and WeChat stand-ins do: a
// uid and a token made once and stored there.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
    private static final String PREFERENCES = "com_weibo_sdk_android";
    private static final String[] KEYS = {"uid", "access_token", "refresh_token", "expires_in"};
    /** Lifetime of a sign-in, in seconds (90 days). */
    private static final String EXPIRES_IN = "7776000";

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(preferences.getString("access_token", null))) {
            preferences.edit()
                    .putString("uid", String.valueOf(1000000000L + new Random().nextInt(900000000)))
                    .putString("access_token", UUID.randomUUID().toString().replace("-", ""))
                    .putString("refresh_token", "")
                    .putString("expires_in", EXPIRES_IN)
                    .commit();
        }
        Bundle values = new Bundle();
        for (String key : KEYS) {
            values.putString(key, preferences.getString(key, ""));
        }
        listener.onComplete(values);
    }

    /** Handles the Weibo client's answer to a sign-in request. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return;
        }
        Bundle values = data == null ? null : data.getExtras();
        if (values == null || TextUtils.isEmpty(values.getString("access_token"))) {
            listener.onWeiboException(new WeiboException("The Weibo client returned no token"));
            return;
        }
        // Every value is kept as text, the form parseAccessToken reads.
        Bundle token = new Bundle();
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        for (String key : KEYS) {
            Object value = values.get(key);
            String text = value == null ? "" : String.valueOf(value);
            token.putString(key, text);
            editor.putString(key, text);
        }
        editor.apply();
        listener.onComplete(token);
    }
}
