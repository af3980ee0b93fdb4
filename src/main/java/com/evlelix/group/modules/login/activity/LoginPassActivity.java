/*
 * Shows a dialog-styled screen saying the account was signed in on another device, and offers
 * either a login with stored credentials or a return to the login screen. ButterKnife binding
 * fills the two text fields and wires the two buttons to relogin and removeAndLogin. relogin reads
 * the phone and password from the "UserToken" preferences and sends them, with the app's location,
 * to the login API. A success saves the user, refreshes the profile, posts an event, starts the
 * friend and IM services and closes this screen. Missing credentials, a failure or a network error
 * fall back to removeAndLogin.
 */
package com.evlelix.group.modules.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.common.entity.LocationParameter;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.PlaceholderEvent;
import com.evlelix.group.modules.friend.FriendManager;
import com.evlelix.group.modules.im.IMInitialized;
import com.mm.response.LoginResponse;
import com.umeng.analytics.MobclickAgent;

public class LoginPassActivity extends Activity {
    TextView dialogTitle;
    TextView dialogContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Binding must follow setContentView because it searches the inflated layout; until then
        // dialogTitle and dialogContent are null.
        ButterKnife.bind(this);
        dialogTitle.setText("温馨提示");
        dialogContent.setText("检测到您的账号在其他设备上登录,是否需要重新登录?");
    }

    public void relogin() {
        LocationParameter parameter = DMGroupApp.getInstance().getLocationParameter();
        SharedPreferences preferences = this.getSharedPreferences("UserToken", MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        String phone = preferences.getString("login", "");
        String password = preferences.getString("passWord", "");
        // Without both stored credentials, no request is sent and the user goes straight to the
        // login screen.
        if (Fusion.isEmpty(phone) || Fusion.isEmpty(password)) {
            removeAndLogin();
        } else {
            // The three callbacks split the outcome: onSuccess completes the login, while
            // onFailure and onNetworkError both end in removeAndLogin.
            HttpMethods.getInstance().login(new ResponseSubscriber<LoginResponse>(this) {
                @Override
                protected void onFailure(LoginResponse response) {
                    removeAndLogin();
                }

                @Override
                protected void onSuccess(LoginResponse response) {
                    MobclickAgent.onEvent(LoginPassActivity.this, "DM_account_Login");
                    ClientUser clientUser = new ClientUser(response.getUser());
                    clientUser.setUser(response.getUser());
                    clientUser.setToken(response.getToken());
                    DMGroupApp.saveClientUser(clientUser);
                    // The token is read back from the app after saving, so the profile refresh
                    // uses the app's stored token and not the raw response.
                    String token = DMGroupApp.getInstance().getToken();
                    if (!Fusion.isEmpty(token)) {
                        HttpMethods.getInstance().refreshUserProfile(token);
                    }
                    RxBus.getInstance().postWithKey(PlaceholderEvent.class, new PlaceholderEvent());
                    FriendManager.getInstance().connectWithAppContext();
                    IMInitialized.getInstance().init(LoginPassActivity.this);

                    // Only this dialog closes; any activities beneath it stay open.
                    finish();
                }

                @Override
                protected void onNetworkError() {
                    removeAndLogin();
                }
            }, phone, password, parameter.getLongitude(), parameter.getLatitude(),
                    parameter.getProvince(), parameter.getCity());
        }
    }

    public void removeAndLogin() {
        // Logs out and closes all tracked activities before opening a fresh LoginActivity;
        // finish() then closes this screen as well.
        DMGroupApp.getInstance().logout();
        DMGroupApp.getInstance().finishAllActivities();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
