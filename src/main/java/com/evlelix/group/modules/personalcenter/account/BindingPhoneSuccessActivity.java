/*
 * Shows the result screen after a phone number has been bound or changed, and sends the user on to
 * the main screen. onCreate reads the OrigPhone and BoundPhone extras and ends the screen at once
 * if BoundPhone is empty. An empty OrigPhone marks a first binding, which picks the binding texts
 * and starts loadUserInfo; a non-empty OrigPhone picks the change texts. Both back and the return
 * click go through onBackPressed to navigateToMain.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

public class BindingPhoneSuccessActivity extends SimpleActivity {

    /**
     * Phone number before this flow. Null or empty means a first binding, which decides the title,
     * the result texts and whether the user is reloaded.
     */
    private String  origPhone;
    /**
     * The newly bound number. It is required, because onCreate finishes the activity when it is
     * empty.
     */
    private String mBoundPhone;

    /**
     * These view fields are assigned by BindingPhoneSuccessActivity_ViewBinding during
     * ButterKnife.bind, so they stay null until onCreate has bound them.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    LinearLayout mLinearLayout;
    TextView mResult;
    TextView mResultHint;


    /**
     * Holds the user-info request so that onDestroy can unsubscribe it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void backPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        navigateToMain();
    }

    private void navigateToMain() {
        GroupUtils.startActivity(this, MainActivity.class);
        DMGroupApp.getInstance().findActivityByName(MainActivity.class.getName());
    }

    /**
     * Click target wired in BindingPhoneSuccessActivity_ViewBinding. It shares the back path, so
     * both exits lead to MainActivity.
     */
    public void retMyCount() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone_success);
        // Must run right after setContentView, because it fills the view fields that every later
        // line uses.
        ButterKnife.bind(this);

        origPhone = getIntent().getStringExtra("OrigPhone");
        mBoundPhone = getIntent().getStringExtra("BoundPhone");

        // Checked before any view setup. When the number is missing, an error toast shows, then
        // finish and return stop the rest of onCreate.
        if (TextUtils.isEmpty(mBoundPhone)) {
            ToastUtils.showError("没有获得绑定的手机号");
            finish();
            return;
        }

        commonToolbar.setTitle("");
        // An empty OrigPhone picks the binding title, otherwise the change title. The title is set
        // on the custom title view and as the activity title, while the Toolbar's own title is
        // cleared just above.
        String title = TextUtils.isEmpty(origPhone) ? "绑定手机号" : "更改手机号";
        commonToolbarTitle.setText(title);
        setTitle(title);
        commonToolbarIcon.setImageResource(R.drawable.ic_arrow_back_);
        commonToolbarIcon.setContentDescription("返回");

        String hint = "手机号绑定成功";
        // Only a first binding triggers loadUserInfo. The change branch switches hint to the
        // change text and shows the new number instead.
        if (TextUtils.isEmpty(origPhone)) {
            mResult.setText(hint);
            mResultHint.setText(String.format("账户名为 %s", mBoundPhone));

            loadUserInfo();
        } else {
            hint = "更换手机号成功";
            mResult.setText(hint);
            mResultHint.setText(String.format("新手机号码为 %s", mBoundPhone));
        }

        // Show the result toast after a short delay.
        final String successText = hint;
        // hint is reassigned in the else branch, so the lambda cannot capture it; successText is
        // its effectively final copy. The toast fires once after 500 ms on the main thread.
        Observable.timer(500L, TimeUnit.MILLISECONDS).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(l -> ToastUtils.showSuccess(successText));

        // Move accessibility focus to the result area.
        mLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribes the user-info request, so its onNext cannot write the user or preferences
        // after destruction.
        subscriptions.clear();
    }

    private void loadUserInfo() {
        // getUser(-1) runs on the io scheduler and reports on the main thread, so the toast and
        // the preference writes happen on the UI thread.
        Subscription subscription = UserRepository.getInstance().getUser(-1).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Observer<User>() {
                    @Override
                    public void onNext(User user) {
                        // Replaces the app-wide client user with the freshly loaded copy.
                        DMGroupApp.getClientUser().setUser(user);
                        SharedPreferences sharedPreferences = getSharedPreferences("UserToken", Context.MODE_PRIVATE);
                        // login_type defaults to 0 when absent. The stored login is overwritten
                        // with the bound number only when the saved type is exactly 1.
                        if (sharedPreferences.getInt("login_type", 0) == 1) {
                            sharedPreferences.edit().putString("login", mBoundPhone).apply();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A DmException supplies its server message through getErrMsg; any other
                        // throwable falls back to getMessage.
                        ToastUtils.showError(e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

        // Added to subscriptions so that the subscriptions.clear() call in onDestroy also covers this
        // request.
        subscriptions.add(subscription);
    }
}
