// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk), which no package
// registry serves. Only the members the tree calls: it reads the token out of the values a
// sign-in hands back.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    /** Expiry as wall-clock milliseconds; 0 means no expiry was given. */
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (values == null) {
            return accessToken;
        }
        accessToken.uid = nonNull(values.getString("uid"));
        accessToken.token = nonNull(values.getString("access_token"));
        accessToken.refreshToken = nonNull(values.getString("refresh_token"));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                long seconds = Long.parseLong(expiresIn);
                accessToken.expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0L;
            } catch (NumberFormatException e) {
                accessToken.expiresTime = 0L;
            }
        }
        return accessToken;
    }

    /** A token is present and has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token)
                && (expiresTime == 0L || System.currentTimeMillis() < expiresTime);
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
