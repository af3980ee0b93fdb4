/*
 * Shows and edits the chat settings for one contact, whose IM id comes from the launching intent.
 * initView shows a loading overlay and calls getUserInfo, which looks up the user on the server
 * and posts message 0 to mHandle. The handler fills the header and calls getRelationShip. That
 * method reads a cached FriendRelationShip from the app-wide map, or fetches one with
 * getUserOptionSetting; both paths end in message 1, which paints the switches and hides the
 * overlay. Each toggle sends a server request and, only on a 200 reply, flips the local flag and
 * updates the cached relation. Leaving the screen returns result 3 if the chat record was cleared
 * and 1 otherwise; deleting or blacklisting the contact ends it with result 2.
 */
package com.evlelix.group.modules.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.MainActivity;
import com.evlelix.group.modules.im.help.FriendRelationShip;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;
import com.evlelix.group.modules.main.ui.MainDmqMyFriendFragment;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 聊天设置界面
 */
public class ChattingSettingActivity extends SimpleActivity {

    /**
     * Serves two purposes: it is the extra key used when opening FriendDetails2Activity, and it is
     * the action tag that sends userOption into its remark-name branch.
     */
    public static final String USER_REMARKNAME = "remarkname";
    /**
     * Extra key under which RemarkNameActivity receives the contact's IM id.
     */
    public static final String USER_IMID = "user_IMID";

    /**
     * Local copies of the relation flags. getRelationShip or getUserOptionSetting fills them, and
     * the request callbacks flip them only after a 200 reply. They stay false when no relation is
     * found.
     */
    public boolean switch_top_status;
    public boolean switch_notify_status;
    public boolean switch_forbidden_status;
    public boolean switch_blacklist_status;
    /**
     * Static, so it is shared by every instance of this screen. It is set to true as soon as the
     * clear-record dialog opens, before the user confirms.
     */
    public static boolean isClean = false;
    private User user;
    /**
     * Copied from user.getId() in handler case 0, and 0 until then. Every option and relation
     * request sends it as the target id.
     */
    private int uid;
    /**
     * The same object that is stored in DMGroupApp's relation map under the contact's IM id. When
     * it is null, the toggles still flip the local flags but skip the cache update.
     */
    private FriendRelationShip friendRelationShip;
    /**
     * Taken from the relation's nickname and replaced by the RemarkNameActivity result. After a
     * successful rename to an empty value it falls back to the user's nickname.
     */
    private String remarkName;
    private String userImId;
    /**
     * Set by the clear dialog or by the chat-record screen's result. onBackPressed uses it to
     * choose result code 3 over 1.
     */
    private boolean bCleanedChatRecord = false;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.user_details_layout)
    RelativeLayout userDetailsLayout;
    @BindView(R.id.user_details_uid_maleimage1)
    ImageView userDetailsUidMaleimage1;
    @BindView(R.id.user_details_uid)
    TextView userDetailsUid;
    @BindView(R.id.user_details_uid_nickname)
    TextView userDetailsUidNickname;
    @BindView(R.id.activity_chatting_top_layout)
    RelativeLayout activityChattingTopLayout;
    @BindView(R.id.activity_chatting_top_image)
    ImageView activityChattingTopImage;
    @BindView(R.id.activity_chatting_message_no_notify_layout)
    RelativeLayout activityChattingMessageNoNotifyLayout;
    @BindView(R.id.activity_chatting_message_no_notify_image)
    ImageView activityChattingMessageNoNotifyImage;
    @BindView(R.id.user_details_forbidden_layout)
    LinearLayout userDetailsForbiddenLayout;
    @BindView(R.id.user_details_forbidden_button)
    ImageButton userDetailsForbiddenButton;
    @BindView(R.id.activity_rename_nickname_textview)
    TextView activityRenameNicknameTextview;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    @BindView(R.id.activity_clear_message_chatting)
    RelativeLayout activityClearMessageChatting;
    @BindView(R.id.button_user_forbidden_friend)
    Button buttonUserForbiddenFriend;
    @BindView(R.id.button_user_delete_friend)
    Button buttonUserDeleteFriend;
    @BindView(R.id.activity_rename_nickname_image)
    ImageView activityRenameNicknameImage;
    @BindView(R.id.activity_rename_nickname)
    RelativeLayout activityRenameNickname;
    @BindView(R.id.activity_look_message_chatting)
    RelativeLayout activityLookMessageChatting;
    @BindView(R.id.activity_recomment_to_friend)
    RelativeLayout activityRecommentToFriend;
    @BindView(R.id.activity_user_shiled_image)
    ImageView activityUserShiledImage;
    @BindView(R.id.activity_user_shiled)
    RelativeLayout activityUserShiled;


    /**
     * Request codes for startActivityForResult; onActivityResult switches on them.
     */
    private static final int CHAT_MESSAGE_VIEW = 1;
    private static final int CAHT_REMARK_NAME = 2;

    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, so
     * both cases run on the UI thread. Case 0 runs after the user has loaded, and case 1 runs once
     * the switch states are known.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Must be set here, before any toggle, because all later requests send uid.
                    uid = user.getId();
                    userDetailsUidNickname.setText(user.getNickname());
                    // The remark text is blank until getSwitch_status writes remarkName into it.
                    activityRenameNicknameTextview.setText("");
                    userDetailsUidMaleimage1.setImageResource(ToolUtil.getIconByGender(user.getGender()));
                    userDetailsUid.setText(user.getSignature() == null ? "" : user.getSignature());
                    //获取用户配置取关系信息
                    getRelationShip();
                    break;
                case 1:
                    getSwitch_status();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_chatting_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTitle("聊天设置");
        commonToolbarTitle.setText(R.string.dmq_chatting_setting);
        // The overlay is hidden only in getSwitch_status. If a lookup fails, it stays visible.
        dialogLoading.setVisibility(View.VISIBLE);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        // Null when the extra is absent. String concatenation then turns it into the text null
        // inside the criteria.
        userImId = getIntent().getStringExtra("userImId");

        getUserInfo();

    }

    private void getUserInfo() {
        // 转义单引号，避免拼接进查询条件时被注入
        String safeImId = userImId == null ? null : userImId.replace("'", "''");
        // Example: an IM id of ab'c gives {alias}.imId = 'ab''c'.
        String criteria = "{alias}.imId = '" + safeImId + "'";

        // Arguments are the token and the criteria. The other filters are null.
        HttpMethods.getInstance().queryuserlist(new Subscriber<QueryResponse<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(ChattingSettingActivity.this, "没有获得此用户的相关信息");
            }

            @Override
            public void onNext(final QueryResponse<User> queryResponse) {
                UtilLog.d(JSON.toJSONString(queryResponse));
                // Any code other than 200 shows the server's result text.
                if (queryResponse.getCode() == 200) {
                    if (queryResponse.getItems() != null) {
                        // Only the first matching user is used.
                        user = queryResponse.getItems().get(0);
                        if (user != null) {
                            // Handing off to mHandle moves the view updates onto the UI thread.
                            mHandle.sendEmptyMessage(0);
                        } else {
                            ToastUtils.error(ChattingSettingActivity.this, "没有获得此用户的相关信息");
                        }
                    } else {
                        ToastUtils.error(ChattingSettingActivity.this, "没有获得此用户的相关信息");
                    }

                } else {
                    ToastUtils.error(ChattingSettingActivity.this, queryResponse.getResult());
                }
            }
        }, ToolUtil.getToken(), null, criteria, null);
    }


    /**
     * 修改备注名、置顶、关闭提示
     *
     * @param remarkname  备注名称
     * @param top         1是置顶 0是取消置顶
     * @param nodisturbing 1是关闭提示 是0是打开提示
     */
    private void userOption(final String remarkname, final int top, final int nodisturbing, final String action) {
        // Each call sends all three values: remark name, top and nodisturbing. Callers must
        // therefore pass the current value of every setting they are not changing. The action
        // picks which local state changes on success: TOP, DISTURBING or USER_REMARKNAME. Any
        // other action only shows the server's result.
        String token = ToolUtil.getToken();
        HttpMethods.getInstance().userOptions(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(ChattingSettingActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(final ApiResponse apiResponse) {
                UtilLog.d(JSON.toJSONString(apiResponse));
                // The callback touches views, so it is posted to the UI thread.
                ChattingSettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (apiResponse.getCode() == 200) {
                            if ("TOP".equals(action)) {
                                // The flag is flipped rather than read from top, and top only
                                // chooses the toast. Example: the flag is false, so the click
                                // sends top=1; on success the flag becomes true and the toast
                                // reads 已置顶聊天.
                                switch_top_status = !switch_top_status;
                                activityChattingTopImage.setImageResource(switch_top_status ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                                if (friendRelationShip != null) {
                                    friendRelationShip.setTop(switch_top_status);
                                    DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
                                    // The local message store is updated only when a relation
                                    // object exists.
                                    IMessageSqlManager.updateTopMessage(userImId, switch_top_status);
                                    UtilLog.d("-----updateTopMessage-----" + switch_top_status);
                                }
                                ToastUtils.ok(ChattingSettingActivity.this, top == 1 ? "已置顶聊天" : "已取消置顶聊天");

                            } else if ("DISTURBING".equals(action)) {
                                switch_notify_status = !switch_notify_status;
                                // The icon shows on when switch_notify_status is true, meaning
                                // do-not-disturb is enabled.
                                activityChattingMessageNoNotifyImage.setImageResource(!switch_notify_status ? R.mipmap.icon_switch_off : R.mipmap.icon_switch_on);
                                if (friendRelationShip != null) {
                                    friendRelationShip.setNodisturbing(switch_notify_status);
                                    DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
                                }
                                ToastUtils.ok(ChattingSettingActivity.this, nodisturbing == 1 ? "已设置消息免打扰" : "已取消消息免打扰");

                            } else if (USER_REMARKNAME.equals(action)) {
                                // Tells the friend list fragment to reload on its next check.
                                MainDmqMyFriendFragment.isMyFriendListRefresh = true;
                                // The text shows the raw new name, even if it is empty. The
                                // nickname fallback below affects only the field and the local
                                // store.
                                activityRenameNicknameTextview.setText(remarkName);
                                if (TextUtils.isEmpty(remarkName)) {
                                    remarkName = user.getNickname();
                                }
                                IMessageSqlManager.updateRemarkNameMessage(userImId, remarkName);
                                ToastUtils.ok(ChattingSettingActivity.this, "备注名修改成功！");
                            } else {
                                ToastUtils.ok(ChattingSettingActivity.this, apiResponse.getResult());
                            }

                        } else {
                            ToastUtils.error(ChattingSettingActivity.this, apiResponse.getResult());
                        }
                    }
                });
            }
        }, uid, remarkname, nodisturbing, top, token);
    }

    /**
     * 语音播报
     */
    private void speakUISetting() {
        // Descriptions read by screen readers; true is spoken as 开 and false as 关.
        activityChattingTopLayout.setContentDescription("置顶聊天， 当前设置：" + (switch_top_status == true ? "开" : "关"));
        activityChattingMessageNoNotifyLayout.setContentDescription("消息免打扰， 当前设置： " + (switch_notify_status == true ? "开" : "关"));
        activityUserShiled.setContentDescription("屏蔽好友，当前设置： " + (switch_forbidden_status == true ? "开" : "关"));
    }

    /**
     * 获取修改好友关系最基本的操作
     */
    private void getRelationShip() {
        // The map is keyed by IM id, and its values are cast to FriendRelationShip.
        friendRelationShip = (FriendRelationShip) DMGroupApp.getRelationShipMap().get(user.getImId());
        if (friendRelationShip == null) {
            // On a cache miss the server query runs and posts message 1 itself.
            getUserOptionSetting();
        } else {
            switch_top_status = friendRelationShip.isTop();
            switch_notify_status = friendRelationShip.isNodisturbing();
            switch_blacklist_status = friendRelationShip.isBlackList();
            switch_forbidden_status = friendRelationShip.isForbidden();
            // On a cache hit, message 1 is posted right away to repaint the switches.
            mHandle.sendEmptyMessage(1);
        }
    }

    /**
     * 获取好友关系的设置
     */
    private void getUserOptionSetting() {
        String token = ToolUtil.getToken();
        // Filters relations by target id. Example: a user id of 42 gives {alias}.tid = 42.
        String creteria = "{alias}.tid = " + user.getId();
        HttpMethods.getInstance().queryrelationlist(new Subscriber<QueryResponse<UserRelation>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(ChattingSettingActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(final QueryResponse<UserRelation> userOptionQueryResponse) {
                UtilLog.d(JSON.toJSONString(userOptionQueryResponse));
                // With a null or empty list, the flags keep their values and friendRelationShip
                // stays null. Message 1 is still posted so the overlay is hidden.
                if (userOptionQueryResponse.getItems() != null && userOptionQueryResponse.getItems().size() > 0) {
                    // Caching the built relation lets the next opening of this screen skip the
                    // query.
                    friendRelationShip = IMInitialized.generateRelationship(userOptionQueryResponse);
                    DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
                    switch_top_status = friendRelationShip.isTop();
                    switch_notify_status = friendRelationShip.isNodisturbing();
                    switch_blacklist_status = friendRelationShip.isBlackList();
                    switch_forbidden_status = friendRelationShip.isForbidden();
                }
                mHandle.sendEmptyMessage(1);
            }
        }, null, null, token, null, creteria, null);
    };

    /**
     * 获取当前控件的开关状态
     */
    private void getSwitch_status() {

        // The remark name is the relation's nickname, or null when there is no relation.
        remarkName = friendRelationShip != null ? friendRelationShip.getNickname() : null;
        activityUserShiledImage.setImageResource(switch_forbidden_status ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        activityChattingTopImage.setImageResource(switch_top_status ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        activityChattingMessageNoNotifyImage.setImageResource(!switch_notify_status ? R.mipmap.icon_switch_off : R.mipmap.icon_switch_on);
        activityRenameNicknameTextview.setText(remarkName);

        // The text is the same whether or not switch_blacklist_status is set.
        buttonUserForbiddenFriend.setText("加入黑名单");
        speakUISetting();
        dialogLoading.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Carries the blacklist and block flags and the remark name back to the caller in both
        // result codes.
        Intent data = new Intent();
        data.putExtra("black_list_option", switch_blacklist_status);
        data.putExtra("forbidden_option", switch_forbidden_status);
        data.putExtra("remark_name_option", remarkName);
        if (bCleanedChatRecord) {
            setResult(3, data);
        } else {
            setResult(1, data);
        }
        finish();
        // finish() is called first, then the default back handling runs.
        super.onBackPressed();
    }

    @OnClick({R.id.user_details_layout, R.id.common_toolbar_icon, R.id.activity_chatting_top_layout, R.id.activity_chatting_message_no_notify_layout, R.id.activity_rename_nickname, R.id.activity_recomment_to_friend, R.id.activity_look_message_chatting, R.id.activity_user_shiled, R.id.button_user_delete_friend, R.id.activity_clear_message_chatting, R.id.button_user_forbidden_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_details_layout:
                Intent intent = new Intent(this, FriendDetails2Activity.class);
                // user is still null here if the lookup has not finished or failed.
                intent.putExtra("user", user);
                intent.putExtra(USER_REMARKNAME, remarkName);
                startActivity(intent);
                break;
            case R.id.activity_chatting_top_layout: //置顶功能
                // Sends the toggled top value with the current notify value. Example: top off and
                // do-not-disturb on gives top=1 and nodisturbing=1.
                userOption(remarkName, switch_top_status ? 0 : 1, !switch_notify_status ? 0 : 1, "TOP");
                break;
            case R.id.activity_chatting_message_no_notify_layout: //免打扰
                // Sends the current top value with the toggled notify value. Example: notify false
                // gives nodisturbing=1.
                userOption(remarkName, switch_top_status ? 1 : 0, !switch_notify_status ? 1 : 0, "DISTURBING");
                break;
            case R.id.activity_rename_nickname: //备注名修改
                Intent remarkName2Intent = new Intent(this, RemarkNameActivity.class);
                remarkName2Intent.putExtra(ChattingSettingActivity.USER_IMID, userImId);
                // The new name comes back in onActivityResult under CAHT_REMARK_NAME.
                startActivityForResult(remarkName2Intent, CAHT_REMARK_NAME);
                break;
            case R.id.activity_recomment_to_friend: //推荐给好友
                // Records an analytics event before opening the recommend flow.
                MobclickAgent.onEvent(this, "Recommend_To_Friends");
                Intent intent1 = new Intent(this, MainActivity.class);
                // Flags read by MainActivity to start the recommend-to-friend flow for this user.
                intent1.putExtra("IS_REPLACE_MODERATOR", true);
                intent1.putExtra("isRecommendFunc", true);
                intent1.putExtra("user", user);
                startActivity(intent1);
                break;
            case R.id.activity_look_message_chatting: //查找聊天记录
                Intent intent2 = new Intent(this, ChatMessageViewActivity.class);
                intent2.putExtra("user", user);
                // The result reports whether the record was cleared on that screen.
                startActivityForResult(intent2, CHAT_MESSAGE_VIEW);
                break;
            case R.id.activity_clear_message_chatting: //清空聊天记录
                isClean = true;
                DMAlertDialog dialog = new DMAlertDialog(this) {
                    @Override
                    public void onLeftClick() {

                        // The left button confirms: it deletes the local messages for this IM id
                        // and marks the clear for the back result.
                        IMessageSqlManager.deleteUserMessage(user.getImId());
                        bCleanedChatRecord = true;
                        this.cancel();
                        ToastUtils.ok(ChattingSettingActivity.this, "消息记录清空成功");
                        
                    }
                    @Override
                    public void onRightClick() { //取消

                        this.cancel();

                    }
                };

                dialog.setTitle("温馨提示");
                dialog.setRightButtonColor(R.color.link);
                dialog.setLeftButtonColor(R.color.warn);
                dialog.setDialogContent("清空后，您与圈友的所有聊天记录将不可查询不可恢复，确定清空？");
                dialog.setLeftButtonText("清空");
                dialog.setRigthbuttonText("取消");
                dialog.show();
                break;
            case R.id.activity_user_shiled: //屏蔽好友
                // Passes the current state. reviseForbiddenShip sends 0 to unblock when it is true
                // and 1 to block when it is false.
                reviseForbiddenShip(switch_forbidden_status);
                break;
            case R.id.button_user_delete_friend: //删除好友
                // Deleting a friend is refused while a VoIP call is in progress.
                if (VoIPCallActivity.getCurrentMessage() != null && VoIPCallActivity.getCurrentMessage().isDuringCall()) {
                    ToastUtils.info(this, "请先挂断电话后再进行该操作");
                    return;
                }
                DMAlertDialog dmAlertDialog = new DMAlertDialog(this) {
                    @Override
                    public void onLeftClick() {
                        deleteFriendRelationship(uid);
                        this.cancel();
                    }

                    @Override
                    public void onRightClick() {
                        this.cancel();
                    }
                };
                dmAlertDialog.setTitle("温馨提示");
                dmAlertDialog.setRigthbuttonText("取消");
                dmAlertDialog.setLeftButtonText("删除");
                dmAlertDialog.setRightButtonColor(R.color.link);
                dmAlertDialog.setLeftButtonColor(R.color.warn);
                dmAlertDialog.setDialogContent(" 删除好友后将看不见对方的动态了，是否确定删除？");
                dmAlertDialog.show();

                break;
            case R.id.button_user_forbidden_friend:  //加入黑名单
                if (VoIPCallActivity.getCurrentMessage() != null && VoIPCallActivity.getCurrentMessage().isDuringCall()) {
                    ToastUtils.info(this, "请先挂断电话后再进行该操作");
                    return;
                }

                // A local check stops a second blacklist request for someone already blacklisted.
                if (switch_blacklist_status) {
                    ToastUtils.info(ChattingSettingActivity.this, "此人已经是黑名单状态了,不可重复拉黑");
                    return;
                }
                DMAlertDialog dmAlertDialog2 = new DMAlertDialog(this) {
                    @Override
                    public void onLeftClick() {
                        // The dialog closes before the request starts. The button stays disabled
                        // until the request ends.
                        this.cancel();
                        blackListFriendRelationship();
                    }

                    @Override
                    public void onRightClick() {
                        this.cancel();
                    }
                };
                dmAlertDialog2.setTitle("温馨提示");
                dmAlertDialog2.setRigthbuttonText("取消");
                dmAlertDialog2.setLeftButtonText("确定拉黑");
                dmAlertDialog2.setRightButtonColor(R.color.link);
                dmAlertDialog2.setLeftButtonColor(R.color.warn);
                dmAlertDialog2.setDialogContent("加入黑名单后，将不会收到与此人的任何消息，对方也不能再评论我的帖子等，确认要将此人加入黑名单？");
                dmAlertDialog2.show();
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAHT_REMARK_NAME: //退出备注名界面的操作
                if (resultCode == RESULT_OK) {
                    remarkName = data.getStringExtra("remarkname");
                    // Resends top and notify unchanged, with true mapped to 1 for each, so that
                    // only the name changes.
                    userOption(remarkName, switch_top_status ? 1 : 0, !switch_notify_status ? 0 : 1, USER_REMARKNAME);
                }
                break;
            case CHAT_MESSAGE_VIEW:  //聊天记录界面返回之后的情况
                if (resultCode == RESULT_OK) {
                    // The current value is kept when the extra is absent.
                    bCleanedChatRecord = data.getBooleanExtra("chatmessage_view_option", bCleanedChatRecord);
                }
                break;
            default:
        }
    }

    /**
     * Sends the FRIEND relation with value 0 for the given uid.
     */
    private void deleteFriendRelationship(final int uid) {

        String token = ToolUtil.getToken();

        HttpMethods.getInstance().userRelation(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(ChattingSettingActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(final ApiResponse apiResponse) {
                ChattingSettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (apiResponse.getCode() == 200) {
                            if (friendRelationShip != null) {
                                // Marks the cached relation as no longer a friend, then asks
                                // ToolUtil to clear relation data for this IM id.
                                friendRelationShip.setFriend(false);
                                DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
                            }
                            ToolUtil.clearRelationShip(userImId);
                            ToastUtils.ok_delayed(ChattingSettingActivity.this, "已删除好友");
                            // Result code 2 tells the caller the contact was removed; the screen
                            // then closes.
                            setResult(2);
                            finish();
                        } else {
                            ToastUtils.error(ChattingSettingActivity.this, apiResponse.getResult());
                        }
                    }
                });
            }
        }, Relationship.FRIEND.name(), 0, token, uid);
    }

    /**
     * 拉黑好友
     */
    private void blackListFriendRelationship() {
        // Disabled so repeated taps cannot send duplicate requests; onCompleted or onError enables
        // it again.
        buttonUserForbiddenFriend.setEnabled(false);
        String token = ToolUtil.getToken();
        HttpMethods.getInstance().userRelation(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                buttonUserForbiddenFriend.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                buttonUserForbiddenFriend.setEnabled(true);
                ToastUtils.error(ChattingSettingActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(final ApiResponse apiResponse) {
                // A 200 reply sets the blacklist flag, updates the cache, clears relation data and
                // closes the screen with result 2.
                if (apiResponse.getCode() == 200) {
                    buttonUserForbiddenFriend.setText("加入黑名单");
                    switch_blacklist_status = true;
                    if (friendRelationShip != null) {
                        friendRelationShip.setBlackList(true);
                        DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
                    }
                    ToolUtil.clearRelationShip(userImId);
                    ToastUtils.ok_delayed(ChattingSettingActivity.this, "已拉黑此人，拉黑后将不会收到与此人的任何消息，也不能再评论我的帖子相关， 您可以在隐私设置中解除拉黑");
                    setResult(2);
                    finish();
                } else {
                    ToastUtils.error(ChattingSettingActivity.this, apiResponse.getResult());
                }
            }
        }, Relationship.BLACKLIST.name(), 1, token, uid);
    }

    /***
     * 加入屏蔽好友
     *
     * @param status 加入屏蔽状态
     */
    private void reviseForbiddenShip(final boolean status) {
        // status is the block state before the request. The value 0 or 1 sent comes from it, and
        // so does the toast text, so the message describes the change just made.
        String token = ToolUtil.getToken();
        HttpMethods.getInstance().userRelation(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(ChattingSettingActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(final ApiResponse apiResponse) {
                ChattingSettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (apiResponse.getCode() == 200) {
                            // Flipped only on success, so a failed request leaves the switch image
                            // as it was.
                            switch_forbidden_status = !switch_forbidden_status;
                            activityUserShiledImage.setImageResource(switch_forbidden_status ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                            if (friendRelationShip != null) {
                                friendRelationShip.setForbidden(switch_forbidden_status);
                                DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
                            }
                            ToastUtils.ok(ChattingSettingActivity.this, status ? "已取消屏蔽此人" : "已屏蔽此人，屏蔽后将不再收到对方发给我的聊天消息");
                        } else {
                            ToastUtils.error(ChattingSettingActivity.this, apiResponse.getResult());
                        }
                    }
                });
            }
        }, Relationship.FORBIDDEN.name(), status ? 0 : 1, token, uid);
    }
}
