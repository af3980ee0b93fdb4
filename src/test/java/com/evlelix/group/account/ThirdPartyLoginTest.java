/*
 * Checks sign-in through third-party accounts and through a cloud account found in Android's
 * AccountManager; each first sign-in makes a new server user with no phone and then opens phone
 * binding. The controller is kept alongside the activity so a test can pause and resume the login
 * screen around a separate callback activity. createdUser waits for the server's user and checks
 * it has no phone, and asksToBindAPhone waits for the binding screen and checks the client is
 * signed in as that user. install adds a package to Robolectric's package manager, which some
 * login choices check before going on.
 */
package com.evlelix.group.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhonePasswordActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneSuccessActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneVerifyActivity;
import com.evlelix.group.wxapi.WXEntryActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static com.evlelix.group.account.AccountJobs.message;
import static com.evlelix.group.account.AccountJobs.started;
import static com.evlelix.group.account.AccountJobs.tap;
import static com.evlelix.group.account.AccountJobs.tapOtherWay;
import static com.evlelix.group.account.AccountJobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: log in with QQ, WeChat, Weibo or the cloud account, through the stand-ins of their SDKs
 * (stubs/java) and, for the cloud account, Android's AccountManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private ReplacementServer server;
    /**
     * Kept to drive the login screen's lifecycle, which the WeChat test pauses and resumes.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        controller = AccountJobs.loginScreenController();
        login = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** The one user the server made for the sign-in, once it has; it has no phone yet. */
    private UserRecord createdUser() {
        // The user is created asynchronously; waiting for a size of exactly one also catches a
        // second user being made.
        Jobs.waitFor("the new user", () -> server.store().users().size() == 1);
        UserRecord user = server.store().users().get(0);
        assertNull(user.login);
        return user;
    }

    /** A new user has no phone: the app asks to bind one, signed in as that user. */
    private BindingPhoneActivity asksToBindAPhone(UserRecord user) {
        // Binding opens only after sign-in, so wait for the start before checking the token.
        Jobs.waitFor("the phone binding", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(user, server.store().userByToken(DMGroupApp.getClientUser().getToken()));
        return Jobs.next(login, BindingPhoneActivity.class);
    }

    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        PackageManager packages = DMGroupApp.getInstance().getPackageManager();
        // The shadow package manager makes the package visible to later queries in the same test.
        shadowOf(packages).installPackage(info);
    }

    @Test
    public void qqCreatesTheUserWhoBindsAPhoneThenLogsInAsIt() {
        Jobs.signPackage();
        tap(login, R.id.other_login_style);
        // tapOtherWay picks a login choice by its label, after other_login_style has opened the
        // list.
        tapOtherWay(login, "QQ登录");
        UserRecord user = createdUser();
        assertTrue(user.nickname.startsWith("QQ用户"));
        BindingPhoneActivity phone = asksToBindAPhone(user);
        type(phone, R.id.binding_phone_number, "13900000010");
        tap(phone, R.id.binding_next_step);
        // Next raises a dialog, and its right button must be pressed before the verify screen
        // starts.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_button_right);
        BindingPhoneVerifyActivity verify = Jobs.nextOnceStarted(phone, BindingPhoneVerifyActivity.class);
        type(verify, R.id.register_info_verification, server.lastVerifyCode("13900000010"));
        tap(verify, R.id.register_button_next);
        BindingPhonePasswordActivity password = Jobs.nextOnceStarted(verify, BindingPhonePasswordActivity.class);
        type(password, R.id.pwd_text, "first12");
        type(password, R.id.pwd_repeat, "first12");
        tap(password, R.id.first_binding_submit);
        BindingPhoneSuccessActivity done = Jobs.nextOnceStarted(password, BindingPhoneSuccessActivity.class);
        // The record fetched earlier now shows the phone, so the server updated the same object
        // the test holds.
        assertEquals("13900000010", user.login);
        tap(done, R.id.ret_my_count);
        started(done, MainActivity.class);

        // A second QQ sign-in finds that user, now with a phone, and goes straight to the main
        // screen without a new user.
        tapOtherWay(login, "QQ登录");
        Jobs.waitFor("the main screen", login::isFinishing);
        started(login, MainActivity.class);
        assertEquals(1, server.store().users().size());
        assertEquals(user, server.store().userByToken(DMGroupApp.getClientUser().getToken()));
    }

    @Test
    public void weChatAnswersThroughWXEntryActivity() {
        tap(login, R.id.other_login_style);
        tapOtherWay(login, "微信登录");
        // Without the com.tencent.mm package installed, only a message is shown.
        assertEquals("您还没有安装微信！", message());

        install("com.tencent.mm", 1);
        tapOtherWay(login, "微信登录");
        // The answer comes through a separate WXEntryActivity, so the login screen is paused while
        // it runs and resumed after it has finished.
        controller.pause();
        WXEntryActivity answer = Jobs.next(login, WXEntryActivity.class);
        assertTrue(answer.isFinishing());
        controller.resume();
        UserRecord user = createdUser();
        assertTrue(user.nickname.startsWith("微信用户"));
        asksToBindAPhone(user);
    }

    @Test
    public void weiboSignsInThisInstall() {
        tap(login, R.id.other_login_style);
        tapOtherWay(login, "微博登录");
        UserRecord user = createdUser();
        // The uid kept in the com_weibo_sdk_android preferences is the one the server stored on
        // the user.
        assertEquals(login.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE)
                .getString("uid", null), user.weibo);
        asksToBindAPhone(user);
    }

    @Test
    public void theCloudAccountLogsInWithItsTokenAndNeedsTheCloudApp() {
        tap(login, R.id.login_text_bindCloudView);
        assertEquals("请安装点明云服务后再试！", message());
        install("com.elvator.cloud", 1090);
        // A version code of 1090 still gets the install message while 1091 goes on, so the check
        // is on the version and not only on the package.
        tap(login, R.id.login_text_bindCloudView);
        assertEquals("请安装点明云服务后再试！", message());

        install("com.elvator.cloud", 1091);
        tap(login, R.id.login_text_bindCloudView);
        // With no account present, the tap opens the cloud app's AuthenticatorActivity to add one.
        assertEquals("com.elvator.cloud.authenticator.AuthenticatorActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        Account account = new Account("阿云", "com.elvator.account");
        AccountManager accounts = AccountManager.get(login);
        // An account of type com.elvator.account with an auth token set lets the next tap sign in
        // with that token.
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, "com.elvator.account", "cloud-token-1");
        tap(login, R.id.login_text_bindCloudView);
        UserRecord user = createdUser();
        asksToBindAPhone(user);

        // Once a phone is bound, the app asks whether to sign in with it and waits for the answer.
        user.login = "13800000077";
        // Setting login straight on the stored record stands for a bound phone; confirming copies
        // it into the phone field and leaves the screen open.
        tap(login, R.id.login_text_bindCloudView);
        Jobs.click(Jobs.shown(DMAlertDialog.class), "确定");
        assertEquals("13800000077", ((TextView) login.findViewById(R.id.edit_phone)).getText().toString());
        assertFalse(login.isFinishing());
        tap(login, R.id.login_text_bindCloudView);
        // Cancelling instead finishes the login screen.
        Jobs.click(Jobs.shown(DMAlertDialog.class), "取消");
        assertTrue(login.isFinishing());
    }
}
