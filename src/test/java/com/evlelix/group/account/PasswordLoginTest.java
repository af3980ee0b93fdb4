/*
 * Checks phone-and-password login against a ReplacementServer: a normal login, a login screen
 * opened only to sign in, and each refusal the form reports. setUp stores the user's password as
 * the hex digest of secret1 while tests type the plain text, so a pass shows the app digests the
 * password before sending it. Results are read from the server by mapping the client's token back
 * to a user, and from the app's UserToken preferences and settings.
 */
package com.evlelix.group.account;

import android.content.Context;
import android.content.Intent;

import com.evlelix.group.common.data.UserOptionKeys;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.account.AccountJobs.message;
import static com.evlelix.group.account.AccountJobs.started;
import static com.evlelix.group.account.AccountJobs.tap;
import static com.evlelix.group.account.AccountJobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: log in with phone and password (login.form.PasswordLoginPresenter). */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private static final String PHONE = "13900000001";

    private ReplacementServer server;
    private UserRecord user;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        // the password as the app sends it
        user = server.store().createUser(PHONE, AppUtils.digestHex("secret1"), "阿明");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void loginOpensTheMainScreenSavesTheUserAndLoadsTheirOptions() {
        // The option is set on the server before login, so the final wait can see the app apply it
        // after signing in.
        server.store().setOption(user.id, UserOptionKeys.AllowHotTopicPush, "false");
        LoginActivity login = AccountJobs.loginScreen();
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_password, "secret1");
        tap(login, R.id.login_pre_step);

        // The answer comes back asynchronously; the screen finishing marks the end of the login.
        Jobs.waitFor("the main screen", login::isFinishing);
        started(login, MainActivity.class);
        assertEquals(user, server.store().userByToken(DMGroupApp.getClientUser().getToken()));
        // The typed phone is remembered under the login key of the UserToken preferences.
        assertEquals(PHONE, login.getSharedPreferences("UserToken", Context.MODE_PRIVATE).getString("login", null));
        // The options may land after the main screen starts, so this check has its own wait.
        Jobs.waitFor("the user's options", () -> !DMGroupApp.getInstance().isSettingEnabled(UserOptionKeys.AllowHotTopicPush));
    }

    @Test
    public void openedOnlyToLogInItHidesTheVisitorEntryAndReturnsToItsCaller() {
        // as LoginActivity.showLoginRequiredDialog opens it
        LoginActivity login = Jobs.launch(LoginActivity.class,
                new Intent(DMGroupApp.getInstance(), LoginActivity.class).putExtra("JUST_LOGIN", true));
        // With JUST_LOGIN the visitor entry is not shown.
        assertFalse(login.findViewById(R.id.login_text_visitor).isShown());
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_password, "secret1");
        tap(login, R.id.login_pre_step);

        Jobs.waitFor("the login", login::isFinishing);
        // No activity is started: the screen only finishes, handing control back to whatever
        // opened it.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(user, server.store().userByToken(DMGroupApp.getClientUser().getToken()));
    }

    @Test
    public void wrongPasswordUnknownPhoneAndEmptyFieldsAreTold() {
        LoginActivity login = AccountJobs.loginScreen();
        // Empty fields are refused locally with no wait: the phone is checked before the password,
        // so with both empty only the phone message shows.
        tap(login, R.id.login_pre_step);
        assertEquals("账号不能为空，请先输入有效账号", message());

        type(login, R.id.edit_phone, PHONE);
        tap(login, R.id.login_pre_step);
        assertEquals("密码不能为空", message());

        type(login, R.id.edit_password, "wrong");
        tap(login, R.id.login_pre_step);
        // The login button is disabled while a request is out and enabled when the answer comes,
        // so its state marks when the message is ready.
        Jobs.waitFor("the answer", () -> login.findViewById(R.id.login_pre_step).isEnabled());
        assertEquals("账号或密码错误", message());

        // No user exists for 13900000009, so the server answers with the unknown-account message
        // rather than a wrong password.
        type(login, R.id.edit_phone, "13900000009");
        type(login, R.id.edit_password, "secret1");
        tap(login, R.id.login_pre_step);
        Jobs.waitFor("the answer", () -> login.findViewById(R.id.login_pre_step).isEnabled());
        assertEquals("账号不存在", message());
        // After all four refusals the screen is still open and no token was stored.
        assertFalse(login.isFinishing());
        assertNull(DMGroupApp.getClientUser().getToken());
    }
}
