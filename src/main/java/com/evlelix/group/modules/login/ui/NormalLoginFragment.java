/*
 * Runs the password login form: it prefills stored credentials, validates input on the login
 * button and sends a login request through HttpMethods. It sends the device location from the
 * application object with the request. While the request runs, the host LoginActivity shows its
 * progress bar and the button is disabled, and both are restored in onCompleted or onError. On
 * response code 200 it builds a ClientUser and sets it on the application. It then syncs user
 * options with the token and stores the login and password in the "UserToken" preferences. Finally
 * it opens MainActivity and finishes the host. Any other code shows a message from
 * getResultForCode.
 */
package com.evlelix.group.modules.login.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.response.LoginResponse;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.MainActivity;
import com.evlelix.group.modules.im.help.ClientUser;
import com.evlelix.group.modules.login.LoginActivity;
import com.evlelix.group.common.entity.LocationParameter;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class NormalLoginFragment extends Fragment {
    @BindView(R.id.login_edittext_username)
    EditText loginEdittextUsername;
    @BindView(R.id.login_edittext_password)
    EditText loginEdittextPassword;
    @BindView(R.id.login_button_login)
    Button loginButtonLogin;
    /**
     * Set in onAttach, which runs before onCreateView, so the ToolUtil reads there have a context.
     */
    private Activity activity;
    private View contentView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_login_passitem, container, false);
        ButterKnife.bind(this, contentView);

        String login = ToolUtil.getUserLogin(activity);
        String password = ToolUtil.getUserPassword(activity);
        loginEdittextUsername.setSelection(loginEdittextUsername.length());
        loginEdittextPassword.setSelection(loginEdittextPassword.length());
        // Prefill happens only when both a stored login and a stored password are non-null.
        if (login != null && password != null) {
            loginEdittextUsername.setText(login.toString());
            loginEdittextPassword.setText(password.toString());
        }

        // The watchers are added after the prefill, so the setText calls above do not trigger the
        // username watcher and clear the prefilled password.
        loginEdittextUsername.addTextChangedListener(textWatcher);
        loginEdittextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the password field's accessibility description according to whether the
                // field is empty.
                if (TextUtils.isEmpty(loginEdittextPassword.getText().toString())) {
                    loginEdittextPassword.setContentDescription("请输入密码");
                } else {
                    loginEdittextPassword.setContentDescription("密码安全");
                }
            }
        });
        return contentView;
    }


    @OnClick({R.id.login_button_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button_login: {
                // The user name is trimmed but the password is sent exactly as typed, including
                // spaces.
                String loginName = loginEdittextUsername.getText().toString()
                        .trim();
                String password = loginEdittextPassword.getText().toString();
                // Checks run in order: empty name, then phone format, then empty password; the
                // first failure shows a toast, focuses that field and sends no request.
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtils.error(getActivity(), "账号不能为空，请先输入有效账号");
                    loginEdittextUsername.requestFocus();
                } else if (!ToolUtil.isPhoneLegal(loginName)) {
                    ToastUtils.error(getActivity(), "请输入正确的手机号");
                    loginEdittextUsername.requestFocus();
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.error(getActivity(), "密码不能为空");
                    loginEdittextPassword.requestFocus();
                } else {
                    // The cast needs a LoginActivity host and fails with ClassCastException under
                    // any other activity.
                    final LoginActivity loginActivity = (LoginActivity) getActivity();
                    loginActivity.showProgressBar(true);
                    // Keeping the button disabled until onCompleted or onError blocks duplicate
                    // login requests.
                    loginButtonLogin.setEnabled(false);

                    LocationParameter loc = DMGroupApp.getInstance().getLocationParameter();
                    HttpMethods.getInstance().login(new Subscriber<LoginResponse>() {
                        @Override
                        public void onCompleted() {
                            loginActivity.showProgressBar(false);
                            loginButtonLogin.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            loginActivity.showProgressBar(false);
                            loginButtonLogin.setEnabled(true);
                            ToastUtils.error(getActivity(), "网络故障，请检查是否联网！");
                        }

                        @Override
                        public void onNext(LoginResponse loginResponse) {
                            UtilLog.d("loginResponse code: " + loginResponse.getCode());
                            int code = loginResponse.getCode();
                            // Only 200 counts as success; every other code goes to
                            // getResultForCode for its message.
                            if (code == 200) {
                                MobclickAgent.onEvent(getActivity(), "DM_account_Login");

                                ClientUser clientUser = new ClientUser(loginResponse.getUser());
                                clientUser.setUser(loginResponse.getUser());
                                clientUser.setToken(loginResponse.getToken());
                                // The password stored is the field's current text, read again when
                                // the response arrives.
                                clientUser.setPassword(loginEdittextPassword.getText().toString());
                                DMGroupApp.setClient(clientUser);

                                LoginActivity.syncUserOption(clientUser.getToken());

                                SharedPreferences sp = getActivity().getSharedPreferences("UserToken", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("login", loginResponse.getUser().getLogin());
                                editor.putString("passWord", loginEdittextPassword.getText().toString());
                                // Saving login_type 1 and removing the verification-login keys
                                // leaves only this mode's credentials in the preferences.
                                editor.putInt("login_type", 1);
                                editor.remove("loginVerfication");
                                editor.remove("loginVerficationPassWord");
                                editor.commit();

                                // The host is finished after MainActivity starts, so Back does not
                                // return to the login screen.
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();

                                ToastUtils.ok_delayed(getActivity(), "登录成功");
                            } else {
                                ToastUtils.error(getActivity(), getResultForCode(code, loginResponse.getResult()));
                            }
                        }
                    }, loginName, password, loc.getLongitude(), loc.getLatitude(), loc.getProvince(), loc.getCity());
                }
            }
            break;
        }
    }

    /**
     * Turns code 101 and code 104 into fixed messages; any other code returns the server's result
     * unchanged, e.g. code 500 with result "busy" gives "busy", and a null result stays null.
     */
    private String getResultForCode(int code, String loginResult) {
        switch (code) {
            case 101:
                loginResult = "账号或密码错误";
                break;
            case 104:
                loginResult = "账号不存在，请先注册";
                break;
        }
        return loginResult;
    }


    // Clears the password field whenever the user name is edited.
    TextWatcher textWatcher = new TextWatcher() {
        // The latest username text, recorded in onTextChanged and read in afterTextChanged.
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = loginEdittextUsername
                    .getSelectionStart();
            selectionEnd = loginEdittextUsername.getSelectionEnd();
            // The password is cleared only when the edited name is non-empty, so erasing the whole
            // name keeps it; the cursor position saved beforehand is then restored.
            if (!TextUtils.isEmpty(temp)) {
                loginEdittextPassword.setText("");
                loginEdittextUsername.setSelection(selectionStart);
            }
        }
    };
}
