/*
 * Checks SMS-code login on the login screen: sending a code, logging in with it, registering an
 * unknown phone on confirmation, and the refusals. setUp switches from SMS to password and back,
 * so every test starts on the SMS form. sendCode types a phone, asks for a code and returns the
 * code the server recorded, and logInWith types a code and presses login; tests chain the two.
 */
package com.evlelix.group.account;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.account.AccountJobs.confirm;
import static com.evlelix.group.account.AccountJobs.dialogText;
import static com.evlelix.group.account.AccountJobs.message;
import static com.evlelix.group.account.AccountJobs.started;
import static com.evlelix.group.account.AccountJobs.tap;
import static com.evlelix.group.account.AccountJobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 2: log in with an SMS code (SmsLoginPresenter, DynamicLoginSubscriber, RetryLoginAction). */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private ReplacementServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        Jobs.signPackage();
        login = AccountJobs.loginScreen();
        // the forms switch both ways; the SMS form stays
        tap(login, R.id.login_button_weixin);
        // login_button_login shows the password form, whose phone field appears.
        tap(login, R.id.login_button_login);
        assertTrue(login.findViewById(R.id.edit_phone).isShown());
        tap(login, R.id.login_button_weixin);
        assertTrue(login.findViewById(R.id.edit_sms_phone).isShown());
        assertFalse(login.findViewById(R.id.edit_phone).isShown());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private String sendCode(String phone) {
        type(login, R.id.edit_sms_phone, phone);
        tap(login, R.id.send_verify_code);
        // Sending is asynchronous, so poll until the server has recorded a code for this phone.
        Jobs.waitFor("the code", () -> server.lastVerifyCode(phone) != null);
        return server.lastVerifyCode(phone);
    }

    private void logInWith(String code) {
        type(login, R.id.edit_sms_code, code);
        tap(login, R.id.sms_btn_login);
    }

    @Test
    public void theSentCodeLogsTheUserIn() {
        // The user has no password, so the code alone signs them in.
        UserRecord user = server.store().createUser("13900000002", null, "阿信");
        logInWith(sendCode("13900000002"));

        Jobs.waitFor("the main screen", login::isFinishing);
        started(login, MainActivity.class);
        assertEquals(user, server.store().userByToken(DMGroupApp.getClientUser().getToken()));
    }

    @Test
    public void anUnknownPhoneIsAskedToRegisterAndCreated() {
        logInWith(sendCode("13900000003"));
        // The button comes back enabled once the server answers, here with a question instead of a
        // session.
        Jobs.waitFor("the register question", () -> login.findViewById(R.id.sms_btn_login).isEnabled());
        assertEquals("该手机号尚未注册，是否注册并登录？", dialogText());
        // Nothing is created until the question is confirmed.
        assertNull(server.store().userByLogin("13900000003"));

        // Confirming registers the phone and signs in, with no second code asked for.
        confirm();
        Jobs.waitFor("the main screen", login::isFinishing);
        UserRecord created = server.store().userByLogin("13900000003");
        assertNotNull(created);
        assertEquals(created, server.store().userByToken(DMGroupApp.getClientUser().getToken()));
    }

    @Test
    public void aWrongCodeAndEmptyFieldsAreTold() {
        // With no phone typed, sending is refused before any request.
        tap(login, R.id.send_verify_code);
        assertEquals("请输入正确的手机号", message());

        String code = sendCode("13900000004");
        // A code was sent but none typed, so login is refused locally.
        tap(login, R.id.sms_btn_login);
        assertEquals("请输入动态密码", message());

        // Picks a six-digit code sure to differ from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        logInWith(code.equals("000000") ? "111111" : "000000");
        Jobs.waitFor("the answer", () -> login.findViewById(R.id.sms_btn_login).isEnabled());
        assertEquals("账号或动态密码错误", message());
        // The wrong code leaves the screen open.
        assertFalse(login.isFinishing());
    }
}
