/*
 * Drives a login screen, hosted by LoginActivity, that uses a phone number and an SMS code. The
 * send button validates the number and calls getVerifycode. On success it starts OneMin, which
 * ticks once a second through the handler and writes the shared oneMin counter into the button
 * label. The login button sends the phone, the code and the app's location to the server. On a 200
 * code it installs the client user, saves the credentials to preferences and opens MainActivity;
 * otherwise it toasts a message chosen by getResultForCode. Each request disables its button until
 * the subscriber's completion or error callback re-enables it, and a TextWatcher trims the phone
 * field toward 11 characters.
 */
package com.evlelix.group.modules.login.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.VerifyCodeType;
import com.mm.response.LoginResponse;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.MainActivity;
import com.evlelix.group.modules.im.help.ClientUser;
import com.evlelix.group.modules.login.LoginActivity;
import com.evlelix.group.common.entity.LocationParameter;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 验证码登录
 *
 */
public class VerificationCodeLoginFragment extends Fragment {

    /**
     * Message codes handled by the handler below; each one maps to an error toast.
     */
    private static final int VERIFIYCODEERROR = 1;
    private static final int LOGINERROR = 2;

    /**
     * Host captured in onAttach. Unlike getActivity(), this class never clears it, so the login
     * success path, the network-error toast and the phone watcher keep using it.
     */
    private Activity activity;
    private View contentView;
    @BindView(R.id.login_edittext_userphone)
    EditText loginEdittextUserphone;
    @BindView(R.id.login_edittext_passwordandbutton)
    EditText loginEdittextPasswordandbutton;
    @BindView(R.id.login_button_sendpass)
    Button loginButtonSendpass;
    @BindView(R.id.login_button_login)
    Button loginButtonLogin;

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the fragment, and OneMin ticks posted here run on that thread. handleMessage
     * turns the two message codes above into error toasts.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VERIFIYCODEERROR:
                    ToastUtils.error(getActivity(), "该手机号没有注册，发送短信失败");
                    break;
                case LOGINERROR:
                    ToastUtils.error(getActivity(), "验证码错误，登录失败");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Countdown seconds shared by two places: OneMin shows and decrements the value, and the
     * send-code success path resets it to 60 before each new countdown.
     */
    private int oneMin = 60;
    private final OneMin oneMinTask = new OneMin();

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_login_phoneitem, container, false);
        ButterKnife.bind(this, contentView);
        // Prefills the phone field with the stored value when there is one. The watcher is
        // attached afterwards, so the prefilled text is not run through the 11-character trim.
        String loginVerfication = ToolUtil.getUserLoginVerfication(getActivity());

        if (!TextUtils.isEmpty(loginVerfication)) {
            loginEdittextUserphone.setText(loginVerfication);
        }
        loginEdittextUserphone.addTextChangedListener(textWatcher);
        return contentView;
    }

    @OnClick({R.id.login_button_login, R.id.login_button_sendpass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button_login:
                // Only the code field is checked here. The phone text is sent as typed, and the
                // location fields come from the app-wide LocationParameter.
                final LocationParameter loc = DMGroupApp.getInstance().getLocationParameter();
                final String phone = loginEdittextUserphone.getText().toString();
                final String password = loginEdittextPasswordandbutton.getText().toString();
                if (password.isEmpty()) {
                    ToastUtils.error(getActivity(), "请输入动态密码");
                    loginEdittextPasswordandbutton.requestFocus();
                    return;
                }
                // The cast requires the host to be a LoginActivity. The button stays disabled
                // until onCompleted or onError re-enables it, so this button runs only one request
                // at a time.
                final LoginActivity loginActivity = (LoginActivity) getActivity();
                loginActivity.showProgressBar(true);
                loginButtonLogin.setEnabled(false);
                HttpMethods.getInstance().loginVc(new Subscriber<LoginResponse>() {
                    @Override
                    public void onCompleted() {
                        loginActivity.showProgressBar(false);
                        loginButtonLogin.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginActivity.showProgressBar(false);
                        loginButtonLogin.setEnabled(true);
                        ToastUtils.error(activity, "网络故障，请检查是否联网！");
                    }

                    @Override
                    public void onNext(final LoginResponse loginResponse) {
                        // Only the result code is logged; the response carries the session token
                        UtilLog.d("loginResopsne: " + loginResponse.getCode());
                        // The fragment may have detached by the time the response arrives;
                        // getActivity() is then null and the result is dropped.
                        final Activity host = getActivity();
                        if (host == null) {
                            return;
                        }
                        // Result handling runs on the main thread whichever thread delivers
                        // onNext. getActivity() is checked again because the fragment can detach
                        // before the runnable runs.
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                if (loginResponse.getCode() == 200) {
                                    MobclickAgent.onEvent(getActivity(), "Dynamic_Password_Login");
                                    ClientUser clientUser = new ClientUser(loginResponse.getUser());
                                    clientUser.setUser(loginResponse.getUser());
                                    clientUser.setToken(loginResponse.getToken());
                                    DMGroupApp.setClient(clientUser);
                                    LoginActivity.syncUserOption(clientUser.getToken());
                                    // Saves the phone and code under the verification keys with
                                    // login_type 2 and drops the 'login' and 'passWord' entries.
                                    // commit writes synchronously, so the values are stored before
                                    // the activity finishes.
                                    SharedPreferences sp = getActivity().getSharedPreferences("UserToken", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("loginVerfication", phone);
                                    editor.putString("loginVerficationPassWord", password);

                                    editor.putInt("login_type", 2);
                                    editor.remove("login");
                                    editor.remove("passWord");

                                    editor.commit();
                                    // Uses the activity captured in onAttach rather than
                                    // getActivity().
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    activity.startActivity(intent);
                                    activity.finish();
                                    ToastUtils.ok_delayed(getActivity(), "登录成功");
                                } else {
                                    // Example: code 103 shows the fixed wrong-account-or-code
                                    // message, while a code with no case shows the server's own
                                    // result text.
                                    ToastUtils.error(getActivity(), getResultForCode(loginResponse.getCode(), loginResponse.getResult()));
                                }
                            }
                        });
                    }
                }, phone, password, loc.getLongitude(), loc.getLatitude(), loc.getProvince(), loc.getCity());
                break;
            case R.id.login_button_sendpass:
                String loginName = loginEdittextUserphone.getText().toString();
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtils.error(getActivity(), "请输入正确的手机号");
                    loginEdittextUserphone.requestFocus();
                    return;
                }
                // All three checks share one message. The length check rejects input shorter than
                // 11 characters before ToolUtil.isPhoneLegal sees it.
                if (loginName.length() < 11) {
                    ToastUtils.error(getActivity(), "请输入正确的手机号");
                    loginEdittextUserphone.requestFocus();
                    return;
                }
                if (!ToolUtil.isPhoneLegal(loginName)) {
                    ToastUtils.error(getActivity(), "请输入正确的手机号");
                    loginEdittextUserphone.requestFocus();
                    return;
                }
                final LoginActivity loginActivity1 = (LoginActivity) getActivity();
                loginActivity1.showProgressBar(true);
                loginButtonSendpass.setEnabled(false);
                // Sends the phone text, the LOGIN type name, the device SN from AppUtils and an
                // empty final argument.
                HttpMethods.getInstance().getVerifycode(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                        loginActivity1.showProgressBar(false);
                        loginButtonSendpass.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginActivity1.showProgressBar(false);
                        loginButtonSendpass.setEnabled(true);
                        ToastUtils.error(getActivity(), "网络故障，请检查是否联网！");
                    }

                    @Override
                    public void onNext(final ApiResponse apiResponse) {
                        UtilLog.d("baseResponseEntity: " + JSON.toJSONString(apiResponse));
                        final Activity host = getActivity();
                        if (host == null) {
                            return;
                        }
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                if (apiResponse.getCode() == 200) {
                                    oneMin = 60;
                                    // Removing any pending tick first keeps a single countdown
                                    // chain alive. Without it, a resend during a countdown would
                                    // leave two chains, each decrementing oneMin once a second.
                                    handler.removeCallbacks(oneMinTask);
                                    handler.postDelayed(oneMinTask, 1000);
                                } else {
                                    ToastUtils.error(getActivity(), getResultForCode(apiResponse.getCode(), apiResponse.getResult()));
                                }
                            }
                        });
                    }
                }, loginEdittextUserphone.getText().toString(), VerifyCodeType.LOGIN.name(), AppUtils.getSN(contentView.getContext()), "");
                break;
        }
    }

    /**
     * Maps 103 and 104 to fixed messages and returns the server's result unchanged for every other
     * code.
     */
    private String getResultForCode(int code, String result) {
        switch (code) {
            case 103:
                result = "账号或动态密码错误";
                break;
            case 104:
                result = "账号不存在，请先注册";
                break;
        }
        return result;
    }

    /**
     * Each run posts itself again one second later until oneMin drops below 0. The first tick
     * comes 1 s after the send and shows 60. The button shows 0 at about 61 s and is restored at
     * about 62 s.
     */
    class OneMin implements Runnable {
        @Override
        public void run() {
            // The countdown blocks resends through the button's clickable flag, not its enabled
            // flag. The send request's callbacks only toggle enabled, so they do not cut the
            // countdown short.
            if (oneMin < 0) {
                loginButtonSendpass.setClickable(true);
                loginButtonSendpass.setText("获取短信验证码");
            } else {
                loginButtonSendpass.setClickable(false);
                loginButtonSendpass.setText(String.valueOf(oneMin));
                oneMin--;
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Limits the phone field by deleting the excess characters just before the cursor, which is
     * where typed or pasted text ends. Example: typing a 12th digit at the end leaves the cursor
     * at 12, so the excess is 1 and the range 11 to 12 is deleted.
     */
    TextWatcher textWatcher = new TextWatcher() {

        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text for afterTextChanged, which checks its length.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = loginEdittextUserphone.getSelectionStart();
            selectionEnd = loginEdittextUserphone.getSelectionEnd();
            if (!TextUtils.isEmpty(temp)) {
                if (temp.length() > 11) {
                    int excess = temp.length() - 11;
                    // Math.max keeps the start of the range at 0 or above when the excess is
                    // larger than the cursor position.
                    s.delete(Math.max(0, selectionEnd - excess), selectionEnd);
                    // The listener is removed around setText so the replacement text does not
                    // re-enter this method. Afterwards the cursor is moved to the end.
                    loginEdittextUserphone.removeTextChangedListener(this);
                    loginEdittextUserphone.setText(s);
                    ToastUtils.info(activity, "手机号最多可输入11个字");
                    loginEdittextUserphone.setSelection(loginEdittextUserphone.length());
                    loginEdittextUserphone.addTextChangedListener(this);
                } else {
                    loginEdittextUserphone.setSelection(selectionStart);
                }
            }

        }
    };
}
