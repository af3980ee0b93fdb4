/*
 * Drives the app under Robolectric against a ReplacementServer to check two ways a session ends:
 * the account being signed in on another device, and logging out from the account screen. setUp
 * creates a user whose stored password is the digest of secret8, signs in as that user and keeps
 * the first token, so every test starts signed in and can compare later tokens with it.
 * loggedInElsewhere saves a phone and password in the UserToken preferences and issues a second
 * server token before it opens the prompt, so the prompt's relogin has an account to use.
 */
package com.evlelix.group.account;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.login.activity.LoginPassActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.account.AccountActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.evlelix.group.account.AccountJobs.confirm;
import static com.evlelix.group.account.AccountJobs.started;
import static com.evlelix.group.account.AccountJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: log in again after being logged out elsewhere (login.activity.LoginPassActivity), and log
 * out (AccountActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private static final String PHONE = "13900000008";

    private ReplacementServer server;
    private UserRecord user;
    /**
     * Token from the sign-in in setUp; later checks compare against it to tell a new session from
     * the old one, or to see the old one revoked.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        // The server keeps AppUtils.digestHex of the plain password, and the same nickname goes to
        // Jobs.signIn on the next line.
        user = server.store().createUser(PHONE, AppUtils.digestHex("secret8"), "阿八");
        Jobs.signIn(server, PHONE, "阿八");
        token = DMGroupApp.getClientUser().getToken();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** The prompt shown after the account logged in on another device, with the saved account. */
    private LoginPassActivity loggedInElsewhere(String savedPassword) {
        // commit writes synchronously, unlike apply, so the saved phone and password are already
        // on disk when the prompt opens and reads them.
        DMGroupApp.getInstance().getSharedPreferences("UserToken", Context.MODE_PRIVATE).edit()
                .putString("login", PHONE).putString("passWord", savedPassword).commit();
        // A fresh token is issued on the server, as a sign-in elsewhere would cause, while the
        // client still holds the token from setUp.
        server.store().issueToken(user);
        LoginPassActivity prompt = Jobs.launch(LoginPassActivity.class,
                new Intent(DMGroupApp.getInstance(), LoginPassActivity.class));
        assertEquals("检测到您的账号在其他设备上登录,是否需要重新登录?",
                ((TextView) prompt.findViewById(R.id.dialog_content)).getText().toString());
        return prompt;
    }

    @Test
    public void reloginWithTheSavedAccountTakesANewSession() {
        // The saved password is the right one here, so relogin should succeed without leaving the
        // prompt: it finishes, the client token changes, and the server maps the new token back to
        // the same user.
        LoginPassActivity prompt = loggedInElsewhere("secret8");
        tap(prompt, R.id.dialog_button_relogin);

        Jobs.waitFor("the relogin", prompt::isFinishing);
        String newToken = DMGroupApp.getClientUser().getToken();
        assertNotEquals(token, newToken);
        assertEquals(user, server.store().userByToken(newToken));
        // getNextStartedActivity returning null shows the relogin started no other screen.
        assertNull(shadowOf(prompt).getNextStartedActivity());
    }

    @Test
    public void loggingOutFromThePromptOrARefusedReloginOpensTheLoginScreen() {
        LoginPassActivity prompt = loggedInElsewhere("secret8");
        // The second prompt button logs out at once, with no server round trip awaited: the login
        // screen starts and the client token is cleared.
        tap(prompt, R.id.dialog_button_relogin2);
        started(prompt, LoginActivity.class);
        assertNull(DMGroupApp.getClientUser().getToken());

        // Sign in again so the second half also starts from a live session, then save a password
        // that differs from secret8 so the server refuses the relogin.
        Jobs.signIn(server, PHONE, "阿八");
        LoginPassActivity refused = loggedInElsewhere("changed-elsewhere");
        tap(refused, R.id.dialog_button_relogin);
        // The refusal arrives asynchronously, so poll with peek, which leaves the intent in place
        // for started to read.
        Jobs.waitFor("the login screen", () -> shadowOf(refused).peekNextStartedActivity() != null);
        started(refused, LoginActivity.class);
        assertNull(DMGroupApp.getClientUser().getToken());
    }

    @Test
    public void logoutFromTheAccountScreenEndsTheSessionAndOpensTheLoginScreen() {
        MainActivity main = Jobs.launch(MainActivity.class, new Intent(DMGroupApp.getInstance(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, R.id.layout_account);
        AccountActivity account = Jobs.next(main, AccountActivity.class);
        TextView boundPhone = account.findViewById(R.id.account_bind_phone_text);
        // The bound phone is filled in after the screen opens, so it is waited for rather than
        // read at once.
        Jobs.waitFor("the bound phone", () -> PHONE.contentEquals(boundPhone.getText()));

        tap(account, R.id.account_exit);
        // The exit button raises a confirmation; confirm accepts it, which starts the logout.
        confirm();
        Jobs.waitFor("the logout", () -> DMGroupApp.getClientUser().getToken() == null);
        // Logout revokes the old token on the server as well, so it no longer maps to any user.
        assertNull(server.store().userByToken(token));
        // Advancing the main looper clock by a second runs delayed work, after which the login
        // screen has been started and the account screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(account, LoginActivity.class);
        assertTrue(account.isFinishing());
    }
}
