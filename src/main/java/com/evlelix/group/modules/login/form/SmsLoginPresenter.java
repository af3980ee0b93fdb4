/*
 * Runs the SMS-code login form. It limits the phone number to 11 characters, asks the server for a
 * code, counts the send button down from 60, and logs in through DynamicLoginSubscriber. Both
 * buttons share onButtonClick, which branches on the view id. The countdown field is shared by the
 * CountdownTask instances that run on the handler, and each successful send resets it to 60.
 * loginButton and activity are package-visible so DynamicLoginSubscriber can re-enable the button
 * and use the activity.
 */
package com.evlelix.group.modules.login.form;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvator.enumrate.VerifyCodeType;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.LocationParameter;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.mm.response.ApiResponse;

import rx.Subscriber;

public class SmsLoginPresenter {

    private EditText phoneInput;
    private EditText codeInput;
    private Button sendCodeButton;
    Button loginButton;
    Activity activity;

    public SmsLoginPresenter(Activity activity) {
        this.activity = activity;
        bindViews();
    }

    /**
     * Built without a looper argument, so it runs on the thread that creates the presenter.
     * Besides showing the toasts for what 1 and 2, it also runs the countdown tasks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.showSuccessImmediate("该手机号没有注册，发送短信失败");
                    break;
                case 2:
                    ToastUtils.showSuccessImmediate("验证码错误，登录失败");
                    break;
                default:
                    break;
            }
        }
    };


    TextWatcher phoneWatcher = new TextWatcher() {
        private CharSequence temp;  //当前文本
        private int editStart;  //光标开始位置
        private int editEnd;   //光标结束位置
        private final int charMaxNum = 11;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = phoneInput.getSelectionStart();
            editEnd = phoneInput.getSelectionEnd();
            if (temp != null && !TextUtils.isEmpty(temp)) {
                if (temp.length() > charMaxNum) {
                    // Deletes the extra characters just before the cursor. For 12 characters with
                    // the cursor at 12, it deletes 11..12, which is the last character typed. For
                    // 14 characters with the cursor at 5, it deletes 2..5. Math.max keeps the
                    // start from going below 0 when the excess is larger than the cursor position.
                    s.delete(Math.max(0, editStart - (temp.length() - charMaxNum)), editEnd);
                    // Removing the watcher while calling setText stops afterTextChanged from
                    // re-entering itself. It is added back after the cursor moves to the end.
                    phoneInput.removeTextChangedListener(phoneWatcher);
                    phoneInput.setText(s);
                    ToastUtils.showWarning("手机号最多可输入" + charMaxNum + "个字");
                    phoneInput.setSelection(phoneInput.length());
                    phoneInput.addTextChangedListener(phoneWatcher);
                } else {
                    phoneInput.setSelection(editStart);
                }
            }
        }
    };

    public void bindViews() {
        phoneInput = (EditText) activity.findViewById(R.id.edit_sms_phone);
        codeInput = (EditText) activity.findViewById(R.id.edit_sms_code);
        sendCodeButton = (Button) activity.findViewById(R.id.send_verify_code);
        loginButton = (Button) activity.findViewById(R.id.sms_btn_login);
        phoneInput.addTextChangedListener(phoneWatcher);

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
    }

    private int countdown = 60;

    /**
     * Each run shows the current value, decrements it and schedules a new task one second later.
     * After showing 0 the value becomes -1, and the next run brings back the label and makes the
     * button clickable. The button therefore shows 60 down to 0, starting one second after the
     * send succeeds.
     */
    class CountdownTask implements Runnable {
        @Override
        public void run() {
            if (countdown < 0) {
                sendCodeButton.setClickable(true);
                sendCodeButton.setText("获取短信验证码");
            } else {
                sendCodeButton.setClickable(false);
                sendCodeButton.setText(String.valueOf(countdown));
                countdown--;
                handler.postDelayed(new CountdownTask(), 1000);
            }
        }
    }


    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.send_verify_code:
                // Only an empty number is rejected here. Length and format are not checked.
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    ToastUtils.showSuccessImmediate("请输入正确的手机号");
                    phoneInput.requestFocus();
                    return;
                }

                final LoginActivity loginActivity = (LoginActivity) activity;
                loginActivity.showLoadingProgress(true);
                // setEnabled covers the request, while setClickable covers the countdown.
                // onCompleted re-enables the button, but it stays unclickable until the countdown
                // ends.
                sendCodeButton.setEnabled(false);

                HttpMethods.getInstance().sendVerifyCode(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                        loginActivity.showLoadingProgress(false);
                        sendCodeButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginActivity.showLoadingProgress(false);
                        sendCodeButton.setEnabled(true);
                        ToastUtils.showError("网络故障，请检查是否联网！");
                    }

                    @Override
                    public void onNext(ApiResponse response) {

                        int code = response.getCode();
                        if (code == 200) {
                            countdown = 60;
                            sendCodeButton.setClickable(false);
                            handler.postDelayed(new CountdownTask(), 1000);
                        } else {
                            ToastUtils.showSuccessImmediate(getDynamicErrorMessage(code, response.getResult()));
                        }
                    }
                }, phoneInput.getText().toString(), VerifyCodeType.LOGIN.name(), AppUtils.getDeviceUniqueId(activity), "");
                break;
            case R.id.sms_btn_login:
                String phone = phoneInput.getText().toString();
                String code = codeInput.getText().toString();

                // Only the code is checked. The phone number is sent as entered.
                if (code.isEmpty()) {
                    ToastUtils.showSuccessImmediate("请输入动态密码");
                    codeInput.requestFocus();
                    return;
                }

                LoginActivity loginActivity1 = (LoginActivity) activity;
                loginActivity1.showLoadingProgress(true);
                loginButton.setEnabled(false);

                // A null retry marks the first attempt, which lets a 501 response show the
                // confirmation dialog.
                loginByCode(phone, code, null);

                break;
            default:
                break;
        }
    }

    /**
     * The same retry value goes both into the subscriber and into the request, and
     * RetryLoginAction calls this again with true.
     */
    final void loginByCode(final String phone, final String code, Boolean retry) {

        final LoginActivity loginActivity = (LoginActivity) activity;
        LocationParameter params = DMGroupApp.getInstance().getLocationParameter();
        HttpMethods.getInstance().loginByVerifyCode(new DynamicLoginSubscriber(this, loginActivity, retry, phone, code), phone, code, params.getLongitude(), params.getLatitude(), params.getProvince(), params.getCity(), retry);

    }

    /**
     * Codes 103 and 104 map to fixed messages. Any other code returns the server's result text
     * unchanged.
     */
    final String getDynamicErrorMessage(int code, String result) {
        switch (code) {
            case 103:
                return "账号或动态密码错误";
            case 104:
                return "该账号因违规已被限制登录";
        }
        return result;
    }
}
