/*
 * Builds the first step of the flow: a phone-number form that requests a verification code and, on
 * success, launches RegisterActivity at step 2 with the phone number and invitation code. For
 * sign-up, the agreement box must be ticked; its state is stored in AppPrefs under "isAgree".
 * Reset mode hides the invitation field and the agreement row and skips that check. A TextWatcher
 * caps the phone field at 11 characters. The host activity is cast to RegisterActivity to toggle
 * its loading overlay, so this class only works inside that activity.
 */
package com.evlelix.group.modules.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.enumrate.VerifyCodeType;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.personalcenter.AnnouncementActivity;
import com.evlelix.group.modules.register.RegisterActivity;
import com.mm.response.ApiResponse;

import rx.Subscriber;

public class RegisterPhone {

    EditText registerInfoPhone;
    EditText registerInfoInvitationcode;
    RadioButton registerInfoMastkown0;
    TextView registerInfoMastkown1;
    TextView registerInfoMastkown2;
    LinearLayout registerInfoMastkown;
    Button registerButtonGetverificationcode;

    private Activity activity;
    View view;

    private boolean isResetPass;

    public RegisterPhone(Activity activity, ViewGroup viewPanel, boolean isResetPass) {
        this.activity = activity;
        this.isResetPass = isResetPass;

        // Inflated without attaching to the panel, because RegisterActivity adds the returned view
        // itself.
        view = LayoutInflater.from(this.activity).inflate(R.layout.layout_register_phone, viewPanel, false);
        this.activity.setTitle(activity.getString(R.string.phonenumber_layout_title));

        initView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297134:
                final String phone = registerInfoPhone.getText().toString().trim();
                // Only an empty trimmed value is rejected here; apart from the watcher's
                // 11-character cap, nothing checks length or digits.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils
                            .showSuccessImmediate("请输入正确的手机号");
                    registerInfoPhone.requestFocus();
                    return;
                }

                // Reset mode skips the agreement requirement. The button stays disabled until
                // onCompleted or onError re-enables it, so it cannot be clicked again while the
                // request is pending.
                if (isResetPass || registerInfoMastkown0.isChecked()) {
                    ((RegisterActivity) activity).setLoading(true);
                    registerButtonGetverificationcode.setEnabled(false);
                    // The enum name is sent as the code type: REST for reset and REGISTER for
                    // sign-up.
                    String verifyCodeType = isResetPass ? VerifyCodeType.REST.name() : VerifyCodeType.REGISTER.name();

                    HttpMethods.getInstance()
                            .sendVerifyCode(new Subscriber<ApiResponse>() {

                                @Override
                                public void onCompleted() {
                                    ((RegisterActivity) activity).setLoading(false);
                                    registerButtonGetverificationcode.setEnabled(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ((RegisterActivity) activity).setLoading(false);
                                    registerButtonGetverificationcode.setEnabled(true);
                                    ToastUtils.showError("网络故障，请检查是否联网！");
                                }

                                @Override
                                public void onNext(final ApiResponse response) {
                                    // Handling the response touches views and starts an activity,
                                    // so it is posted to the UI thread whichever thread calls the
                                    // subscriber.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Code 200 advances to step 2, code 105 is shown as an
                                            // invitation-code error, and any other code shows the
                                            // server's result text.
                                            if (response.getCode() == 200) {
                                                Intent intent = new Intent(activity, RegisterActivity.class);
                                                intent.putExtra("ViewType", 2);
                                                // The later steps read these extras back as KeyPhone
                                                // and KeyInvitation.
                                                intent.putExtra("KeyPhone", registerInfoPhone.getText().toString());
                                                intent.putExtra("KeyInvitation", registerInfoInvitationcode.getText().toString());
                                                if (isResetPass) {
                                                    // Carries reset mode forward; without this extra,
                                                    // the next step would open in sign-up mode.
                                                    intent.putExtra("forgetpass", true);
                                                }
                                                activity.startActivity(intent);
                                            } else if (response.getCode() == 105) {
                                                ToastUtils.showSuccessImmediate("邀请码错误");
                                            } else {
                                                ToastUtils.showSuccessImmediate(response.getResult());
                                            }
                                        }
                                    });
                                }
                            }, registerInfoPhone.getText().toString(), verifyCodeType, AppUtils.getDeviceUniqueId(activity),
                                    registerInfoInvitationcode.getText().toString());

                } else {
                    ToastUtils
                            .showSuccessImmediate("请先阅读并同意《点明圈用户协议》和《隐私条款》");
                }
                break;
            case 2131297143:
                // Flips the agreement flag and stores it, so the next time this form is built the
                // box starts in the same state.
                isAgree = !isAgree;
                registerInfoMastkown0.setChecked(isAgree);
                AppPrefs.getInstance().putBoolean("isAgree", isAgree);
                break;
            case 2131297144: {
                // Both link cases open AnnouncementActivity and differ only in the "type" extra, 1
                // or 3.
                Intent intent = new Intent(activity, AnnouncementActivity.class);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
                break;
            }
            case 2131297145: {
                Intent intent = new Intent(activity, AnnouncementActivity.class);
                intent.putExtra("type", 3);
                activity.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Mirrors the checkbox. initView loads it from AppPrefs and the toggle case in onClick flips
     * it.
     */
    private boolean isAgree = false;

    private void initView() {
        // Must run before the visibility changes below, because it assigns the view fields they
        // use.
        ButterKnife.bind(this, view);

        if (isResetPass) {
            registerInfoInvitationcode.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the agreement row's space in the layout.
            registerInfoMastkown.setVisibility(View.INVISIBLE);
        } else {
            registerInfoInvitationcode.setVisibility(View.VISIBLE);
        }

        isAgree = AppPrefs.getInstance().getBoolean("isAgree", false);
        registerInfoMastkown0.setChecked(isAgree);

        registerInfoPhone.addTextChangedListener(phoneTextWatcher);
    }

    /**
     * Caps the phone field at 11 characters: onTextChanged captures the new text and
     * afterTextChanged removes any excess just before the cursor. Example: with 11 digits and the
     * cursor at the end, typing one more gives length 12 and selection 12, so delete(max(0, 12 -
     * 1), 12) removes the new digit.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {
        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            lastText = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = registerInfoPhone.getSelectionStart();
            selectionEnd = registerInfoPhone.getSelectionEnd();
            if (!TextUtils.isEmpty(lastText)) {
                if (lastText.length() > 11) {
                    // Deletes as many characters as the text is over the limit, ending at the
                    // cursor, with the start clamped at 0. Pasting 13 digits into an empty field
                    // gives selection 13, so characters 11 to 13 are deleted.
                    s.delete(Math.max(0, selectionStart - (lastText.length() - 11)), selectionEnd);
                    // The watcher is detached while setText runs so the rewrite does not call this
                    // method again, then reattached.
                    registerInfoPhone.removeTextChangedListener(phoneTextWatcher);
                    registerInfoPhone.setText(s);
                    ToastUtils.showWarning("手机号最多可输入11个字");

                    // After the rewrite the cursor goes to the end of the shortened text.
                    registerInfoPhone.setSelection(registerInfoPhone.length());
                    registerInfoPhone.addTextChangedListener(phoneTextWatcher);
                } else {
                    // Within the limit, the cursor is put back where it was.
                    registerInfoPhone.setSelection(selectionStart);
                }
            }
        }

    };

    public View getView() {
        return this.view;
    }

}
