/*
 * Takes the phone and verification code from the "CurrentPhone" and "VerifyCode" extras, asks for
 * a password twice and submits all three through changeLogin. If either extra is missing or empty,
 * the screen toasts and closes at once. A 200 response opens BindingPhoneSuccessActivity with an
 * empty OrigPhone, sets the in-memory client user's login and saves phone and password to the
 * UserToken preferences. These are the file and keys that AccountActivity's logout resets. The
 * subscription lives until onDestroy, not onPause as on the other screens.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.ExceptionEngine;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;
import rx.Subscription;

/**
 * ClassName:BindingPhonePasswordActivity
 */
public class BindingPhonePasswordActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    EditText mPwd;
    EditText mRepeatPwd;
    TextView mHint;

    private String verifyCode;
    private String currentPhone;

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427359);

        ButterKnife.bind(this);

        currentPhone = getIntent().getStringExtra("CurrentPhone");
        verifyCode = getIntent().getStringExtra("VerifyCode");

        // finish() only schedules closing, so the return is what stops the toolbar setup below
        // from running.
        if (TextUtils.isEmpty(currentPhone) || TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showSuccessImmediate("没有获得正确的验证码！");
            finish();
            return;
        }

        //toolbar
        commonToolbar.setTitle("");
        commonToolbarTitle.setText(2131624145);
        commonToolbarIcon.setImageResource(2131492949);
        commonToolbarIcon.setContentDescription("返回");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Because this happens only on destroy, a submit still completes while the screen is
        // paused; after unsubscribe the container also cancels anything added to it.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    public void backPressed(View view) {
        onBackPressed();
    }

    /**
     * Only equality of the two fields is checked; two empty fields are equal and are submitted as
     * an empty password.
     */
    public void submitPwd() {
        final String pwd = mPwd.getText().toString();
        String val = mRepeatPwd.getText().toString();
        if (!TextUtils.equals(pwd, val)) {
            ToastUtils.showSuccessImmediate("密码不一致！");
            return;
        }

        submitBinding(currentPhone, verifyCode, pwd);
    }

    private void submitBinding(final String phone, final String code, final String password) {
        Subscription subscription = UserRepository.getInstance()
                .changeLogin(phone, code, password)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        if (response.getCode() == 200) {
                            onBindSuccess(phone, password);
                        } else {
                            ToastUtils.showWarning(response.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // ExceptionEngine.getErrorMsg turns any throwable into the text shown.
                        ToastUtils.showSuccessImmediate(ExceptionEngine.getErrorMsg(t));
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        subscriptions.add(subscription);
    }

    private void onBindSuccess(String phone, String password) {
        Intent intent = new Intent(this, BindingPhoneSuccessActivity.class);
        // OrigPhone is always "" here, and BoundPhone carries the number that was just bound.
        intent.putExtra("OrigPhone", "");
        intent.putExtra("BoundPhone", phone);
        startActivity(intent);

        // The in-memory user and stored login are updated after the success screen is started,
        // both within this same main-thread callback.
        DMGroupApp.getClientUser().setLogin(phone);
        saveBindingLogin(phone, password);
        MobclickAgent.onEvent(this, "first_bind_ok", "首次绑定手机-成功");
    }

    /**
     * Unlike clearLoginSession in AccountActivity, which removes passWord, this stores the entered
     * password under passWord and the phone under login, with login_type 1.
     */
    private void saveBindingLogin(String phone, String password) {
        SharedPreferences sp = getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("login_type", 1).putString("login", phone).putString("passWord", password)
                .apply();

    }

}
