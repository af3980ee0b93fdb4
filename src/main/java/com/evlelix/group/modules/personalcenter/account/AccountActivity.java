/*
 * Shows the account and security screen: the bound phone number, plus entries for changing the
 * password, binding or rebinding a phone, viewing login records and logging out. onResume fetches
 * the current user and writes its login phone, or the "请绑定" placeholder, into mBindedPhone.
 * reqBindPhone later reads that same text back to choose between the first-binding screen and the
 * rebind flow. Every network call runs on the io scheduler, delivers on the main thread and joins
 * one CompositeSubscription that onPause clears. Logout drops the stored session whether the
 * server call succeeds or fails.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.elvator.group.entity.User;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;
import rx.Subscription;

/**
 * ClassName:AccountActivity
 */
public class AccountActivity extends SimpleActivity {

    /**
     * Package-private so the generated AccountActivity_ViewBinding in the same package can assign
     * them directly; they are null until ButterKnife.bind runs.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    RelativeLayout mChangePwdRow;
    RelativeLayout mBindPhoneRow;
    /**
     * Holds either the bound number or the literal placeholder "请绑定", which reqBindPhone turns
     * back into an empty string.
     */
    TextView mBindedPhone;
    RelativeLayout mLoginRecordsRow;

    /**
     * clear() in onPause unsubscribes pending calls but keeps the container usable, so onResume
     * can add new requests to it.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427355);

        // Must run before the toolbar lines below, because those fields are assigned only by the
        // binder.
        ButterKnife.bind(this);
        //toolbar
        commonToolbar.setTitle("");
        commonToolbarTitle.setText("账户与安全");

        commonToolbarIcon.setImageResource(2131492949);
        commonToolbarIcon.setContentDescription("返回");
        //订阅
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This text can be overwritten: Android calls onResume after onNewIntent, and onResume
        // starts a fresh server load.
        String phone = intent.getStringExtra("BoundPhone");
        if (!TextUtils.isEmpty(phone)){
            mBindedPhone.setText(phone);
            MobclickAgent.onEvent(this, "bind_phone", "绑定手机号（换绑）");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here means a getUser or code response that arrives after the screen leaves the
        // foreground never reaches its observer.
        subscriptions.clear();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so coming back from the binding screens shows the phone as the
        // server now reports it.
        loadBoundPhone();
        MobclickAgent.onResume(this);
    }

    public void backPressed(View view) {
        onBackPressed();
    }

    public void changePwd(View view) {
        Intent intent = new Intent(this, ChangePwdActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(this, "change_pwd", "修改密码");
    }

    /**
     * Example: the display shows "请绑定", so phone becomes "", Fusion.isEmpty decides it is empty
     * and the first-binding screen opens with OrigPhone "". Any real number instead opens the
     * warning dialog, whose left button sends a code to that number.
     */
    public void reqBindPhone(View view) {
        String phone = mBindedPhone.getText().toString();
        if (TextUtils.equals("请绑定", phone)) {
            phone = "";
        }
        if (Fusion.isEmpty(phone)) {
            Intent intent = new Intent(this, BindingPhoneActivity.class);
            intent.putExtra("OrigPhone", phone);
            startActivity(intent);
        } else {//已绑定：提示风险后向当前手机号发送验证码
            DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
            builder.setContent(phone + "是当前星云账号绑定的手机号，用于登录、重置密码和验证身份，换绑手机存在此账号下虚拟资产转移的风险，请谨慎操作，如果您需要更改换绑手机号，需要进行身份验证！");
            builder.setTitle("重要提醒");
            // The lambda below can capture only effectively final variables, and phone is
            // reassigned above.
            final String boundPhone = phone;
            builder.setLeftCallback(() -> requestBindCode(boundPhone));
            builder.build().show();
        }
    }

    public void displayLoginRecords(View view) {
        Intent intent = new Intent(this, LoginLogActivity.class);
        startActivity(intent);
    }

    /**
     * The analytics event fires when the dialog opens, before the user confirms. The logout call
     * is qualified with AccountActivity.this because, inside the anonymous dialog subclass, an
     * unqualified name is looked up on the dialog first.
     */
    public void exitAccount(View view) {
        MobclickAgent.onEvent(this, "exit_account", "退出当前账号");
        try {
            DMAlertDialog dialog = new DMAlertDialog(this) {
                @Override
                public void onLeftButtonClick() {
                    onBackPressed();
                    AccountActivity.this.logout();
                }

                @Override
                public void onRightButtonClick() {
                    onBackPressed();
                }
            };
            dialog.showMessage("退出", "取消", "您确定要退出星云社区账号吗？");
            dialog.show();
        } catch (Exception e) {
            DebugLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * the main thread; it is used only for the delayed jump to login.
     */
    private Handler handler = new Handler();

    /**
     * 清除登录保存的信息
     */
    private void clearLoginSession() {
        SharedPreferences sp = getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // In SharedPreferences, putString with null removes the key, so the saved password, token
        // and client are deleted and login_type is reset to 1; apply() writes asynchronously.
        editor.putInt("login_type", 1);
        editor.putString("passWord", null);
        editor.putString("token", null);
        editor.putString("client", null);
        editor.apply();

        DMGroupApp.saveClientUser(null);

        DMGroupApp.getInstance().logout();
        // After 300 ms, activities are finished through the app object first, and only then is
        // LoginActivity started from this activity's context.
        handler.postDelayed(() -> {
            DMGroupApp.getInstance().finishAllActivities();
            startActivity(new Intent(this, LoginActivity.class));
        }, 300);
    }

    /**
     * onNext and onError both call clearLoginSession, so the local session is cleared even when
     * the server logout fails.
     */
    private void logout() {
        Subscription subscription = UserRepository.getInstance()
                .logout()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        clearLoginSession();
                    }

                    @Override
                    public void onError(Throwable e) {
                        clearLoginSession();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 获取绑定手机号
     */
    private void loadBoundPhone() {
        Subscription subscription = UserRepository.getInstance()
                .getUser(-1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onNext(User user) {
                        String phone = user.getLogin();
                        mBindedPhone.setText(TextUtils.isEmpty(phone) ? "请绑定" : phone);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showWarning(e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Sends a code to the already-bound number with type 1, whereas BindingPhoneActivity sends 0
     * for a new number. Only code 200 opens BindingPhoneVerifyActivity, with the same number
     * passed as both SentPhone and OrigPhone and TypePhone set to 1. Any other code shows the
     * server's result text.
     */
    private void requestBindCode(final String phone) {
        Subscription subscription = UserRepository.getInstance()
                .verifyCode(phone, 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        if (response.getCode() == 200) {
                            Intent intent = new Intent(AccountActivity.this, BindingPhoneVerifyActivity.class);
                            intent.putExtra("SentPhone", phone);
                            intent.putExtra("OrigPhone", phone);
                            intent.putExtra("TypePhone", 1);
                            startActivity(intent);
                        } else {
                            ToastUtils.showWarning(response.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg;
                        if (e instanceof DmException) {
                            DmException e1 = (DmException) e;
                            errMsg = e1.getErrMsg();
                            if (TextUtils.isEmpty(errMsg)) {
                                // Used only when the server sent no message. Example: a
                                // DmException with an empty message and code 15 gives the
                                // invalid-number text, while code 16 gives the generic send-failed
                                // text.
                                errMsg = e1.getErrCode() == 15 ? "无效电话号码，请检查号码后再试！" : "验证码发送出错，请稍后再试或联系星云客服！";
                            }
                        } else {
                            errMsg = e.getMessage();
                        }
                        ToastUtils.showWarning(errMsg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        subscriptions.add(subscription);
    }
}
