/*
 * Runs the sign-in screen. It offers password and SMS forms, visitor entry, and sign-in through
 * QQ, WeChat, Weibo or an account held by a separate cloud app. Each outside route first gets a
 * token from its SDK; createLoginSubscriber then sets a fresh subscriber, and HttpMethods sends
 * the token with the current location. A 200 answer reaches handleLoginResponse, which saves the
 * user, may divert to phone binding or a confirm dialog, loads options and opens MainActivity. The
 * WeChat and cloud-account routes resume in onResume through shared fields. The JUST_LOGIN extra
 * makes the screen simply finish on success or back.
 */
package com.evlelix.group.modules.login.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.group.entity.User;
import com.elvator.group.entity.UserOption;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMPolicyDialog;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.common.entity.LocationParameter;
import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.login.form.PasswordLoginPresenter;
import com.evlelix.group.modules.login.form.SmsLoginPresenter;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneActivity;
import com.evlelix.group.modules.register.RegisterActivity;
import com.evlelix.group.wxapi.WXProxy;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mm.response.LoginResponse;
import com.mm.response.QueryResponse;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;

import org.json.JSONObject;

public class LoginActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }
    /**
     * ButterKnife.bind in initViews fills these view fields, but only on the non-WeChat path; with
     * the weixinlogin extra they stay null.
     */
    LinearLayout linearlayoutContent;
    LinearLayout viewStubNormalLogin;
    LinearLayout viewStubVerifLogin;
    LinearLayout loginLayoutDefault;
    TextView otherLoginStyle;
    LinearLayout linearlayoutMore;
    RelativeLayout loginLayoutMorelogin;
    TextView loginTextVisitor;
    TextView loginTextBindCloudView;
    ProgressBar loginLoadingProgressbar;

    /**
     * The client is built in onCreate, then connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient googleApiClient;

    private PasswordLoginPresenter loginPresenter;
    private SmsLoginPresenter verifLoginPresenter;

    /**
     * createLoginSubscriber replaces this before every server login, so each attempt carries its
     * own fromAccount flag into handleLoginResponse.
     */
    private rx.Subscriber<LoginResponse> loginSubscriber;

    /**
     * The WeChat callback stores this code and saveWxCode records its capture time; onResume sends
     * the code only within 2000 ms of that time.
     */
    private String wxCode = null;
    private long wxCodeTime = 0;

    /**
     * Set once the authenticator screen has been launched; onResume clears it and retries the
     * cloud-account login when the user returns.
     */
    private boolean returnFromAuthenticator = false;

    // Opens the cloud service's account authenticator screen
    private Handler authenticatorHandler = new Handler(Looper.myLooper()) {
        // The handler is built while the activity is constructed, on the main thread's looper. A
        // message sent from the background login thread therefore still starts the activity on the
        // UI thread.
        @Override
        public void handleMessage(Message msg) {
            ComponentName comp = new ComponentName("com.elvator.cloud", "com.elvator.cloud.authenticator.AuthenticatorActivity");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(comp);
            startActivity(intent);

            // Marks the launch so the next onResume looks for a newly added account.
            returnFromAuthenticator = true;
        }
    };

    /**
     * getAuthToken needs a callback, but the result is read by blocking on the returned future, so
     * this one ignores it.
     */
    private static class EmptyAccountCallback implements AccountManagerCallback<Bundle> {
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            // do nothing.
        }
    }

    private Tencent tencent;

    /**
     * Copies the launching intent's extras and action onto the MainActivity intent, so whatever
     * opened the login screen is passed on after sign-in.
     */
    private Intent createMainIntent() {
        Intent intent = new Intent(this, MainActivity.class);

        Intent originIntent = this.getIntent();
        if (originIntent.getExtras() != null) {
            intent.putExtras(originIntent.getExtras());
        }
        if (originIntent.getAction() != null) {
            intent.setAction(originIntent.getAction());
        }

        return intent;
    }

    private Action createAppIndexAction() {
        Thing object = new Thing.Builder()
                .setName("Login Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These two request codes are handed to the Tencent SDK, which reports back through
        // qqUiListener.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener);
        }

        // The handler exists only after the Weibo button was first pressed, so this code is
        // ignored before then.
        if (weiboSsoHandler != null && requestCode == 32973) {
            DebugLog.debug("ENter into onActivityResult and this code is:" + resultCode);
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When opened only to log in, back returns to the caller; otherwise it ends the app and
        // closes all its activities.
        if (getIntent().getBooleanExtra("JUST_LOGIN", false)) {
            super.onBackPressed();
        } else {
            DMGroupApp.getInstance().onTerminate();
            DMGroupApp.getInstance().finishAllActivities();

        }
    }

    public void onClick(View v) {
        // Dispatches by view id; the visitor and cloud-account entries leave or start a login, the
        // others switch forms or open other screens.
        switch (v.getId()) {
            case R.id.login_text_register:
                MobclickAgent.onEvent(this, "Register");
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_button_weixin:
                // Despite its id, this button shows the SMS verification form, and its presenter
                // is created on first use.
                if (verifLoginPresenter == null) {
                    verifLoginPresenter = new SmsLoginPresenter(this);
                }
                viewStubNormalLogin.setVisibility(View.GONE);
                viewStubVerifLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.login_button_login:
                viewStubNormalLogin.setVisibility(View.VISIBLE);
                viewStubVerifLogin.setVisibility(View.GONE);
                break;
            case R.id.login_text_forgetpsd:
                Intent intent2 = new Intent(this, RegisterActivity.class);
                intent2.putExtra("forgetpass", true);
                startActivity(intent2);
                break;
            case R.id.login_text_visitor:
                MobclickAgent.onEvent(this, "Browse_Into");
                // Visitor entry saves a ClientUser flagged as visitor with no token, then opens
                // the main screen and closes this one.
                ClientUser clientUser = new ClientUser();
                clientUser.setVisitor(true);
                DMGroupApp.saveClientUser(clientUser);
                startActivity(createMainIntent());
                finish();
                break;

            case R.id.login_text_bindCloudView:
                loginWithElvatorAccount();
                break;

            case R.id.other_login_style:
                showMoreLoginOptions();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Push tracking is started here on every launch of the login screen, before any login
        // attempt.
        PushAgent.getInstance(this).onAppStart();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(AppIndex.API);
        googleApiClient = builder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This path runs after returning from the authenticator screen. The cloud app is checked
        // again because the user may have removed it in the meantime.
        if (returnFromAuthenticator) {
            returnFromAuthenticator = false;

            if (!isCloudAppInstalled(this)) {
                return;
            }

            AccountManager accountManager = AccountManager.get(this);
            try {
                // Only the first account of this type is used; a SecurityException when reading
                // accounts is swallowed and nothing happens.
                final Account[] accounts = accountManager.getAccountsByType("com.elvator.account");
                if (accounts.length > 0) {
                    // loginWithAccount blocks on the account future, so it must run off the main
                    // thread.
                    new Thread() {
                        @Override
                        public void run() {
                            loginWithAccount(accounts[0]);
                        }
                    }.start();
                }
            } catch (SecurityException e) {
                // do nothing here.
            }
        } else if (wxCode != null) {
            // Example: a code saved at 10,000 ms is sent if onResume runs at 11,500 ms (1,500 <
            // 2,000), but not at 12,500 ms.
            if (System.currentTimeMillis() - wxCodeTime < 2000) {
                MobclickAgent.onEvent(this, "WX_Loding");
                LocationParameter locationParameter = DMGroupApp.getInstance().getLocationParameter();
                Log.d("pwalker", "进入了thirdPatryLoginAction：111");
                createLoginSubscriber(false);
                HttpMethods.getInstance().loginWithWeixin(loginSubscriber, wxCode,
                        locationParameter.getLongitude(), locationParameter.getLatitude(), locationParameter.getProvince(), locationParameter.getCity());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
        // The app-index view starts after connect here and ends before disconnect in onStop,
        // keeping each start/end pair inside a connected client.
        AppIndex.AppIndexApi.start(googleApiClient, createAppIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(googleApiClient, createAppIndexAction());
        googleApiClient.disconnect();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With the weixinlogin extra the screen skips its form and starts WeChat authorization at
        // once; the result goes back to the caller through setResult.
        boolean weixinLogin = getIntent().getBooleanExtra("weixinlogin", false);
        if (weixinLogin) {
            loginWithWeChat();
        } else {
            ButterKnife.bind(this);
            loginPresenter = new PasswordLoginPresenter(this);
            DMPolicyDialog.showIfAgreed(this);
            // A JUST_LOGIN screen hides visitor entry, since the caller needs a real login.
            if (this.getIntent().getBooleanExtra("JUST_LOGIN", false)) {
                loginTextVisitor.setVisibility(View.GONE);
            }
        }
    }

    private void loginWithWeChat() {
        // prepare registers the response callback and returns false when WeChat cannot be set up,
        // in which case no request is sent.
        boolean wxCallbackFlag = WXProxy.prepare(this, new WXProxy.ResponseCallback() {
            @Override
            public void onResp(BaseResp resp) {
                DebugLog.debug("---------ENter into WEIXIN--onResp------" + resp.errCode);
                // In weixinlogin mode every outcome finishes the screen with RESULT_OK, carrying
                // either an "error" or a "token" extra. Otherwise a cancel shows a toast, success
                // stores the code for onResume, and other errors do nothing.
                switch (resp.errCode) {
                    default:
                        if (getIntent().getBooleanExtra("weixinlogin", false)) {
                            Intent intent = new Intent();
                            intent.putExtra("error", "登录错误，请重试！");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (getIntent().getBooleanExtra("weixinlogin", false)) {
                            Intent intent = new Intent();
                            intent.putExtra("error", "已取消");
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.showWarning("已取消！");
                        }
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        SendAuth.Resp re = (SendAuth.Resp) resp;
                        String wxCode = re.token;
                        if (getIntent().getBooleanExtra("weixinlogin", false)) {
                            Intent intent = new Intent();
                            intent.putExtra("token", wxCode);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // The code is not sent here; onResume sends it when this screen comes
                            // back to the front after WeChat.
                            saveWxCode(re.token);
                        }
                        break;
                }
            }
        });

        if (wxCallbackFlag) {
            SendAuth.Req req = new SendAuth.Req();
            // Asks WeChat for an authorization with the user-info scope.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            WXProxy.sendRequest(req);
        } else {
            ToastUtils.showWarning("登录失败！无法成功设置微信登录");
        }
    }

    private void saveWxCode(String code) {
        this.wxCode = code;
        this.wxCodeTime = System.currentTimeMillis();
    }

    private void loginWithAccount(Account account) {
        AccountManager accmgr = AccountManager.get(this);

        Bundle options = new Bundle();
        // Passes this package's name as "applicant" in the token request options.
        options.putString("applicant", getPackageName());

        AccountManagerFuture<Bundle> future = accmgr.getAuthToken(account, "com.elvator.account",
                options, this, new EmptyAccountCallback(), null);
        try {
            // getResult blocks until the authenticator answers, which is why both callers start a
            // new thread.
            String newToken = future.getResult().getString("authtoken");
            if (!TextUtils.isEmpty(newToken)) {
                MobclickAgent.onEvent(this, "DM_Services_account_Login");
                LocationParameter locationParameter = DMGroupApp.getInstance().getLocationParameter();
                Log.d("pwalker", "进入了thirdPatryLoginAction：222");
                createLoginSubscriber(true);
                // The cloud-account path builds its subscriber with true, so a bound phone number
                // triggers the confirm dialog in handleLoginResponse.
                HttpMethods.getInstance().login(loginSubscriber, newToken,
                        locationParameter.getLongitude(), locationParameter.getLatitude(), locationParameter.getProvince(), locationParameter.getCity());
            } else {
                // An empty token means the account needs signing in again, so the authenticator
                // screen is opened through the main-thread handler.
                authenticatorHandler.sendEmptyMessage(0);
            }
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            // A cancelled, failed or I/O-broken token request is only printed; the user sees no
            // message.
            e.printStackTrace();
        }
    }

    private void showMoreLoginOptions() {
        // The trigger is hidden once pressed, so the three provider buttons are normally added a
        // single time.
        otherLoginStyle.setVisibility(View.GONE);
        linearlayoutMore.setVisibility(View.VISIBLE);

        linearlayoutMore.addView(createLoginButton(2131492981, "QQ登录", "QQ登录", new QqLoginClickListener()));
        linearlayoutMore.addView(createLoginButton(2131492983, "微信登录", "微信登录", new WeChatLoginClickListener()));
        linearlayoutMore.addView(createLoginButton(2131492982, "微博登录", "微博登录", new WeiboLoginClickListener()));
    }

    private void loginWithElvatorAccount() {
        // A missing cloud app, or one at version 1090 or lower, stops here with a toast.
        if (!isCloudAppInstalled(this)) {
            ToastUtils.showWarningDelayed("请安装点明云服务后再试！");
            return;
        }

        AccountManager accountManager = AccountManager.get(this);
        try {
            final Account[] accounts = accountManager.getAccountsByType("com.elvator.account");
            // An existing account is used directly on a background thread; with none, the
            // authenticator screen opens so the user can add one.
            if (accounts.length > 0) {
                new Thread() {
                    @Override
                    public void run() {
                        loginWithAccount(accounts[0]);
                    }
                }.start();
            } else {
                authenticatorHandler.sendEmptyMessage(0);
            }
        } catch (SecurityException e) {
            // do nothing here.
        }
    }

    /**
     * fromAccount is true only on the cloud-account path and becomes handleLoginResponse's
     * showRegisterDialog flag.
     */
    private void createLoginSubscriber(final boolean fromAccount) {
        Log.d("pwalker", "进入了thirdPatryLoginAction：" + fromAccount);
        loginSubscriber = new rx.Subscriber<LoginResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                // Only code 200 counts as success; any other code shows the server's result text
                // as a warning.
                if (loginResponse.getCode() == 200) {
                    handleLoginResponse(loginResponse, fromAccount);
                } else {
                    ToastUtils.showWarning(loginResponse.getResult());
                }
            }
        };
    }

    public void showLoadingProgress(boolean showLoading) {
        // INVISIBLE keeps the bar's layout space, so hiding it does not shift the form.
        int visibility = showLoading ? View.VISIBLE : View.INVISIBLE;
        loginLoadingProgressbar.setVisibility(visibility);
    }

    /**
     * Saves the user and token before any branch, so both the phone-binding screen and the dialog
     * work with a signed-in user. The method ends by loading options, storing login details and
     * leaving the screen.
     */
    private void handleLoginResponse(LoginResponse loginResponse, boolean showRegisterDialog) {
        Log.d("pwalker", "进入了loginPreservationData");
        final User user = loginResponse.getUser();
        ClientUser clientUser = new ClientUser(loginResponse.getUser());
        clientUser.setUser(user);
        clientUser.setToken(loginResponse.getToken());
        DMGroupApp.saveClientUser(clientUser);
        // A user without a login phone is sent to phone binding, signed in with this answer's token
        // (the binding screens work on it). This screen stays open.
        if (Fusion.isEmpty(user.getLogin())) {
            Intent intent = new Intent(this, BindingPhoneActivity.class);
            intent.putExtra("OrigPhone", "");
            startActivity(intent);
            MobclickAgent.onEvent(this, "first_bind_third", "首次绑定手机-第三方");
            return;
        }
        // The dialog is offered once: the right button calls back in with false, which skips this
        // branch and completes the login.
        if (showRegisterDialog) {
            DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
            builder.setContent("当前云登录账号已绑定手机号" + user.getLogin() + "，是否直接用该手机号去登录？");
            // The left button switches to the password form and fills in the bound phone number;
            // the right one goes on with this cloud account's sign-in.
            builder.setLeftCallback(() -> {
                viewStubNormalLogin.setVisibility(View.VISIBLE);
                viewStubVerifLogin.setVisibility(View.GONE);
                // fillAccount receives the bound phone number so the user can finish with a
                // password instead.
                loginPresenter.fillAccount(user.getLogin());
            });
            builder.setRightCallback(() -> handleLoginResponse(loginResponse, false));
            builder.build().show();
            return;
        }
        // Options are fetched in the background with the new token; the screen does not wait for
        // them.
        LoginActivity.queryUserOptions(clientUser.getToken());

        SharedPreferences.Editor editor = getSharedPreferences("UserToken", MODE_PRIVATE).edit();
        // Saves login type 1 in the "UserToken" preferences, plus the login phone when the user
        // has one.
        editor.putInt("login_type", 1);
        if (!TextUtils.isEmpty(loginResponse.getUser().getLogin())) {
            editor.putString("login", user.getLogin()); //登录手机号
        }
        editor.apply();


        ToastUtils.showSuccessImmediate("登录成功");

        // A JUST_LOGIN screen only finishes, returning to whatever asked for login; otherwise the
        // main screen is opened first.
        if (!this.getIntent().getBooleanExtra("JUST_LOGIN", false)) {
            startActivity(createMainIntent());
        }
        finish();
    }

    /**
     * Fetches the user's stored options with the given token and writes each item into app
     * settings by its key.
     */
    public static void queryUserOptions(String token) {
        HttpMethods.getInstance().queryUserOptions(new rx.Subscriber<QueryResponse<UserOption>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(QueryResponse<UserOption> response) {
                // A null answer or a non-200 code leaves settings unchanged; a failed request
                // shows a network error toast.
                if (response != null && response.getCode() == 200) {
                    for (UserOption item : response.getItems()) {
                        DMGroupApp.getInstance().putSetting(item.getOptionKey(), item.getContent());
                    }
                }
            }
        }, token);
    }

    private static boolean isCloudAppInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.elvator.cloud", 0);

            // Counts as installed only above version 1090: versionCode 1091 gives true, while 1090
            // or an absent package gives false.
            return packageInfo.versionCode > 1090;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private IUiListener qqUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // All three fields must be present and non-empty. A missing key throws, is caught, and
            // the attempt stops with a failure message.
            if (null != response) {
                // The SDK answer is cast to JSONObject, and getString throws on any missing key.
                JSONObject jsonResponse = (JSONObject) response;
                try {
                    String accessToken = jsonResponse.getString("access_token");
                    String expiresIn = jsonResponse.getString("expires_in");
                    String openID = jsonResponse.getString("openid");

                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openID)) {
                        // The token and openid are stored on the Tencent instance before the
                        // access token is sent to the server.
                        tencent.setAccessToken(accessToken, expiresIn);
                        tencent.setOpenId(openID);
                        MobclickAgent.onEvent(LoginActivity.this, "QQ_Loading");
                        LocationParameter locationParameter = DMGroupApp.getInstance().getLocationParameter();
                        Log.d("pwalker", "进入了thirdPatryLoginAction：333");
                        createLoginSubscriber(false);
                        HttpMethods.getInstance().loginWithQq(loginSubscriber, accessToken,
                                locationParameter.getLongitude(), locationParameter.getLatitude(), locationParameter.getProvince(), locationParameter.getCity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showWarning("登录失败！");
                }
            }
        }

        // Errors, cancels and warnings from the QQ SDK are ignored without feedback.
        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int i) {
        }
    };

    private class QqLoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The Tencent instance is created on the first QQ tap and reused afterwards; "all"
            // requests every permission scope.
            if (tencent == null) {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);
            }
            if (tencent != null) {
                tencent.login(LoginActivity.this, "all", qqUiListener);
            }
        }
    }

    private class WeChatLoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            loginWithWeChat();
        }
    }

    private com.sina.weibo.sdk.auth.AuthInfo weiboAuth;
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;

    private class WeiboLoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (weiboAuth == null) {
                weiboAuth = new com.sina.weibo.sdk.auth.AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            }
            // The SSO handler is kept in a field so onActivityResult can hand it the Weibo result
            // code.
            if (weiboSsoHandler == null) {
                weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(LoginActivity.this, weiboAuth);
            }

            weiboSsoHandler.authorize(new WeiboAuthListener());
        }
    }

    private class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // The token is parsed from the callback bundle; only a valid session is sent on.
            com.sina.weibo.sdk.auth.Oauth2AccessToken weiboToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);

            if (weiboToken.isSessionValid()) {
                String accessToken = weiboToken.getToken();
                // The Weibo uid is sent as the openid together with the access token.
                String openid = weiboToken.getUid();
                weiboToken.getRefreshToken();

                MobclickAgent.onEvent(LoginActivity.this, "WB_Loding");
                LocationParameter locationParameter = DMGroupApp.getInstance().getLocationParameter();
                Log.d("pwalker", "进入了thirdPatryLoginAction：444");
                createLoginSubscriber(false);
                HttpMethods.getInstance().loginWithWeibo(loginSubscriber, openid, accessToken,
                        locationParameter.getLongitude(), locationParameter.getLatitude(), locationParameter.getProvince(), locationParameter.getCity());
            } else {
                // On an invalid session the bundle's "code" value is shown in the failure toast;
                // it may be null.
                String errorCode = values.getString("code");
                ToastUtils.showWarning("登录失败！" + errorCode);
            }
        }

        @Override
        public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
            // do nothing here.
        }

        @Override
        public void onCancel() {
            // do nothing here.
        }
    }

    /**
     * Inflates one provider button with icon, label and content description, wiring the click
     * listener so tapping the row starts that login.
     */
    private View createLoginButton(int iconResId, String text, String contentDesc, View.OnClickListener listener) {
        View v = getLayoutInflater().inflate(R.layout.morelogin_item, null);
        ImageView imgView = (ImageView) v.findViewById(R.id.morelogin_item_image);
        TextView textView = (TextView) v.findViewById(R.id.morelogin_item_text);

        imgView.setImageResource(iconResId);
        textView.setText(text);

        v.setContentDescription(contentDesc);
        v.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 makes the added buttons share the parent's spare space equally along its
        // orientation.
        params.weight = 1;
        v.setLayoutParams(params);
        return v;
    }

    /**
     * Callable from any screen. The confirm button opens LoginActivity with JUST_LOGIN set, so a
     * successful login or back returns to the calling screen.
     */
    public static void showLoginRequiredDialog(Context context) {
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(context);
        builder.setContent("您还没有登录或登录已过期，是否去登录？");
        builder.setLeftCallback(() -> context.startActivity(new Intent(context, LoginActivity.class).putExtra("JUST_LOGIN", true)));
        builder.build().show();
    }

}
