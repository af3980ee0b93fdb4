/*
 * Walks registration through RegisterActivity, where each launched instance shows one step: phone
 * and terms, SMS code, password, then success. Every step starts the next RegisterActivity, and
 * nextStep taps a button, waits for that start and returns the new instance, so a test chains
 * steps without tracking intents. The failure tests launch single steps directly by the ViewType
 * extra and read the message each bad input produces. setUp signs the package and clears the
 * isAgree flag so the terms box starts unticked.
 */
package com.evlelix.group.account;

import android.content.Intent;
import android.widget.TextView;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.AnnouncementActivity;
import com.evlelix.group.modules.register.RegisterActivity;
import com.evlelix.group.prefs.AppPrefs;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: register through RegisterActivity's four steps. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String PHONE = "13900000005";

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        Jobs.signPackage();
        // a user who has not agreed to the terms yet (AppPrefs keeps its values across tests)
        AppPrefs.getInstance().putBoolean("isAgree", false);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Taps the step's button and waits for the step it opens. */
    static RegisterActivity nextStep(RegisterActivity step, int button) {
        tap(step, button);
        // The next step starts only after the server answers, so poll with peek, which leaves the
        // intent for Jobs.next to consume.
        Jobs.waitFor("the next step", () -> shadowOf(step).peekNextStartedActivity() != null);
        return Jobs.next(step, RegisterActivity.class);
    }

    /**
     * Used by ResetPasswordTest as well as here.
     */
    static String text(RegisterActivity step, int id) {
        return ((TextView) step.findViewById(id)).getText().toString();
    }

    @Test
    public void theFourStepsCreateTheUserAndOpenTheMainScreen() {
        LoginActivity login = AccountJobs.loginScreen();
        tap(login, R.id.login_text_register);
        RegisterActivity phoneStep = Jobs.next(login, RegisterActivity.class);
        // mastkown1 opens the terms in AnnouncementActivity with a type extra of 1, and does not
        // advance the registration.
        tap(phoneStep, R.id.register_info_mastkown1);
        assertEquals(1, started(phoneStep, AnnouncementActivity.class).getIntExtra("type", 0));
        // mastkown0 is the agreement box; sending a code is refused until it is ticked, as the
        // phone-step test shows.
        tap(phoneStep, R.id.register_info_mastkown0);
        type(phoneStep, R.id.register_info_phone, PHONE);

        RegisterActivity codeStep = nextStep(phoneStep, R.id.register_button_getverificationcode);
        assertEquals("验证码已发送至" + PHONE, text(codeStep, R.id.register_info_verificationmessage));
        // The code is taken from what the server recorded as sent to this phone, so the test never
        // has to know it in advance.
        type(codeStep, R.id.register_info_verification, server.lastVerifyCode(PHONE));

        RegisterActivity passwordStep = nextStep(codeStep, R.id.register_button_next);
        type(passwordStep, R.id.register_edittext_password, "secret5");
        type(passwordStep, R.id.register_edittext_reuserpass, "secret5");

        RegisterActivity successStep = nextStep(passwordStep, R.id.register_button_submit);
        assertEquals("注册成功，您的账号为" + PHONE, text(successStep, R.id.register_info_showusername));
        // By the success step the server holds the user with the digest of the typed password, and
        // the client is already signed in as that user.
        UserRecord user = server.store().userByLogin(PHONE);
        assertNotNull(user);
        assertEquals(AppUtils.digestHex("secret5"), user.password);
        assertEquals(user, server.store().userByToken(DMGroupApp.getClientUser().getToken()));

        // Only this last button leads to the main screen.
        tap(successStep, R.id.register_button_registersuccess);
        started(successStep, MainActivity.class);
    }

    @Test
    public void thePhoneStepChecksThePhoneTheTermsAndTheInvitation() {
        // A user already on 13900000006 lets the taken-phone check be reached; the password is
        // stored as given, not digested, which this test never uses.
        server.store().createUser("13900000006", "secret6", null);
        RegisterActivity phoneStep = Jobs.launch(RegisterActivity.class,
                new Intent(DMGroupApp.getInstance(), RegisterActivity.class));
        // The checks run in order: phone format, terms, invitation code, then whether the phone is
        // taken; each is reached by fixing the one before.
        tap(phoneStep, R.id.register_button_getverificationcode);
        assertEquals("请输入正确的手机号", message());

        type(phoneStep, R.id.register_info_phone, PHONE);
        tap(phoneStep, R.id.register_button_getverificationcode);
        assertEquals("请先阅读并同意《点明圈用户协议》和《隐私条款》", message());

        tap(phoneStep, R.id.register_info_mastkown0);
        type(phoneStep, R.id.register_info_invitationcode, "999");
        tap(phoneStep, R.id.register_button_getverificationcode);
        // The invitation code is checked by the server, so the button stays disabled until the
        // answer comes.
        Jobs.waitFor("the answer", () -> phoneStep.findViewById(R.id.register_button_getverificationcode).isEnabled());
        assertEquals("邀请码错误", message());

        // With the invitation cleared and a taken phone, the answer is the already-registered
        // message.
        type(phoneStep, R.id.register_info_invitationcode, "");
        type(phoneStep, R.id.register_info_phone, "13900000006");
        tap(phoneStep, R.id.register_button_getverificationcode);
        Jobs.waitFor("the answer", () -> phoneStep.findViewById(R.id.register_button_getverificationcode).isEnabled());
        assertEquals("该手机号已注册", message());
        // None of the four refusals started a next step.
        assertNull(shadowOf(phoneStep).getNextStartedActivity());
    }

    @Test
    public void theCodeAndPasswordStepsCheckWhatIsTyped() {
        // the intent the phone step builds
        RegisterActivity codeStep = Jobs.launch(RegisterActivity.class,
                new Intent(DMGroupApp.getInstance(), RegisterActivity.class)
                        .putExtra("ViewType", 2).putExtra("KeyPhone", PHONE).putExtra("KeyInvitation", ""));
        tap(codeStep, R.id.register_button_next);
        assertEquals("请输入验证码", message());
        // No code was sent in this test, so the server refuses 123456.
        type(codeStep, R.id.register_info_verification, "123456");
        tap(codeStep, R.id.register_button_next);
        Jobs.waitFor("the answer", () -> codeStep.findViewById(R.id.register_button_next).isEnabled());
        assertEquals("验证码错误", message());

        RegisterActivity passwordStep = Jobs.launch(RegisterActivity.class,
                new Intent(DMGroupApp.getInstance(), RegisterActivity.class)
                        .putExtra("ViewType", 3).putExtra("KeyPhone", PHONE).putExtra("KeyVerifyCode", "123456"));
        // Password checks run locally in order: empty, length from 6 to 16, then whether both
        // fields match; 12345 has five characters and fails on length, while 123456 against
        // 1234567 passes length and fails the match.
        tap(passwordStep, R.id.register_button_submit);
        assertEquals("密码不能为空", message());
        type(passwordStep, R.id.register_edittext_password, "12345");
        type(passwordStep, R.id.register_edittext_reuserpass, "12345");
        tap(passwordStep, R.id.register_button_submit);
        assertEquals("密码应该是6-16个字符", message());
        type(passwordStep, R.id.register_edittext_password, "123456");
        type(passwordStep, R.id.register_edittext_reuserpass, "1234567");
        tap(passwordStep, R.id.register_button_submit);
        assertEquals("两次输入的密码不一致", message());
        // None of the refusals created a user on the server.
        assertTrue(server.store().users().isEmpty());
    }
}
