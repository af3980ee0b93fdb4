/*
 * Checks the screen where a server address is typed: saving writes the address to the UserToken
 * preferences, repoints the shared Retrofit client and starts LoadingActivity. The server is
 * opened directly in try-with-resources, and the first assertion makes sure the app does not
 * already point at it, so the later equalities show a change.
 */
package com.evlelix.group.account;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.modules.login.LoadingActivity;
import com.evlelix.group.modules.login.activity.LoadingPadingActivity;
import com.evlelix.stubs.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.account.AccountJobs.started;
import static com.evlelix.group.account.AccountJobs.tap;
import static com.evlelix.group.account.AccountJobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the server-URL screen (login.activity.LoadingPadingActivity). */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlTest {

    /**
     * Each call launches a new instance, which the last check uses to read the saved address back.
     */
    private static LoadingPadingActivity open() {
        return Jobs.launch(LoadingPadingActivity.class,
                new Intent(DMGroupApp.getInstance(), LoadingPadingActivity.class));
    }

    @Test
    public void theSavedAddressIsWhereTheAppTurnsAndTheLauncherStartsAgain() throws Exception {
        try (ReplacementServer server = new ReplacementServer().start()) {
            assertNotEquals(server.url(), HttpMethods.getInstance().getRetrofit().baseUrl().toString());
            LoadingPadingActivity screen = open();
            type(screen, R.id.et_visitor, server.url());
            tap(screen, R.id.button_login);

            // The address is saved under SHAREPREFRECE_LOGIN_URL.
            assertEquals(server.url(), screen.getSharedPreferences("UserToken", Context.MODE_PRIVATE)
                    .getString("SHAREPREFRECE_LOGIN_URL", null));
            // The shared client now uses the typed address as its base URL, without the app
            // restarting.
            assertEquals(server.url(), HttpMethods.getInstance().getRetrofit().baseUrl().toString());
            started(screen, LoadingActivity.class);
            assertTrue(screen.isFinishing());
            // A freshly opened screen fills the field from the saved address.
            assertEquals(server.url(), ((TextView) open().findViewById(R.id.et_visitor)).getText().toString());
        }
    }
}
