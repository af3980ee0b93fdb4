/*
 * Builds the password step of the flow from the phone, verification code and invitation code
 * passed in the intent. On submit it checks that both fields are filled, that the password is 6 to
 * 16 characters and that the two entries match. In reset mode it then calls the reset endpoint and
 * opens LoginActivity. Otherwise it calls the register endpoint with the app's location, stores
 * the returned user and credentials, and launches RegisterActivity at step 4. The host is cast to
 * RegisterActivity for its loading overlay, and the submit button stays disabled while a request
 * is pending.
 */
package com.evlelix.group.modules.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.common.entity.LocationParameter;
import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.register.RegisterActivity;
import com.mm.response.LoginResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class RegisterSetPass {

    EditText registerEdittextPassword;
    EditText registerEdittextReuserpass;
    Button registerButtonSubmit;
    TextView settingpassRegisterTextview1;

    private Activity activity;
    View view;

    private String phone;
    private String verifyCode;
    private String invitationCode;

    private boolean isResetPass;

    public RegisterSetPass(Activity activity, ViewGroup viewPanel, Intent intent, boolean isResetPass) {
        this.activity = activity;
        this.isResetPass = isResetPass;
        view = LayoutInflater.from(this.activity).inflate(R.layout.layout_setting_pass_for_register,
                viewPanel, false);

        // These extras were written by earlier steps; if one is absent it is null and is passed to
        // the server call unchanged.
        phone = intent.getStringExtra("KeyPhone");
        invitationCode = intent.getStringExtra("KeyInvitation");
        verifyCode = intent.getStringExtra("KeyVerifyCode");

        // initView sets the title again right after this, so its value is the one that stays.
        this.activity.setTitle(activity.getString(R.string.pass_layout_title));

        initView();

    }

    public void onClick(View v) {
        // Declared final so the anonymous subscribers below can capture them.
        final String password, confirmPassword;
        switch (v.getId()) {
            case 2131297138:
                password = registerEdittextPassword.getText().toString();
                confirmPassword = registerEdittextReuserpass.getText().toString();
                // The checks run in this order and stop at the first failure, each putting focus
                // on the field to fix.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showSuccessImmediate("密码不能为空");
                    registerEdittextPassword.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showSuccessImmediate("密码不能为空");
                    registerEdittextReuserpass.requestFocus();
                    return;
                }
                // The length is counted on the untrimmed input: "abc12" (5) fails and clears both
                // fields, while "abc123" (6) passes.
                if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.showSuccessImmediate("密码应该是6-16个字符");
                    registerEdittextPassword.setText("");
                    registerEdittextReuserpass.setText("");
                    registerEdittextPassword.requestFocus();
                    return;
                }
                // On a mismatch only the confirmation field is cleared, so the first entry is
                // kept.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.showSuccessImmediate("两次输入的密码不一致");
                    registerEdittextReuserpass.setText("");
                    registerEdittextReuserpass.requestFocus();
                    return;
                }

                ((RegisterActivity) activity).setLoading(true);
                registerButtonSubmit.setEnabled(false);

                // Reset and sign-up share the validation and loading handling but call different
                // endpoints with different arguments.
                if (isResetPass) {
                    HttpMethods.getInstance()
                            .resetPassword(new Subscriber<LoginResponse>() {

                                @Override
                                public void onCompleted() {
                                    ((RegisterActivity) activity).setLoading(false);
                                    registerButtonSubmit.setEnabled(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ((RegisterActivity) activity).setLoading(false);
                                    registerButtonSubmit.setEnabled(true);
                                    ToastUtils.showError("网络故障，请检查是否联网！");
                                }

                                @Override
                                public void onNext(LoginResponse response) {
                                    DebugLog.debug(String.valueOf(response.getCode()));

                                    if (response.getCode() == 200) {
                                        // No activity is finished and no flag is set here, so the
                                        // flow's activities stay beneath the login screen.
                                        ToastUtils.showErrorDelayed("密码重置成功！");

                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    } else {
                                        ToastUtils.showSuccess(response.getResult());
                                    }
                                }

                            }, phone, password, verifyCode);
                } else {
                    // Copied into a local so the subscriber below can capture it.
                    final String invitationCode = this.invitationCode;

                    // The longitude, latitude, province and city from this object are sent with
                    // the registration.
                    LocationParameter locationParameter = DMGroupApp.getInstance().getLocationParameter();

                    HttpMethods.getInstance()
                            .register(new Subscriber<LoginResponse>() {

                                @Override
                                public void onCompleted() {
                                    ((RegisterActivity) activity).setLoading(false);
                                    registerButtonSubmit.setEnabled(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ((RegisterActivity) activity).setLoading(false);
                                    registerButtonSubmit.setEnabled(true);
                                    ToastUtils.showError("网络故障，请检查是否联网！");
                                }

                                @Override
                                public void onNext(LoginResponse response) {
                                    DebugLog.debug(String.valueOf(response.getCode()));

                                    if (response.getCode() == 200) {
                                        // Records a registration event, and an invite event as
                                        // well when an invitation code was used.
                                        MobclickAgent.onEvent(activity,
                                                "Register_Success");
                                        if (!TextUtils.isEmpty(invitationCode)) {
                                            MobclickAgent.onEvent(activity, "invite_ok",
                                                    "邀请好友-成功");
                                        }

                                        // The user from the response is stored with its token and
                                        // the typed phone and password, then handed to the app to
                                        // save.
                                        ClientUser clientUser = new ClientUser(response.getUser());
                                        clientUser.setUser(response.getUser());
                                        clientUser.setToken(response.getToken());
                                        clientUser.setLogin(phone);
                                        clientUser.setPassword(password);
                                        DMGroupApp.saveClientUser(clientUser);

                                        // The credentials are also written to the "UserToken"
                                        // preferences with login_type 1; apply() writes them
                                        // asynchronously.
                                        SharedPreferences.Editor share = activity
                                                .getSharedPreferences("UserToken", Context.MODE_PRIVATE)
                                                .edit();

                                        share.putInt("login_type", 1);
                                        share.putString("login", phone);
                                        share.putString("passWord", password);
                                        share.apply();

                                        ToastUtils.showError("恭喜注册成功！");

                                        // Step 4 receives the phone, password and invitation code
                                        // as extras.
                                        Intent intent = new Intent(activity, RegisterActivity.class);
                                        intent.putExtra("ViewType", 4);
                                        intent.putExtra("KeyPhone", phone);
                                        intent.putExtra("KeyPassword", password);
                                        intent.putExtra("KeyInvitation", invitationCode);
                                        activity.startActivity(intent);
                                    } else {
                                        ToastUtils.showSuccess(response.getResult());
                                    }
                                }

                            }, invitationCode, phone, password, verifyCode,
                                    locationParameter.getLongitude(),
                                    locationParameter.getLatitude(),
                                    locationParameter.getProvince(),
                                    locationParameter.getCity());
                }


                break;
        }
    }

    private void initView() {
        ButterKnife.bind(this, view);

        activity.setTitle("密码输入界面");
        if (isResetPass) {
            // Reset mode changes only the heading text; the fields and checks stay the same.
            settingpassRegisterTextview1.setText("请重置账户密码");
        }
    }

    public View getView() {
        return this.view;
    }

}
