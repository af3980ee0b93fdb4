/*
 * Checks that the Retrofit base URL follows the login-URL entry in the "UserToken" preferences,
 * falls back to HttpMethods.BASE_URL when none is stored, and that the socket URL comes from the
 * same address.
 */
package com.evlelix.group.api;

import android.content.Context;

import com.evlelix.group.DMGroupApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The app reaches its server through its own server-URL setting, else the built-in address. */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {

    @Test
    public void theServerUrlSettingChoosesTheServer() {
        // reset is called before each getInstance so the base URL is worked out again from the
        // current preferences.
        HttpMethods.reset();
        assertEquals(HttpMethods.BASE_URL, HttpMethods.getInstance().getRetrofit().baseUrl().toString());

        DMGroupApp.getInstance().getSharedPreferences("UserToken", Context.MODE_PRIVATE).edit()
                .putString("SHAREPREFRECE_LOGIN_URL", "http://127.0.0.1:8123").commit();
        HttpMethods.reset();
        assertEquals("http://127.0.0.1:8123/", HttpMethods.getInstance().getRetrofit().baseUrl().toString());
        assertEquals("ws://127.0.0.1:8123/api/im/ws", HttpMethods.getSocketUrl());
    }
}
