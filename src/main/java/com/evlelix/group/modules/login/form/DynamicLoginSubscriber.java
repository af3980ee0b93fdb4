/*
 * Handles the result of a verification-code login started by SmsLoginPresenter.loginByCode. On the
 * first attempt (retry null), code 501 opens a confirmation dialog whose left button resends the
 * login with retry true through RetryLoginAction. Code 200 saves the user and token, records
 * login_type 2 and closes the login screen. Any other code shows the presenter's error text. Both
 * onCompleted and onError hide the progress and re-enable the login button that the presenter
 * disabled before the request.
 */
package com.evlelix.group.modules.login.form;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.mm.response.LoginResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

class DynamicLoginSubscriber extends Subscriber<LoginResponse> {
    final SmsLoginPresenter presenter;
    final LoginActivity activity;
    /**
     * Null on the first attempt and true when resent from the dialog. Because it is true on the
     * resend, a second 501 does not open the dialog again.
     */
    final Boolean retry;
    final String phone;
    final String code;

    DynamicLoginSubscriber(SmsLoginPresenter presenter, LoginActivity loginActivity, Boolean retry, String phone, String code) {
        this.presenter = presenter;
        this.activity = loginActivity;
        this.retry = retry;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onCompleted() {
        activity.showLoadingProgress(false);
        presenter.loginButton.setEnabled(true);
    }

    @Override
    public void onError(Throwable e) {
        activity.showLoadingProgress(false);
        presenter.loginButton.setEnabled(true);
        ToastUtils.showError("网络故障，请检查是否联网！");
    }

    @Override
    public void onNext(LoginResponse response) {

        if (response.getCode() == 501 && retry == null) {
            DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(presenter.activity);
            builder.setContent(activity.getString(R.string.sms_confirm_register));
            builder.setLeftCallback(new RetryLoginAction(this));
            builder.build().show();
            return;
        }

        if (response.getCode() == 200) {
            MobclickAgent.onEvent(presenter.activity, "Dynamic_Password_Login");

            ClientUser clientUser = new ClientUser(response.getUser());
            clientUser.setUser(response.getUser());
            clientUser.setToken(response.getToken());
            DMGroupApp.saveClientUser(clientUser);
            // Runs with the new token before the screen changes, right after the user is saved.
            LoginActivity.queryUserOptions(clientUser.getToken());

            SharedPreferences userinfo = presenter.activity.getSharedPreferences("UserToken", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.putInt("login_type", 2);
            edit.apply();


            // When the JUST_LOGIN extra is true, the caller only wants a login. The screen then
            // just finishes and returns to the caller instead of opening MainActivity.
            if (!presenter.activity.getIntent().getBooleanExtra("JUST_LOGIN", false)) {
                Intent intent = new Intent(presenter.activity, MainActivity.class);
                presenter.activity.startActivity(intent);
            }

            presenter.activity.finish();

            ToastUtils.showSuccess("登录成功");
        } else {
            // Codes 103 and 104 map to fixed messages. Any other code shows the server's result
            // text.
            ToastUtils.showSuccessImmediate(presenter.getDynamicErrorMessage(response.getCode(), response.getResult()));
        }
    }
}
