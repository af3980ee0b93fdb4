/*
 * Checks the visitor path through login: tapping the visitor entry must finish the login screen,
 * mark the app-wide client user as a visitor with no token, and start the main screen. On that
 * screen's fourth page, the log-in prompt must show and the logged-in view must not. A replacement
 * server is started before each test and closed after it, so requests made while entering do not
 * carry over between tests.
 */
package com.evlelix.group.account;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.account.AccountJobs.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: enter as a visitor. */
@RunWith(RobolectricTestRunner.class)
public class VisitorTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void aVisitorEntersTheMainScreenWhoseMePageOffersToLogIn() {
        LoginActivity login = AccountJobs.loginScreen();
        tap(login, R.id.login_text_visitor);

        assertTrue(login.isFinishing());
        assertTrue(DMGroupApp.getClientUser().isVisitor());
        assertNull(DMGroupApp.getClientUser().getToken());
        MainActivity main = Jobs.next(login, MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Runs the posted main-looper work so the page switch and its view updates land before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.login_to_view).isShown());
        assertFalse(main.findViewById(R.id.login_op_view).isShown());
    }
}
