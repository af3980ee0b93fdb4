/*
 * Feeds envelopes parsed by the app's own Gson to ResponseSubscriber.onNext and records in calls
 * which callback fires. Code 200 with items reaches onSuccess and leaves the response's user
 * status as the app-wide one. Code 200 with an empty list reaches onEmpty. Code 9003 shows a
 * dialog when the subscriber has a context; without one it fails like other codes do. A failure
 * reaches onFailure with the envelope's result text.
 */
package com.evlelix.group.api;

import android.app.Dialog;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.modules.login.LoadingActivity;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The response envelope's codes, as every screen's ResponseSubscriber sorts them. */
@RunWith(RobolectricTestRunner.class)
public class ResponseSubscriberTest {

    /**
     * JUnit makes a new test instance for each test method, so this log starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    private ResponseSubscriber<ApiResponse> subscriber(android.content.Context context) {
        // Each callback appends one entry, so the list shows both which callbacks ran and how many
        // times.
        return new ResponseSubscriber<ApiResponse>(context, false, false) {
            @Override
            protected void onSuccess(ApiResponse response) {
                calls.add("success");
            }

            @Override
            protected void onEmpty() {
                calls.add("empty");
            }

            @Override
            protected void onFailure(ApiResponse response) {
                calls.add("failure " + response.getResult());
            }
        };
    }

    /** An answer as the app's own Gson reads it off the wire. */
    private static QueryResponse<String> page(String json) {
        // Parsing through the app's Gson checks the field names the app really reads; Gson's
        // fromJson accepts the lenient JSON used here, with unquoted keys and single quotes.
        return HttpMethods.getInstance().getGson().fromJson(json, new TypeToken<QueryResponse<String>>() {
        }.getType());
    }

    @Test
    public void code200WithItemsSucceedsAndKeepsTheUserStatus() {
        QueryResponse<String> response = page("{code:200, items:['a'], userStatus:{}, page:{page:1}}");
        subscriber(null).onNext(response);
        assertEquals(Collections.singletonList("success"), calls);
        // assertSame rather than assertEquals: the app must hold the very object that came in the
        // response.
        assertSame(response.getUserStatus(), DMGroupApp.getUserStatus());
    }

    @Test
    public void code200WithoutItemsIsEmpty() {
        subscriber(null).onNext(page("{code:200, items:[]}"));
        assertEquals(Collections.singletonList("empty"), calls);
    }

    @Test
    public void code9003AsksToLogInAndOtherCodesFail() {
        LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        subscriber(screen).onNext(page("{code:9003, result:'message 9003'}"));
        // Runs the posted main-looper work so any dialog the 9003 path posts is showing before it
        // is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(calls.isEmpty());

        subscriber(screen).onNext(page("{code:500, result:'message 500'}"));
        assertEquals(Collections.singletonList("failure message 500"), calls);
    }

    @Test
    public void code9003WithoutAContextFails() {
        subscriber(null).onNext(page("{code:9003, result:'message 9003'}"));
        assertEquals(Collections.singletonList("failure message 9003"), calls);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
