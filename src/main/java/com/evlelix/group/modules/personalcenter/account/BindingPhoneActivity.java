/*
 * Takes a phone number from the user, confirms it in a dialog and asks the server to send that
 * number a verification code. The "OrigPhone" extra chooses the texts: empty means binding,
 * otherwise the change title and a hint about verifying the current number. A 200 response opens
 * BindingPhoneVerifyActivity with the typed number as SentPhone and the original number as
 * OrigPhone. A "ChangedPhone" extra, from the launching intent or a later onNewIntent, is returned
 * as RESULT_OK data when the user leaves with back.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;
import rx.Subscription;

/**
 * ClassName:BindingPhoneActivity
 */
public class BindingPhoneActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    TextView mHint;
    EditText mInput;
    private String originalPhone;
    /**
     * The "" initial value is replaced in onCreate by the extra, which can be null; onBackPressed
     * uses TextUtils.isEmpty, which covers both cases.
     */
    private String changedPhone = "";

    /**
     * Cleared in onPause, so a code request still pending when the screen is left never delivers
     * its response.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427358);

        Intent intent = getIntent();
        originalPhone = intent.getStringExtra("OrigPhone");
        changedPhone = intent.getStringExtra("ChangedPhone");
        ButterKnife.bind(this);
        //toolbar
        commonToolbar.setTitle("");

        String toolbarTitle = TextUtils.isEmpty(originalPhone) ? "绑定手机号" : "更改手机号";
        commonToolbarTitle.setText(toolbarTitle);
        setTitle("");
        commonToolbarIcon.setImageResource(2131492949);
        commonToolbarIcon.setContentDescription("返回");

        if (TextUtils.isEmpty(originalPhone)) {
            mHint.setText("设置手机号与密码后，您就可以使用【手机号+密码】直接登录星云社区了。您也可以用手机号直接找回密码");
        } else {
            mHint.setText("换绑手机号前，请输入当前手机号的验证码");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        changedPhone = intent.getStringExtra("ChangedPhone");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        subscriptions.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * setResult has to come before super.onBackPressed, which finishes the activity. Without a
     * ChangedPhone no result is set, and the caller receives the default cancelled result.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(changedPhone)) {
            Intent intent = new Intent();
            intent.putExtra("ChangedPhone", changedPhone);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    public void backPressed() {
        onBackPressed();
    }

    /**
     * Only emptiness is checked; any non-empty text reaches the dialog. Only the right button,
     * labelled "好的", requests the code.
     */
    public void nextStep() {
        // final because the anonymous dialog subclass below captures it.
        final String phone = mInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showInfo("请输入正确的手机号！");
            return;
        }

        try {
            DMAlertDialog dialog = new DMAlertDialog(this) {
                @Override
                public void onLeftButtonClick() {
                    onBackPressed();
                }

                @Override
                public void onRightButtonClick() {
                    onBackPressed();
                    requestVerifyCode(phone);
                }
            };
            dialog.setContentHtml("我们将发送验证码到这个号码：" + phone);
            dialog.setDialogTitle("确认手机号");
            dialog.setLeftButtonText("取消");
            dialog.setRightButtonText("好的");
            dialog.setLeftButtonColor(2131099758);
            dialog.setRightButtonColor(2131099758);
            dialog.show();
        } catch (Exception e) {
            DebugLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Sends type 0. Error text follows the same rule as AccountActivity.requestBindCode: the
     * DmException message, or for an empty one, code 15 gives the invalid-number text and any
     * other code the generic text; other throwables use getMessage().
     */
    private void requestVerifyCode(final String phone) {
        Subscription subscription = UserRepository.getInstance()
                .verifyCode(phone, 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        if (response.getCode() == 200) {
                            Intent intent = new Intent(BindingPhoneActivity.this, BindingPhoneVerifyActivity.class);
                            intent.putExtra("SentPhone", phone);
                            // Forwarded unchanged from the launching intent, so it is null or
                            // empty when binding began without a current number.
                            intent.putExtra("OrigPhone", originalPhone);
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
                                errMsg = e1.getErrCode() == 15 ? "无效电话号码，请检查号码后再试！" : "验证码发送出错，请稍后再试或联系星云客服！";
                            }
                        } else {
                            errMsg = e.getMessage();
                        }
                        ToastUtils.showSuccessImmediate(errMsg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        subscriptions.add(subscription);
    }
}
