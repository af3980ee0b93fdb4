/*
 * Collects the SMS code sent to a phone, checks it with the server and moves on to the next step
 * of binding or changing the phone. onCreate reads OrigPhone, SentPhone and TypePhone, finishes if
 * SentPhone is empty, and starts a 60-second countdown on mTimeoutHint. The hint's text doubles as
 * state: repeatRequestVerifyCode acts only after the countdown or a failed resend has put the
 * resend text there. A correct code leads through openNextPage to BindingPhoneActivity,
 * BindingPhonePasswordActivity or, via bindNewPhone, BindingPhoneSuccessActivity. Every
 * subscription goes into subscriptions, which onDestroy clears.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.elvator.common.ExceptionEngine;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

public class BindingPhoneVerifyActivity extends SimpleActivity {

    /**
     * Phone number before this flow. Null or empty sends a verified code on to the password step;
     * otherwise the code binds sentPhone as the new number.
     */
    private String origPhone;
    /**
     * The number the code was sent to. It is required, and it is passed to every server call in
     * this class.
     */
    private String sentPhone;
    /**
     * Verification mode from the TypePhone extra, 0 when absent. It is sent to verifyTel and to
     * the resend call, and the value 1 routes a verified code to BindingPhoneActivity.
     */
    private int typePhone;

    TextView mSendToHint;
    TextView mTimeoutHint;
    EditText mVerification;

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void backPressed(View view) {
        onBackPressed();
    }

    /**
     * Only guards against an empty code; any non-empty text is sent to the server as typed.
     */
    public void nextButtonClicked() {
        String verifyCode = mVerification.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showWarning("请输入验证码！");
            return;
        }

        verifyCode(verifyCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_binding_phone_verify);
        ButterKnife.bind(this);

        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.user_phone_verification);
        commonToolbarIcon.setImageResource(R.drawable.ic_arrow_back_);
        commonToolbarIcon.setContentDescription("返回");

        origPhone = getIntent().getStringExtra("OrigPhone");
        sentPhone = getIntent().getStringExtra("SentPhone");
        typePhone = getIntent().getIntExtra("TypePhone", 0);

        // When the target number is missing, it toasts, finishes and returns before the countdown
        // starts.
        if (TextUtils.isEmpty(sentPhone)) {
            ToastUtils.showError("没有获得接受验证码的手机号");
            finish();
            return;
        }

        mSendToHint.setText(String.format("短信验证码已发送至 %s", sentPhone));
        // Matches the first countdown value, because interval emits its first tick only after one
        // second.
        mTimeoutHint.setText("接收短信大约需要60秒");

        mVerification.requestFocus();
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the countdown and any pending request, so no callback updates views or starts an
        // activity after destruction.
        subscriptions.clear();
    }

    // Ticks once a second for 60 seconds, then offers to resend the code.
    private void startCountdown() {
        // interval emits 0, 1, 2 and so on, one per second. takeWhile passes 0 to 59, so onNext
        // shows 60 down to 1 (x = 0 gives 60, x = 59 gives 1). The tick carrying 60 ends the
        // stream at about 61 seconds and triggers onCompleted.
        Subscription subscription = Observable.interval(1L, TimeUnit.SECONDS).
                takeWhile(aLong -> aLong < 60).
                subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // Puts the resend text into the hint and recolors it; this text is what
                        // unlocks repeatRequestVerifyCode.
                        mTimeoutHint.setText("重新发送验证码");
                        mTimeoutHint.setTextColor(getResources().getColor(R.color.tx_8));
                    }

                    @Override
                    public void onNext(Long x) {
                        mTimeoutHint.setText("接收短信大约需要" + (60L - x) + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * The startsWith check uses the hint text as a flag. During a countdown or a pending resend
     * the hint holds the seconds text, so taps are ignored and duplicate resends cannot start.
     */
    public void repeatRequestVerifyCode() {
        String text = mTimeoutHint.getText().toString();
        if (!text.startsWith("重新发送"))
            return;

        // Reset before the request, so further taps are rejected while it is in flight.
        mTimeoutHint.setText("接收短信大约需要60秒");
        resendVerifyCode(sentPhone);
    }

    private void verifyCode(final String code) {
        Subscription subscription = UserRepository.getInstance().verifyTel(sentPhone, code, typePhone).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = e.getMessage();
                        if (e instanceof DmException) {
                            DmException exception = (DmException) e;
                            int errCode = exception.getErrCode();

                            // 9105 gets a fixed wrong-code message. Other DmException codes show
                            // the server's errMsg, and non-DmException errors show getMessage.
                            if (errCode == 9105) {
                                errMsg = "验证码错误！";
                            } else {
                                errMsg = exception.getErrMsg();
                            }
                        }

                        ToastUtils.showError(errMsg);
                    }

                    @Override
                    public void onNext(ApiResponse resp) {
                        // Only code 200 advances. Any other code shows the response's result text
                        // and keeps the user on this screen.
                        if (resp.getCode() == 200) {
                            openNextPage(code);
                        } else {
                            ToastUtils.showInfo(resp.getResult());
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    private void openNextPage(String code) {

        // typePhone 1 takes precedence over origPhone, and this path forwards only OrigPhone, not
        // the code.
        if (typePhone == 1) {
            Intent intent = new Intent(this, BindingPhoneActivity.class);
            intent.putExtra("OrigPhone", origPhone);
            startActivity(intent);
            return;
        }
        // A first binding passes the phone and the verified code to the password screen; a change
        // binds the new number right away.
        if (TextUtils.isEmpty(origPhone)) {
            Intent intent = new Intent(this, BindingPhonePasswordActivity.class);
            intent.putExtra("CurrentPhone", sentPhone);
            intent.putExtra("VerifyCode", code);
            startActivity(intent);
        } else {
            bindNewPhone(sentPhone, code);
        }
    }

    private void resendVerifyCode(String phone) {
        Subscription subscription = UserRepository.getInstance().verifyCode(phone,typePhone).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                        // A new countdown starts only after the resend completes, so the hint
                        // keeps the fixed 60-second text while the request runs.
                        startCountdown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage());
                        // Restores the resend text so the user can tap again.
                        mTimeoutHint.setText("重新发送验证码");
                    }

                    @Override
                    public void onNext(ApiResponse resp) {
                    }
                });
        subscriptions.add(subscription);
    }

    private void bindNewPhone(String newPhone, String code) {
        // Navigation happens in onCompleted, and onNext ignores its response. The success screen
        // therefore opens only if the observable completes without error.
        Subscription subscription = UserRepository.getInstance().verifyWithSavedPassword(newPhone, code).subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                        // At the only call site, newPhone is already sentPhone, so the extras
                        // carry the same number that was verified.
                        sentPhone = newPhone;
                        Intent intent = new Intent(BindingPhoneVerifyActivity.this, BindingPhoneSuccessActivity.class);
                        intent.putExtra("OrigPhone", origPhone);
                        intent.putExtra("BoundPhone", sentPhone);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(ExceptionEngine.getErrorMsg(e));
                    }

                    @Override
                    public void onNext(ApiResponse resultEntity) {
                    }
                });

        subscriptions.add(subscription);
    }
}
