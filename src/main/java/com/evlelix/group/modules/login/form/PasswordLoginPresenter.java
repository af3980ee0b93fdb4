/*
 * Runs the account/password login form on a LoginActivity. It binds the views, fills in saved
 * credentials, and clears the password when the account text changes. On button press it checks
 * the input, disables the button and sends the login along with location data. A success saves the
 * user and token, and stores the account, password and login_type 1 under "UserToken". It then
 * opens MainActivity, or only finishes when JUST_LOGIN is set. The constructor binds views at
 * once, so the activity's layout must already contain the three views.
 */
package com.evlelix.group.modules.login.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.common.entity.LocationParameter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.mm.response.LoginResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class PasswordLoginPresenter {

    private Activity activity;
    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;


    /**
     * When the account text changes to something non-empty, the password field is emptied, so a
     * password typed for one account is not sent for another. Clearing the account completely
     * leaves the password as it is.
     */
    private TextWatcher accountWatcher = new TextWatcher() {

        private CharSequence temp;// 当前文本
        private int editStart;// 光标开始位置

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor position is saved before the password is cleared and then put back on the
            // account field.
            editStart = accountInput.getSelectionStart();
            accountInput.getSelectionEnd();
            if (temp != null && !TextUtils.isEmpty(temp)) {
                passwordInput.setText("");
                accountInput.setSelection(editStart);
            }
        }
    };

    /**
     * The activity must be a LoginActivity, because submitLogin casts it to one.
     */
    public PasswordLoginPresenter(Activity activity) {
        this.activity = activity;
        bindViews();
    }

    /**
     * setText on the account also fires accountWatcher, which empties the password as well. The
     * focus request waits 200 ms.
     */
    public void fillAccount(String account) {
        accountInput.setText(account);
        accountInput.setSelection(accountInput.length());
        GroupUtils.focusViewDelayed(accountInput, 200);
        passwordInput.setText(null);
    }

    private void bindViews() {
        accountInput = (EditText) activity.findViewById(R.id.edit_phone);
        passwordInput = (EditText) activity.findViewById(R.id.edit_password);
        loginButton = (Button) activity.findViewById(R.id.login_pre_step);

        String account = GroupUtils.getSavedAccount(activity);
        String password = GroupUtils.getSavedPassword(activity);
        // The fields are filled only when both saved values exist. If just one is saved, both
        // fields stay as they are.
        if (account != null && password != null) {
            accountInput.setText(account);
            passwordInput.setText(password);
        }
        accountInput.setSelection(accountInput.length());
        passwordInput.setSelection(passwordInput.length());

        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The screen-reader description only says whether a password is present and never
                // reads the password itself.
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordInput.setContentDescription("请输入密码");
                } else {
                    passwordInput.setContentDescription("密码安全");
                }
            }
        });
        loginButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });
    }

    private void submitLogin() {

        // The account is trimmed but the password is not, so leading or trailing spaces count as
        // part of the password.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.showSuccessImmediate("账号不能为空，请先输入有效账号");
            accountInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showSuccessImmediate("密码不能为空");
            passwordInput.requestFocus();
            return;
        }

        final LoginActivity loginActivity = (LoginActivity) activity;
        loginActivity.showLoadingProgress(true);
        // Disabling the button blocks repeat requests while one is pending. onCompleted or onError
        // turns it back on.
        loginButton.setEnabled(false);

        LocationParameter params = DMGroupApp.getInstance().getLocationParameter();

        HttpMethods.getInstance().login(new Subscriber<LoginResponse>() {

            @Override
            public void onCompleted() {
                loginActivity.showLoadingProgress(false);
                loginButton.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                loginActivity.showLoadingProgress(false);
                loginButton.setEnabled(true);
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(LoginResponse response) {
                int code = response.getCode();
                if (code == 200) {
                    MobclickAgent.onEvent(activity, "DM_account_Login");
                    ClientUser clientUser = new ClientUser(response.getUser());
                    clientUser.setUser(response.getUser());
                    clientUser.setToken(response.getToken());
                    clientUser.setPassword(passwordInput.getText().toString());
                    DMGroupApp.saveClientUser(clientUser);

                    LoginActivity.queryUserOptions(clientUser.getToken());

                    SharedPreferences userinfo = activity.getSharedPreferences("UserToken", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = userinfo.edit();
                    edit.putString("login", accountInput.getText().toString());
                    edit.putString("passWord", passwordInput.getText().toString());
                    edit.putInt("login_type", 1);
                    edit.apply();

                    ToastUtils.showSuccess("登录成功");

                    if (!activity.getIntent().getBooleanExtra("JUST_LOGIN", false)) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    }

                    activity.finish();
                } else {
                    // Codes 101 and 104 get fixed messages. For any other code, for example 500
                    // with result "x", the server's text "x" is shown.
                    ToastUtils.showSuccessImmediate(getLoginErrorMessage(code, response.getResult()));
                }
            }
        }, account, password, params.getLongitude(), params.getLatitude(), params.getProvince(), params.getCity());

    }

    private String getLoginErrorMessage(int code, String result) {
        switch (code) {
            case 101:
                return "账号或密码错误";
            case 104:
                return "该账号因违规已被限制登录";
        }
        return result;
    }

}
