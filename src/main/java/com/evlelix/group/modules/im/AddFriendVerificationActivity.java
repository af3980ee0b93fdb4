/*
 * Collects a verification note of up to 30 characters for a friend request and sends it. initView
 * reads the target User and a source string from the intent. The confirm button disables itself
 * and calls addFriendApplication, which posts through HttpMethods. On code 200, it also sends a
 * friend-application chat message to the user's IM id and resets the cached relationship flags.
 * The button is re-enabled when the request completes or fails, and a TextWatcher keeps the
 * counter current and trims text beyond 30 characters.
 */
package com.evlelix.group.modules.im;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.im.help.ChatMassageHelp;
import com.evlelix.group.modules.im.help.FriendRelationShip;
import com.evlelix.group.modules.im.storage.WrappedTextMessage;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 添加好友时填写验证消息的界面
 */
public class AddFriendVerificationActivity extends SimpleActivity {
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.publishnewpost_theme_edittext)
    EditText publishnewpostThemeEdittext;
    @BindView(R.id.publishnewpost_theme_edittext_deleteallbutton)
    ImageView publishnewpostThemeEdittextDeleteallbutton;
    @BindView(R.id.publishnewpost_theme_edittext_count)
    TextView publishnewpostThemeEdittextCount;

    @BindView(R.id.operation_confirm_publishpost)
    Button operationConfirmPublishpost;
    /**
     * Read from the "user" serializable extra in initView. addFriendApplication needs it non-null
     * for its id and IM id.
     */
    private User user;
    /**
     * Passed unchanged as the first request argument, and null when the extra is absent.
     */
    private String source;

    @Override
    protected int getContentView() {
        return R.layout.activity_forum_intent_land;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.dmq_add_addfriend_verification);
        commonToolbar.setTitle("");
        setTitle("申请好友验证消息");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        publishnewpostThemeEdittext.setHint("请填写验证信息或者让对方知道你是谁");
        publishnewpostThemeEdittextCount.setText("0/30");
        publishnewpostThemeEdittext.addTextChangedListener(textWatcher1);
        operationConfirmPublishpost.setText("发送请求");
        publishnewpostThemeEdittext.setInputType(EditorInfo.TYPE_CLASS_TEXT);//文本类型
        publishnewpostThemeEdittextCount.setContentDescription("当前字数：0,最多可输入30个字");
        user = (User) getIntent().getSerializableExtra("user");
        source = getIntent().getStringExtra("source");
    }

    /**
     * 发送添加好友的请求
     */
    private void addFriendApplication() {
        // After the subscriber come source, the login token, the target user's id and the note
        // text as it stands when the call is made.
        HttpMethods.getInstance().applicantfriend(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                operationConfirmPublishpost.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                operationConfirmPublishpost.setEnabled(true);
                ToastUtils.error(AddFriendVerificationActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                // Result handling is posted to the UI thread before it touches toasts or finishes
                // the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UtilLog.d(JSON.toJSONString(apiResponse));
                        // Code 200 means success, 1001 too many requests, 1015 already friends,
                        // and 1019 the target has do-not-disturb on. Any other code shows the
                        // server's result text.
                        if (apiResponse.getCode() == 200) {
                            //发送好友请求
                            String wrappedTextMessage = WrappedTextMessage.generateFriendApplicantMessage(JSON.toJSONString(user));
                            ChatMassageHelp.sendChatMessage(user.getImId(),wrappedTextMessage);
                            //更新本地的好友关系
                            FriendRelationShip newfriend = (FriendRelationShip) DMGroupApp.getRelationShipMap().get(user.getImId());
                            if(newfriend != null){
                                newfriend.setForbidden(false);
                                newfriend.setBlackList(false);
                                newfriend.setFriend(false);
                                newfriend.setNodisturbing(false);
                            }
                            MobclickAgent.onEvent(AddFriendVerificationActivity.this, "Add_Friend_Success");
                            ToastUtils.ok_delayed(AddFriendVerificationActivity.this, "加为好友请求发送成功！");
                            // The screen closes only on success. For error codes it stays open so
                            // the user can retry.
                            finish();
                        } else if(apiResponse.getCode() == 1001){
                            ToastUtils.error(AddFriendVerificationActivity.this, "您的操作过于频繁，请稍后再试！");
                        }else if(apiResponse.getCode() == 1015){
                            ToastUtils.error(AddFriendVerificationActivity.this, "你们已经是好友了");
                        }else if(apiResponse.getCode() == 1019){
                            ToastUtils.error(AddFriendVerificationActivity.this, "对方设置了免打扰，好友请求发送失败");
                        } else {
                            ToastUtils.error(AddFriendVerificationActivity.this, apiResponse.getResult());
                        }
                    }
                });
            }
        }, source, ToolUtil.getToken(), user.getId(), publishnewpostThemeEdittext.getText().toString());
    }

    //消息输入框过滤
    TextWatcher textWatcher1 = new TextWatcher() {
        // Latest text seen by onTextChanged, which afterTextChanged checks against the
        // 30-character limit.
        private CharSequence temp;//监听前的文本
        // Never changed from 0, so the counter shows just s.length().
        private int num = 0;//输入字符个数
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter is written before trimming, so typing a 31st character first shows
            // 31/30.
            int number = num + s.length();
            publishnewpostThemeEdittextCount.setText(number + "/30");
            publishnewpostThemeEdittextCount.setContentDescription("当前字数：" + number + " ,最多可输入30个字");
            selectionStart = publishnewpostThemeEdittext.getSelectionStart();
            selectionEnd = publishnewpostThemeEdittext.getSelectionEnd();
            if (temp.length() > 30) {
                // For example, with 31 characters and the cursor at 31, delete(30, 31) removes the
                // character just typed. Editing the Editable in place re-enters this watcher with
                // the shorter text, and the listener is then removed around setText so that call
                // does not trigger it again.
                s.delete(selectionStart - 1, selectionEnd);
                publishnewpostThemeEdittext.removeTextChangedListener(textWatcher1);
                publishnewpostThemeEdittext.setText(s);
                publishnewpostThemeEdittext.setSelection(s.length());
                ToastUtils.info(AddFriendVerificationActivity.this, "字数已达限制");
                publishnewpostThemeEdittext.addTextChangedListener(textWatcher1);
            }
        }
    };

    @OnClick({R.id.common_toolbar_icon, R.id.publishnewpost_theme_edittext_deleteallbutton, R.id.operation_confirm_publishpost})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon://返回
                onBackPressed();
                break;
            case R.id.publishnewpost_theme_edittext_deleteallbutton://删除所有
                // Clearing the text fires the watcher, so the counter goes back to 0/30.
                publishnewpostThemeEdittext.setText("");
                break;
            case R.id.operation_confirm_publishpost://发送好友验证信息
                // Disabled before sending so repeated taps cannot queue duplicate requests. The
                // subscriber re-enables it on completion or error.
                operationConfirmPublishpost.setEnabled(false);
                addFriendApplication();
                break;

        }
    }
}
