/*
 * Checks account security flows against a stub server that is started and signed into before each
 * test and closed after it. setUp also gives the app a signing certificate, which the SMS code
 * requests need. The tests change the password, read the login log and rebind the phone with codes
 * taken from server.lastVerifyCode. They also cover logging out and signing in as another user,
 * the password checks, and binding a phone for the first time. Results are asserted on the
 * server-side UserRecord fields as well as on the screens.
 */
package com.evlelix.group.personalcenter;

import android.widget.EditText;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.account.AccountActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneSuccessActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneVerifyActivity;
import com.evlelix.group.modules.personalcenter.account.ChangePwdActivity;
import com.evlelix.group.modules.personalcenter.account.LoginLogActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.personalcenter.Centre.click;
import static com.evlelix.group.personalcenter.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Account security: the password, the login log and changing the bound phone with SMS codes. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Used both to sign in and as the bound phone the account screen must show before a test goes
     * on.
     */
    private static final String PHONE = "13800000007";
    private ReplacementServer server;
    /**
     * The server-side record of the signed-in user; tests read and set its fields directly to
     * arrange and check server state.
     */
    private UserRecord user;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        user = Jobs.signIn(server, PHONE, "Keeper");
        // Must run before any screen asks for an SMS code, since those requests are signed with
        // the package certificate.
        Centre.signApp();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private AccountActivity openAccount() {
        return openAccount(PHONE);
    }

    /**
     * Waiting for the bound phone text proves the account data has loaded; the logout test passes
     * the second user's number here.
     */
    private AccountActivity openAccount(String phone) {
        MainActivity main = Centre.mainOn(Centre.ME_PAGE);
        click(main, R.id.layout_account);
        AccountActivity account = Jobs.next(main, AccountActivity.class);
        Jobs.waitFor("the bound phone", () -> text(account, R.id.account_bind_phone_text).equals(phone));
        return account;
    }

    /** Opens the login log and waits for the row. */
    private static LoginLogActivity loginLog(AccountActivity account, String row) {
        // A logged row reads as the login kind, then province and city run together, then the
        // device name, joined by commas; it comes from the values given to logLogin.
        click(account, R.id.account_login_log);
        LoginLogActivity log = Jobs.next(account, LoginLogActivity.class);
        Jobs.waitFor("the login log", () -> Centre.shows(log, row));
        return log;
    }

    /**
     * Sets the text directly, with no key events, which is enough for screens that read the field
     * on submit.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The same new password goes into both the new and the repeat fields, so the repeat check
     * passes and only the old password decides the outcome.
     */
    private static void changePassword(ChangePwdActivity pwd, String old, String password) {
        type(pwd, R.id.account_pwd_old, old);
        type(pwd, R.id.account_pwd_new, password);
        type(pwd, R.id.account_pwd_repeat, password);
        click(pwd, R.id.account_submit);
    }

    @Test
    public void changesThePasswordSeesLoginsAndChangesThePhone() {
        // The login is logged before the account screen opens, so the log's first load already
        // contains it.
        server.store().personal().logLogin(user, "api/auth/login.do", "Pixel 8", "广东省", "广州市");
        AccountActivity account = openAccount();
        click(account, R.id.account_change_pwd);
        ChangePwdActivity pwd = Jobs.next(account, ChangePwdActivity.class);
        // secret is the password the signed-in user starts with; the password checks test confirms
        // it stays unchanged.
        changePassword(pwd, "secret", "better1");
        Jobs.waitFor("the password changed", () -> pwd.findViewById(R.id.pwd_success_ll).isShown());
        assertEquals("better1", user.password);
        // After success the progress layout must be gone, not merely covered by the success
        // layout.
        assertEquals(android.view.View.GONE, pwd.findViewById(R.id.pwd_changing_ll).getVisibility());

        loginLog(account, "密码登录,广东省广州市,Pixel 8");

        click(account, R.id.account_binding_phone);
        // The left button confirms the rebind; a code then goes to the current phone, and the
        // verify screen starts only after that request returns.
        Centre.clickInDialog(R.id.dialog_button_left);
        BindingPhoneVerifyActivity oldPhone = Centre.await(account, BindingPhoneVerifyActivity.class);
        type(oldPhone, R.id.register_info_verification, server.lastVerifyCode(PHONE));
        click(oldPhone, R.id.register_button_next);
        BindingPhoneActivity newPhone = Centre.await(oldPhone, BindingPhoneActivity.class);
        type(newPhone, R.id.binding_phone_number, "13900000007");
        click(newPhone, R.id.binding_next_step);
        Centre.clickInDialog(R.id.dialog_button_right);
        BindingPhoneVerifyActivity verify = Centre.await(newPhone, BindingPhoneVerifyActivity.class);
        // Always picks a code that differs from the one sent: if the sent code is 000000 it types
        // 111111, otherwise 000000. That way the wrong-code toast is certain.
        type(verify, R.id.register_info_verification, "000000".equals(server.lastVerifyCode("13900000007")) ? "111111" : "000000");
        click(verify, R.id.register_button_next);
        Centre.waitForToast("验证码错误！");
        type(verify, R.id.register_info_verification, server.lastVerifyCode("13900000007"));
        click(verify, R.id.register_button_next);
        BindingPhoneSuccessActivity done = Centre.await(verify, BindingPhoneSuccessActivity.class);
        assertEquals("新手机号码为 13900000007", text(done, R.id.binding_phone_result_hint));
        // A successful rebind replaces the login on the server record with the new number.
        assertEquals("13900000007", user.login);
    }

    @Test
    public void afterALogoutTheNextUserSeesOnlyHisOwnLogins() {
        server.store().personal().logLogin(user, "api/auth/login.do", "Pixel 8", "广东省", "广州市");
        AccountActivity account = openAccount();
        loginLog(account, "密码登录,广东省广州市,Pixel 8");
        click(account, R.id.account_exit);
        Centre.clickInDialog(R.id.dialog_button_left);
        // The logout finishes asynchronously, so this waits until the client user holds no token.
        Jobs.waitFor("the logout", () -> DMGroupApp.getClientUser().getToken() == null);

        UserRecord next = Jobs.signIn(server, "13800000017", "Next");
        server.store().personal().logLogin(next, "api/auth/login.do", "Mate 60", "浙江省", "杭州市");
        // The second user is bound to a different number, so the account screen is awaited with
        // that number.
        AccountActivity second = openAccount("13800000017");
        // Only the second user's own row may appear; the first user's device name must not.
        assertFalse(Centre.shows(loginLog(second, "密码登录,浙江省杭州市,Mate 60"), "Pixel 8"));
    }

    @Test
    public void passwordChecks() {
        AccountActivity account = openAccount();
        click(account, R.id.account_change_pwd);
        ChangePwdActivity pwd = Jobs.next(account, ChangePwdActivity.class);
        // An empty old password is refused first; a wrong one is refused next, and the stored
        // password stays secret.
        changePassword(pwd, "", "better1");
        Centre.waitForToast("旧密码不能为空！");
        changePassword(pwd, "wrong", "better1");
        Centre.waitForToast("原密码错误");
        assertEquals("secret", user.password);
    }

    @Test
    public void bindsAPhoneForTheFirstTimeWithAPassword() {
        // With no login and no password the profile shows the bind prompt. After the code is
        // verified, the flow goes through the screen that sets a first password.
        user.login = null;
        user.password = null;
        MainActivity main = Centre.mainOn(Centre.ME_PAGE);
        click(main, R.id.layout_profile);
        com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity profile =
                Jobs.next(main, com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity.class);
        Jobs.waitFor("the profile", () -> text(profile, R.id.tv_mobile).equals("请绑定"));
        click(profile, R.id.rl_mobile);
        BindingPhoneActivity phone = Jobs.next(profile, BindingPhoneActivity.class);
        type(phone, R.id.binding_phone_number, "13900000017");
        click(phone, R.id.binding_next_step);
        Centre.clickInDialog(R.id.dialog_button_right);
        BindingPhoneVerifyActivity verify = Centre.await(phone, BindingPhoneVerifyActivity.class);
        type(verify, R.id.register_info_verification, server.lastVerifyCode("13900000017"));
        click(verify, R.id.register_button_next);
        com.evlelix.group.modules.personalcenter.account.BindingPhonePasswordActivity password =
                Centre.await(verify, com.evlelix.group.modules.personalcenter.account.BindingPhonePasswordActivity.class);
        type(password, R.id.pwd_text, "first12");
        type(password, R.id.pwd_repeat, "first12");
        click(password, R.id.first_binding_submit);
        BindingPhoneSuccessActivity done = Centre.await(password, BindingPhoneSuccessActivity.class);
        assertEquals("手机号绑定成功", text(done, R.id.binding_phone_result));
        assertEquals("13900000017", user.login);
        assertEquals("first12", user.password);
        // First-time binding leaves the user with exactly 100 points on the server.
        assertEquals(100, user.points);
    }
}
