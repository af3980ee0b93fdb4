package com.evlelix.group.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneActivity;
import com.evlelix.group.wxapi.WXEntryActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static com.evlelix.group.account.AccountJobs.message;
import static com.evlelix.group.account.AccountJobs.started;
import static com.evlelix.group.account.AccountJobs.tap;
import static com.evlelix.group.account.AccountJobs.tapOtherWay;
import static org.junit.Assert.assertEquals;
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
        Jobs.waitFor("the new user", () -> server.store().users().size() == 1);
        UserRecord user = server.store().users().get(0);
        assertNull(user.login);
        return user;
    }

    /** A new user has no phone: the app asks to bind one, and keeps no session yet. */
    private void asksToBindAPhone() {
        Jobs.waitFor("the phone binding", () -> shadowOf(login).peekNextStartedActivity() != null);
        started(login, BindingPhoneActivity.class);
        assertNull(DMGroupApp.getClientUser().getToken());
    }

    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        PackageManager packages = DMGroupApp.getInstance().getPackageManager();
        shadowOf(packages).installPackage(info);
    }

    @Test
    public void qqCreatesTheUserThenLogsItInOnceItsPhoneIsBound() {
        tap(login, R.id.other_login_style);
        tapOtherWay(login, "QQ登录");
        UserRecord user = createdUser();
        assertTrue(user.nickname.startsWith("QQ用户"));
        asksToBindAPhone();

        user.login = "13900000010";
        tapOtherWay(login, "QQ登录");
        Jobs.waitFor("the main screen", login::isFinishing);
        started(login, MainActivity.class);
        assertEquals(user, server.store().userByToken(DMGroupApp.getClientUser().getToken()));
    }

    @Test
    public void weChatAnswersThroughWXEntryActivity() {
        tap(login, R.id.other_login_style);
        tapOtherWay(login, "微信登录");
        assertEquals("您还没有安装微信！", message());

        install("com.tencent.mm", 1);
        tapOtherWay(login, "微信登录");
        controller.pause();
        WXEntryActivity answer = Jobs.next(login, WXEntryActivity.class);
        assertTrue(answer.isFinishing());
        controller.resume();
        assertTrue(createdUser().nickname.startsWith("微信用户"));
        asksToBindAPhone();
    }

    @Test
    public void weiboUsesTheDevicesWeiboSignIn() {
        login.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
                .putString("uid", "5550001").putString("access_token", "weibo-token")
                .putString("expires_in", "86400").commit();
        tap(login, R.id.other_login_style);
        tapOtherWay(login, "微博登录");
        UserRecord user = createdUser();
        assertEquals("5550001", user.weibo);
        asksToBindAPhone();
    }

    @Test
    public void theCloudAccountLogsInWithItsTokenAndNeedsTheCloudApp() {
        tap(login, R.id.login_text_bindCloudView);
        assertEquals("请安装点明云服务后再试！", message());
        install("com.elvator.cloud", 1090);
        tap(login, R.id.login_text_bindCloudView);
        assertEquals("请安装点明云服务后再试！", message());

        install("com.elvator.cloud", 1091);
        tap(login, R.id.login_text_bindCloudView);
        assertEquals("com.elvator.cloud.authenticator.AuthenticatorActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        Account account = new Account("阿云", "com.elvator.account");
        AccountManager accounts = AccountManager.get(login);
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, "com.elvator.account", "cloud-token-1");
        tap(login, R.id.login_text_bindCloudView);
        createdUser();
        asksToBindAPhone();
    }
}
