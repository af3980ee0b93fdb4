// Stand-in for Tencent QQ Connect's Tencent class (com.tencent.tauth: QQ sign-in and share to QQ),
// which no package registry serves. It is a plain stand-in: QQ Connect is not rebuilt. login
// answers the listener with the JSON object a QQ sign-in gives (access_token, openid, expires_in);
// the token and openid are random ids made once per app install and kept in the app's
// SharedPreferences. shareToQQ reports onComplete. Answers are posted to the main thread, where the
// QQ client's answers would arrive. onActivityResultData reads an answer carried by a result
// intent: a cancelled result, or a JSON response under the extra "qq_response".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    private static final String PREFERENCES = "tencent_qq_stand_in";
    private static final String EXTRA_RESPONSE = "qq_response";
    /** Lifetime of a sign-in, in seconds (90 days). */
    private static final String EXPIRES_IN = "7776000";

    private static boolean permissionGranted;

    private final String appId;
    private final Context context;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext());
    }

    /** Keeps the user's answer to the privacy policy. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (response == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
        return true;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("ret", 0);
        fields.put("openid", installId(preferences, "openid_" + appId));
        fields.put("access_token", installId(preferences, "access_token_" + appId));
        fields.put("expires_in", EXPIRES_IN);
        final JSONObject response = new JSONObject(fields);
        post(() -> listener.onComplete(response));
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final JSONObject response = new JSONObject(Collections.singletonMap("ret", 0));
        post(() -> listener.onComplete(response));
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** The id kept under key, made on first use. */
    private static String installId(SharedPreferences preferences, String key) {
        String id = preferences.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            preferences.edit().putString(key, id).apply();
        }
        return id;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
