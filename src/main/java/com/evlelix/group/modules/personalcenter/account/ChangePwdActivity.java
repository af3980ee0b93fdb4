/*
 * Lets a user change the account password through a form with the old, new and repeated new
 * password, which is replaced by a success panel once the server accepts the change. pwdSubmit
 * validates the input locally and only then calls changePassword. changePassword sends the request
 * on the io scheduler and switches the panels on the main thread. The views are filled by
 * ChangePwdActivity_ViewBinding, and the request subscription is kept in subscriptions until
 * onDestroy.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Support change password.
 */
public class ChangePwdActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;
    /**
     * The form panel, hidden after a successful change.
     */
    LinearLayout mPwdChangingLL;
    EditText mOldPwd;
    EditText mNewPwd;
    EditText mRepeatNewPwd;
    /**
     * Shown in place of mPwdChangingLL once the change succeeds.
     */
    LinearLayout mPwdSuccessLL;
    TextView mSuccessHint;

    /**
     * Created in onCreate, so it exists before any submit or onDestroy uses it.
     */
    CompositeSubscription subscriptions;

    /**
     * onNext swaps the panels and onCompleted does nothing, so the UI changes only if the
     * repository emits a response. An error leaves the form as it is and shows a toast.
     */
    private void changePassword(String oldPwd, String newPwd) {
        Subscription subscription = UserRepository.getInstance().changePassword(oldPwd, newPwd).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage());
                    }

                    @Override
                    public void onNext(ApiResponse resultEntity) {
                        mPwdChangingLL.setVisibility(View.GONE);
                        mPwdSuccessLL.setVisibility(View.VISIBLE);
                        // Moves focus from the now hidden form to the success text.
                        mSuccessHint.requestFocus();
                    }
                });

        subscriptions.add(subscription);
    }

    public void backPressed(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);

        commonToolbar.setTitle("");
        commonToolbarTitle.setText("修改密码");
        commonToolbarIcon.setImageResource(R.drawable.ic_arrow_back_);
        commonToolbarIcon.setContentDescription("返回");

        subscriptions = new CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Released only when the activity is destroyed, so in-flight requests survive a pause.
        subscriptions.clear();
    }

    /**
     * The checks run in order, and the first failure toasts and returns: old password non-empty,
     * new password non-empty, new length 6 to 16 inclusive (5 is rejected, 16 accepted, 17
     * rejected), and the repeat equal to the new password. Only the new password's length is
     * checked.
     */
    public void pwdSubmit(View view) {
        String oldPwd = mOldPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showError("旧密码不能为空！");
            return;
        }

        String newPwd = mNewPwd.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showError("新密码不能为空！");
            return;
        }

        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastUtils.showError("密码长度应该在 6 - 16 之间！");
            return;
        }

        String repeatPwd = mRepeatNewPwd.getText().toString();
        if (!TextUtils.equals(newPwd, repeatPwd)) {
            ToastUtils.showError("两次输入的密码不一致！");
            return;
        }

        changePassword(oldPwd, newPwd);
    }

    /**
     * Second click target wired in ChangePwdActivity_ViewBinding; it leaves through onBackPressed.
     */
    public void retAccountMain(View view) {
        onBackPressed();
    }
}
