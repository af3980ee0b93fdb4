/*
 * Shows another user's profile from the "user" extra and picks the button actions by whether that
 * user is a friend. initView shows the loading overlay, and updateInitView fills the texts and
 * accessibility descriptions, then calls isFriendNoAdd. That method queries FRIEND relations for
 * the user's id and sets isFriend. Both the success and error callbacks post to mHandle, which
 * relabels the two buttons and hides the overlay. Until that message runs, isFriend is false, so
 * taps take the non-friend paths.
 */
package com.evlelix.group.modules.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.Forum.mine.ForumMyPostingActivity;
import com.evlelix.group.modules.im.help.ChatMassageHelp;
import com.mm.response.QueryResponse;

import rx.Subscriber;

/**
 * Description：查看好友详情界面，添加好友
 */
public class FriendDetails2Activity extends SimpleActivity {

    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.user_details_uid_maleimage1)
    ImageView userDetailsUidMaleimage1;
    @BindView(R.id.user_details_uid_maleimage2)
    ImageView userDetailsUidMaleimage2;
    @BindView(R.id.user_details_uid_nickname)
    TextView userDetailsUidNickname;
    @BindView(R.id.user_details_uid_quan)
    TextView userDetailsUidQuan;
    @BindView(R.id.user_details_uid)
    TextView userDetailsUid;
    @BindView(R.id.user_details_layout)
    RelativeLayout userDetailsLayout;
    @BindView(R.id.activity_user_source_textview)
    TextView activityUserSourceTextview;
    @BindView(R.id.activity_user_source)
    RelativeLayout activityUserSource;
    @BindView(R.id.activity_user_longitude_textview)
    TextView activityUserLongitudeTextview;
    @BindView(R.id.activity_user_longitude_layout)
    RelativeLayout activityUserLongitudeLayout;
    @BindView(R.id.activity_user_newyear_textview)
    TextView activityUserNewyearTextview;
    @BindView(R.id.activity_user_newyear)
    RelativeLayout activityUserNewyear;
    @BindView(R.id.activity_user_friend_level_image)
    ImageView activityUserFriendLevelImage;
    @BindView(R.id.activity_user_friend_level_image2)
    Button activityUserFriendLevelImage2;
    @BindView(R.id.activity_user_friend_level)
    RelativeLayout activityUserFriendLevel;
    @BindView(R.id.button_user_sendmessage)
    Button buttonUserSendmessage;
    @BindView(R.id.button_user_tele_message)
    Button buttonUserTeleMessage;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;

    @BindView(R.id.activity_user_ta_post)
    RelativeLayout activityUserTaPost;

    /**
     * Read once from the intent. Every label and every launched screen uses it, so it must be
     * present.
     */
    private User user;
    /**
     * Defaults to false and is set only by the relation query's onNext.
     */
    private boolean isFriend;

    @Override
    protected int getContentView() {
        return R.layout.activity_friend_details;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.dmq_add_friend_userdetils);
        setTitle(R.string.dmq_add_friend_userdetils);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        // Hidden by mHandle once the relation query returns a response or fails.
        dialogLoading.setVisibility(View.VISIBLE);

        user = (User) getIntent().getSerializableExtra("user");

        updateInitView();
    }

    private void updateInitView() {
        // An optional remark name replaces the nickname in the heading, while the nickname line
        // below always shows the real nickname.
        String remarkName = getIntent().getStringExtra("remarkname");
        userDetailsUidNickname.setText(remarkName == null ? user.getNickname() : remarkName);
        userDetailsUidMaleimage1.setImageResource(ToolUtil.getIconByGender(user.getGender()));
        ToolUtil.showGenderIcon(userDetailsUidMaleimage2, user.getGender());
        // A group id of 0 is shown as an empty group number.
        String groupName = (user.getGroupid() == 0 ? "" : String.valueOf(user.getGroupid()));
        userDetailsUidQuan.setText("圈号：" + groupName);
        userDetailsUid.setText("昵称：" + user.getNickname());
        String resumeTemp = (user.getSignature() == null ? "" : user.getSignature());
        activityUserSourceTextview.setText(resumeTemp);
        activityUserLongitudeTextview.setText(user.getProvinceAndCity());
        String birthday = ToolUtil.formatTimeWithoutHM(user.getBirthday());
        activityUserNewyearTextview.setText(birthday);
        activityUserFriendLevelImage.setImageResource(ToolUtil.getLevelDrawable(user.getLevel()));
        activityUserFriendLevelImage2.setText(user.getTitle());
        // Each row gets a spoken description that combines its label and value, for screen
        // readers.
        activityUserFriendLevel.setContentDescription("等级：" + user.getLevel() + "级，头衔：" + user.getTitle());
        activityUserLongitudeLayout.setContentDescription("地区：" + user.getProvinceAndCity());
        activityUserNewyear.setContentDescription("出生年月：" + birthday);
        activityUserSource.setContentDescription("个性签名：" + resumeTemp);
        this.isFriendNoAdd(user.getId());
    }

    private void isFriendNoAdd(int id) {
        String token = ToolUtil.getToken();
        // Builds the filter on the relation's tid; for an id of 42 it reads "{alias}.tid = 42".
        String criteria = "{alias}.tid = " + id;
        HttpMethods.getInstance().queryrelationlist(new Subscriber<QueryResponse<UserRelation>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(FriendDetails2Activity.this, "网络故障，请检查是否联网！");
                // The error path still posts so the overlay goes away and the buttons get the
                // non-friend labels.
                mHandle.sendEmptyMessage(1);
            }

            @Override
            public void onNext(QueryResponse<UserRelation> queryResponse) {
                UtilLog.d(JSON.toJSONString(queryResponse));
                // Any returned relation row means friend. A non-200 code is treated as not a
                // friend, with no toast.
                if (queryResponse.getCode() == 200) {
                    if (queryResponse.getItems().size() > 0) {
                        isFriend = true;
                    } else {
                        isFriend = false;
                    }
                } else {
                    isFriend = false;
                }
                mHandle.sendEmptyMessage(1);
            }
        }, Relationship.FRIEND.name(), null, token, null, criteria, null);

    }

    /**
     * Runs on the thread that created the activity; the message code 1 posted by both callbacks is
     * not inspected.
     */
    private Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isFriend) {
                buttonUserSendmessage.setText("发送消息");
                buttonUserTeleMessage.setText("电话聊天");
            } else {
                buttonUserSendmessage.setText("打招呼");
                buttonUserTeleMessage.setText("加好友");
            }
            dialogLoading.setVisibility(View.GONE);
        }


    };


    @OnClick({R.id.common_toolbar_icon, R.id.activity_user_ta_post, R.id.button_user_sendmessage, R.id.button_user_tele_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.button_user_sendmessage: {
                Intent intent = new Intent(FriendDetails2Activity.this,
                        ChattingMainActivity.class);
                intent.putExtra("user", user);
                // Tells the chat screen the relation: 1 for a friend, 2 otherwise.
                intent.putExtra("friend_status_option", isFriend ? 1 : 2);
                startActivity(intent);
                break;
            }
            case R.id.button_user_tele_message: {
                if (isFriend) {
                    // A call already in progress blocks a new one and only shows an info toast.
                    if (VoIPCallActivity.getCurrentMessage() != null &&
                            VoIPCallActivity.getCurrentMessage().isDuringCall()) {
                        ToastUtils.info(this, "请先挂断电话后再进行该操作");
                    } else {
                        Intent voipintent = new Intent(this, VoIPCallActivity.class);
                        voipintent.putExtra("user", user);
                        voipintent.putExtra("isVoipIn", true);
                        UtilLog.d("user imid:" + user.getImId());
                        // The call is placed through ChatMassageHelp with the peer's IM id and the
                        // client user's gender name and user name before the call screen opens.
                        ChatMassageHelp.getInstance().call(user.getImId(),
                                DMGroupApp.getClientUser().getGender().name(), DMGroupApp.getClientUser().getUserName());
                        startActivity(voipintent);
                    }
                } else {
                    Intent intent = new Intent(this,
                            AddFriendVerificationActivity.class);
                    intent.putExtra("id", user.getId());
                    // A non-friend goes to the verification screen with only the user id, under
                    // request code 2.
                    startActivityForResult(intent, 2);
                }
                break;
            }
            case R.id.activity_user_ta_post: {
                Intent m_intent = new Intent(FriendDetails2Activity.this, ForumMyPostingActivity.class);
                m_intent.putExtra("userId", user.getId());
                m_intent.putExtra("username",user.getNickname());
                startActivity(m_intent);
                break;
            }
        }
    }


}
