/*
 * Shows a screen where the client user writes a short verification message and sends a friend
 * request to one target user. Both start and initViews first require the client user's profile to
 * be complete. initViews pre-fills a greeting, attaches a watcher that caps the message at 30
 * characters and reads the target from the Intent. A confirm click disables the button and calls
 * sendFriendRequest. Its subscriber re-enables the button when the call completes or fails, and
 * maps the server's result code to a toast, closing the screen on success.
 */
package com.evlelix.group.modules.im.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class AddFriendVerificationActivity extends BaseActivity {
    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    TextView commonToolbarTitle;
    Button operationConfirmPublishpost;
    EditText publishnewpostThemeEdittext;
    TextView publishnewpostThemeEdittextCount;
    ImageView publishnewpostThemeEdittextDeleteallbutton;
    /**
     * The user the request goes to. It comes from the "user" extra, or initViews rebuilds it from
     * the "imid" extra.
     */
    private User targetUser;
    /**
     * Passed unchanged to applyFriend. It is null when the Intent has no "source" extra.
     */
    private String source;
    // Keeps the verification message at no more than 30 characters
    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private int kk = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Kept so that afterTextChanged can test the length of the text just changed.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int k = s.length() + kk;
            publishnewpostThemeEdittextCount.setText(k + "/30");
            publishnewpostThemeEdittextCount.setContentDescription("当前字数：" + k + " ,最多可输入30个字");

            // The selection is read before any edit, so the deletion below starts from where the
            // user was typing.
            editStart = publishnewpostThemeEdittext.getSelectionStart();
            editEnd = publishnewpostThemeEdittext.getSelectionEnd();
            // Over the limit, the characters over it just before the cursor are removed, up to
            // the selection end. For example, typing a 31st character at the end gives
            // delete(30, 31), which leaves 30.
            if (temp.length() > 30) {
                s.delete(Math.max(0, editStart - (s.length() - 30)), editEnd);
                // The watcher is detached while the trimmed text is written back, so this setText
                // does not run the method again. It is attached again after the warning.
                publishnewpostThemeEdittext.removeTextChangedListener(textWatcher);
                publishnewpostThemeEdittext.setText(s);
                publishnewpostThemeEdittext.setSelection(s.length());

                ToastUtils.showWarning("字数已达限制");
                publishnewpostThemeEdittext.addTextChangedListener(textWatcher);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend_verification;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.new_friend);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews() {
        super.initViews();
        // This check runs before any view is set up. An incomplete profile closes the screen at
        // once, and no Intent extra is read.
        if (!isProfileComplete()) {
            ToastUtils.showWarning("完善资料后才能加好友，还有积分可领哦");
            finish();
            return;
        }

        commonToolbarTitle.setText(getTitleText());
        setTitle("申请好友验证消息");
        commonToolbarIcon.setImageResource(R.drawable.cancel);

        publishnewpostThemeEdittext.setHint("请填写验证信息或者让对方知道你是谁");
        // The greeting is set before the watcher is attached, so it does not pass through the
        // 30-character trim. That is why the counter is filled in by hand below.
        publishnewpostThemeEdittext.setText("您好，我是" + DMGroupApp.getClientUser().getUserName());

        int count = publishnewpostThemeEdittext.getText().length();
        publishnewpostThemeEdittextCount.setText(count + "/30");
        publishnewpostThemeEdittext.addTextChangedListener(textWatcher);
        operationConfirmPublishpost.setText("发送请求");

        publishnewpostThemeEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
        publishnewpostThemeEdittextCount.setContentDescription("当前字数：" + count + ",最多可输入30个字");

        targetUser = (User) getIntent().getSerializableExtra("user");
        // Without a "user" extra, the target is built from the "imid" extra. The "dmgroup_" prefix
        // is removed and the rest is parsed as the numeric id, so "dmgroup_42" gives id 42. The
        // extra must be present and the rest numeric, or this throws.
        if (targetUser == null) {
            targetUser = new User();
            String imId = getIntent().getStringExtra("imid");
            String id = imId.replace("dmgroup_", "");
            targetUser.setImId(imId);
            targetUser.setId(Integer.parseInt(id));
        }
        source = getIntent().getStringExtra("source");
    }

    /**
     * True only when the client user is not a visitor-and-empty user and has a non-null birth,
     * city, gender and user name.
     */
    private static boolean isProfileComplete() {
        return !DMGroupApp.getClientUser().isVisitorAndEmptyUser() && DMGroupApp.getClientUser().getBirth() != null && DMGroupApp.getClientUser()
                .getCity() != null && DMGroupApp.getClientUser().getGender() != null && DMGroupApp.getClientUser().getUserName() != null;
    }

    /**
     * Always puts the "user" extra, so a screen opened here never takes the "imid" path. When the
     * profile is incomplete it only shows the warning.
     */
    public static void start(Activity context, User lastTargetUser, String source) {
        if (!isProfileComplete()) {
            ToastUtils.showWarning("完善资料后才能加好友，还有积分可领哦");
            return;
        }
        context.startActivity(new Intent(context, AddFriendVerificationActivity.class).putExtra("user", lastTargetUser)
                .putExtra("source", source));
    }

    /**
     * The request carries the stored token, the target's id and the message text as it stands at
     * the time of the call.
     */
    private void sendFriendRequest() {
        HttpMethods.getInstance().applyFriend(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                operationConfirmPublishpost.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                operationConfirmPublishpost.setEnabled(true);
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                // Code 200 means the request was sent: any cached relationship with the target has
                // its four flags cleared, an analytics event is logged and the screen closes.
                // Codes 1001, 1015 and 1019 have fixed messages, and any other code shows the
                // server's result text.
                if (apiResponse.getCode() == 200) {
                    FriendRelationShip relationShip = DMGroupApp.getFriendRelationMap().get(targetUser.getImId());
                    if (relationShip != null) {
                        relationShip.setForbidden(false);
                        relationShip.setBlackList(false);
                        relationShip.setFriend(false);
                        relationShip.setNodisturbing(false);
                    }

                    MobclickAgent.onEvent(AddFriendVerificationActivity.this, "Add_Friend_Success");
                    ToastUtils.showSuccess("加为好友请求发送成功！");
                    finish();
                } else if (apiResponse.getCode() == 1001) {
                    ToastUtils.showError("您的操作过于频繁，请稍后再试！");
                } else if (apiResponse.getCode() == 1015) {
                    ToastUtils.showError("你们已经是好友了");
                } else if (apiResponse.getCode() == 1019) {
                    ToastUtils.showError("对方设置了免打扰，好友请求发送失败");
                } else {
                    ToastUtils.showError(apiResponse.getResult());
                }
            }
        }, source, GroupUtils.getStoredToken(), targetUser.getId(), publishnewpostThemeEdittext.getText().toString());

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.operation_confirm_publishpost:
                // The button is disabled before the call, so repeated taps cannot send duplicate
                // requests while one is in flight.
                operationConfirmPublishpost.setEnabled(false);
                sendFriendRequest();
                break;
            case R.id.publishnewpost_theme_edittext_deleteallbutton:
                // Clearing the field runs the watcher, which sets the counter back to 0/30.
                publishnewpostThemeEdittext.setText("");
                break;
            default:
                break;
        }
    }
}
