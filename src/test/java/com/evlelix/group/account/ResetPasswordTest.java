/*
 * Resets a forgotten password through RegisterActivity opened from the login screen's forgot link,
 * then logs in with the new password. It reuses nextStep and text from RegisterTest; the toolbar
 * title, the hidden terms box and the password step's heading show the reset mode. The test also
 * resends the code once the countdown ends, uses only the newest code, and follows the final step
 * to a fresh LoginActivity.
 */
package com.evlelix.group.account;

import android.os.Looper;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.register.RegisterActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.evlelix.group.account.AccountJobs.started;
import static com.evlelix.group.account.AccountJobs.tap;
import static com.evlelix.group.account.AccountJobs.type;
import static com.evlelix.group.account.RegisterTest.nextStep;
import static com.evlelix.group.account.RegisterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: reset a forgotten password (RegisterActivity with forgetpass), then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private static final String PHONE = "13900000007";

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        Jobs.signPackage();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theNewPasswordLogsIn() {
        UserRecord user = server.store().createUser(PHONE, AppUtils.digestHex("forgotten"), "阿忘");
        LoginActivity login = AccountJobs.loginScreen();
        tap(login, R.id.login_text_forgetpsd);
        RegisterActivity phoneStep = Jobs.next(login, RegisterActivity.class);
        assertEquals("重置密码", text(phoneStep, R.id.common_toolbar_title));
        // The reset flow has no terms to accept, so the agreement box is hidden.
        assertFalse(phoneStep.findViewById(R.id.register_info_mastkown0).isShown());
        type(phoneStep, R.id.register_info_phone, PHONE);

        RegisterActivity codeStep = nextStep(phoneStep, R.id.register_button_getverificationcode);
        // Codes are looked up by phone and the REST kind; the first one is kept to tell when it
        // has been replaced.
        String first = server.store().verifyCode(PHONE, "REST");
        // after the countdown the code can be sent again; the new one replaces the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        // Tapping the countdown text once it has run out asks the server for another code.
        tap(codeStep, R.id.retister_info_verificationmessagetime);
        // The new code comes asynchronously, so wait until the stored one differs from the first.
        Jobs.waitFor("the second code", () -> !first.equals(server.store().verifyCode(PHONE, "REST")));
        type(codeStep, R.id.register_info_verification, server.store().verifyCode(PHONE, "REST"));
        RegisterActivity passwordStep = nextStep(codeStep, R.id.register_button_next);
        assertEquals("请重置账户密码", text(passwordStep, R.id.settingpass_register_textview1));
        type(passwordStep, R.id.register_edittext_password, "remembered");
        type(passwordStep, R.id.register_edittext_reuserpass, "remembered");
        tap(passwordStep, R.id.register_button_submit);
        // After the reset the app starts the login screen rather than signing in.
        Jobs.waitFor("the login screen", () -> shadowOf(passwordStep).peekNextStartedActivity() != null);

        LoginActivity again = Jobs.next(passwordStep, LoginActivity.class);
        type(again, R.id.edit_phone, PHONE);
        type(again, R.id.edit_password, "remembered");
        tap(again, R.id.login_pre_step);
        Jobs.waitFor("the main screen", again::isFinishing);
        started(again, MainActivity.class);
        // The password was changed on the existing record, so the same user signs in.
        assertEquals(user, server.store().userByToken(DMGroupApp.getClientUser().getToken()));
    }
}
