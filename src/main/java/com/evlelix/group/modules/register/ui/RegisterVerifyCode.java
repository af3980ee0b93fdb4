/*
 * Drives the verification-code step of registration or password reset. The constructor inflates
 * the screen, reads the phone number and invitation from the launching intent, binds the views and
 * starts a resend countdown. Taps arrive through onClick, which either asks the server to resend
 * the SMS code or submits the typed code for checking. A passed check relaunches RegisterActivity
 * for its next step and finishes this one. CountdownTask and the resend path share the countdown
 * value and the handler, and forgetPassword picks the code type for both server calls.
 */
package com.evlelix.group.modules.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import com.elvator.enumrate.VerifyCodeType;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.register.RegisterActivity;
import com.mm.response.ApiResponse;

import rx.Subscriber;

import java.text.MessageFormat;

public class RegisterVerifyCode {
    /**
     * Root of the inflated register_verify_code layout; the bound fields below are looked up
     * inside it.
     */
    View rootView;

    /**
     * Serves both as the countdown display and as the resend trigger; it is clickable only once
     * the countdown has passed zero.
     */
    @BindView(R.id.retister_info_verificationmessagetime)
    TextView registerInfoVerificationmessagetime;

    @BindView(R.id.retister_button_sendmassageverification)
    Button registerButtonSendmassageverification;

    @BindView(R.id.register_info_verificationmessage)
    TextView registerInfoVerificationmessage;

    @BindView(R.id.register_info_verification)
    EditText registerInfoVerification;

    @BindView(R.id.register_button_next)
    Button registerButtonNext;

    private Activity activity;
    private boolean forgetPassword;

    /**
     * Seconds shown on the next tick; it counts down to -1, and at that point the resend option
     * appears.
     */
    private int countdown = 60;
    /**
     * Read from the KeyPhone and KeyInvitation extras; both go with every resend, and phone with
     * every check.
     */
    private String phone, invitation;

    public RegisterVerifyCode(Activity activity, ViewGroup parent, Intent intent, boolean forgetPassword) {
        this.activity = activity;
        this.forgetPassword = forgetPassword;

        // 加载布局
        rootView = LayoutInflater.from(activity)
                .inflate(R.layout.register_verify_code, parent, false);

        // 获取参数
        phone = intent.getStringExtra("KeyPhone");
        invitation = intent.getStringExtra("KeyInvitation");

        // Binding must come before startVerification below, which writes to the bound views.
        ButterKnife.bind(this, rootView);

        this.activity.setTitle(activity.getString(R.string.register_title_2));

        startVerification();
    }

    public void onClick(View v) {
        final String code;
        switch (v.getId()) {
            // Reaches the resend request; the label only takes clicks after the countdown has
            // ended.
            case R.id.retister_info_verificationmessagetime:
                requestVerifyCode();
                break;
            case R.id.register_button_next:
                code = registerInfoVerification.getText().toString();
                // REST is used for a password reset and REGISTER otherwise; requestVerifyCode
                // makes the same choice, so the checked code matches the type it was sent as.
                final String verifyType = forgetPassword?
                        VerifyCodeType.REST.name() : VerifyCodeType.REGISTER.name();
                // An empty entry never reaches the server; the field gets focus so the user can
                // type at once.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showSuccessImmediate("请输入验证码");
                    registerInfoVerification.requestFocus();
                    return;
                }

                ((RegisterActivity) activity).setLoading(true);
                registerButtonNext.setEnabled(false);

                HttpMethods.getInstance().verifyCode(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                        ((RegisterActivity) activity).setLoading(false);
                        registerButtonNext.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((RegisterActivity) activity).setLoading(false);
                        registerButtonNext.setEnabled(true);
                        ToastUtils.showError("网络故障，请检查是否联网！");
                    }

                    @Override
                    public void onNext(final ApiResponse response) {
                        DebugLog.debug(JSON.toJSONString(response, true));
                        // The result is handled on the main thread because it touches views and
                        // starts an activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 200 moves on, 9105 gets a fixed wrong-code message, and any
                                // other code shows the server's result text.
                                if (response.getCode() == 200) {
                                    // The next step receives ViewType 3 and the phone, invitation
                                    // and checked code; forgetpass is added only for a reset, so
                                    // its absence means registration.
                                    Intent intent = new Intent(activity, RegisterActivity.class);
                                    intent.putExtra("ViewType", 3);
                                    intent.putExtra("KeyPhone", phone);
                                    intent.putExtra("KeyInvitation", invitation);
                                    intent.putExtra("KeyVerifyCode", code);
                                    if (forgetPassword) {
                                        intent.putExtra("forgetpass", true);
                                    }
                                    activity.startActivity(intent);
                                    // Finishing removes this step, so Back from the next one does
                                    // not return here.
                                    activity.finish();
                                } else if (response.getCode() == 9105) {
                                    ToastUtils.showSuccessImmediate("验证码错误");
                                } else {
                                    ToastUtils.showSuccessImmediate(response.getResult());
                                }
                            }
                        });
                    }
                }, phone, verifyType, code);
                break;
        }
    }

    /**
     * Each run posts a fresh instance one second later, so the ticks form a chain that ends when
     * countdown drops below zero. From 60 the label shows 60, 59 … 0 over 61 ticks, and the tick
     * after 0 finds -1 and shows the resend text.
     */
    class CountdownTask implements Runnable {

        @Override
        public void run() {
            if (countdown < 0) {
                enableResend();
            } else {
                updateCountdown();
                handler.postDelayed(new CountdownTask(), 1000);
            }
        }

    }

    private void enableResend() {
        registerInfoVerificationmessagetime.setClickable(true);
        registerInfoVerificationmessagetime.setText(R.string.register_info_verify_resend);
        registerInfoVerificationmessagetime.setTextColor(Color.rgb(0, 114, 158));
    }

    /**
     * Formats the current value into the resource pattern before decrementing, so the number shown
     * is the one before the step.
     */
    private void updateCountdown() {
        registerInfoVerificationmessagetime.setClickable(false);
        String text = MessageFormat.format(
                activity.getString(R.string.register_info_verify_remake), countdown);
        registerInfoVerificationmessagetime.setText(text);
        countdown--;
    }

    private void startVerification() {
        // The separate send button is hidden; resending goes through the countdown label instead.
        registerButtonSendmassageverification.setVisibility(View.GONE);
        String text = MessageFormat.format(
                activity.getString(R.string.verify_phone_message), phone);
        registerInfoVerificationmessage.setText(text);
        // The first tick runs with no delay, so the label shows 60 at once.
        handler.postDelayed(new CountdownTask(), 0);
    }

    private void requestVerifyCode() {

        // Sends the phone, the code type chosen as in onClick, a device id from AppUtils and the
        // invitation; a network failure only shows a toast and leaves the label as it was.
        HttpMethods.getInstance().sendVerifyCode(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse response) {
                DebugLog.debug(JSON.toJSONString(response, true));
                if (response.getCode() == 200) {
                    // A successful resend resets the countdown to 60. Its first tick comes after
                    // one second. Any chain already running (a quick second tap) is dropped first,
                    // so only one chain counts down.
                    countdown = 60;
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new CountdownTask(), 1000);
                    ToastUtils.showWarning("短信验证码发送成功");
                } else {
                    ToastUtils.showSuccessImmediate(response.getResult());
                }
            }
        }, phone, forgetPassword ? VerifyCodeType.REST.name() : VerifyCodeType.REGISTER.name(), AppUtils.getDeviceUniqueId(activity), invitation);
    }

    /**
     * Field initializers run before the constructor body, so this handler exists before
     * startVerification posts to it. It is built without a Looper argument, so it runs its tasks
     * on the thread that creates this object. handleMessage is empty because only posted runnables
     * are used.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

    };

    /**
     * The view was inflated with attachToRoot false, so the caller must add it to a parent.
     */
    public View getView() {
        return rootView;
    }
}
