/*
 * Shows another user's profile and lets the viewer act on that relationship: chat or call, send a
 * friend request, block chat messages, and, for board moderators and administrators, mute the user
 * in a board or ban the account. initView starts a server lookup of the user, and the reply is
 * posted to a Handler that fills the profile, starts the relation query and runs a chain of role
 * checks ending in judgeOppositeIsAdmin and judgeMeIsAdmin, which decide which rows and buttons
 * are visible. The flags isFriend, switch_forbidden_status, isForbidden and isVsuser hold the
 * switch states. Successful server replies and returned reason screens flip these flags, after
 * which getSpeakStatusChange refreshes the rows' spoken descriptions. plateId is zero when no
 * board is given, and in that case the board mute row cannot appear.
 */
package com.evlelix.group.modules.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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
import com.elvator.enumrate.UserType;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionForbidden;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.Forum.mine.ForumMyPostingActivity;
import com.evlelix.group.modules.Forum.moderator.ForbiddenSettingActivity;
import com.evlelix.group.modules.Forum.moderator.TopManageReasonActivity;
import com.evlelix.group.modules.im.help.ChatMassageHelp;
import com.evlelix.group.modules.im.help.FriendRelationShip;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscriber;

/**
 * 好友详情页
 */
public class FriendDetailsActivity extends SimpleActivity {

    public final static int INTENT_DELETE_TOPIC_FORBIDDEN = 205;
    /**
     * Passed as the request code when the friend verification screen is started from the
     * add-friend button.
     */
    public static final int RESULT_ADDFRIEND = 2;
    /**
     * Request code for the mute settings screen; onActivityResult matches on it to flip
     * isForbidden once that screen reports RESULT_OK.
     */
    public final static int RESULT_FRIEND_FORBIDDEN = 3;

    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;

    /**
     * Loading overlay shown from initView until the role checks have settled the layout.
     */
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;

    @BindView(R.id.user_details_layout)
    RelativeLayout userDetailsLayout;

    @BindView(R.id.user_details_uid_maleimage1)
    ImageView userDetailsUidMaleimage1;
    @BindView(R.id.user_details_uid_nickname)
    TextView userDetailsUidNickname;
    @BindView(R.id.user_details_uid_maleimage2)
    ImageView userDetailsUidMaleimage2;
    @BindView(R.id.user_details_uid)
    TextView userDetailsUid;
    @BindView(R.id.activity_user_friend_level_image)
    ImageView activityUserFriendLevelImage;
    @BindView(R.id.activity_user_friend_level_image2)
    Button activityUserFriendLevelImage2;
    @BindView(R.id.activity_user_friend_level)
    RelativeLayout activityUserFriendLevel;
    @BindView(R.id.activity_user_longitude_textview)
    TextView activityUserLongitudeTextview;
    @BindView(R.id.activity_user_longitude_layout)
    RelativeLayout activityUserLongitudeLayout;
    @BindView(R.id.activity_user_newyear_textview)
    TextView activityUserNewyearTextview;
    @BindView(R.id.activity_user_newyear)
    RelativeLayout activityUserNewyear;
    @BindView(R.id.activity_user_source_textview)
    TextView activityUserSourceTextview;
    @BindView(R.id.activity_user_source)
    RelativeLayout activityUserSource;

    @BindView(R.id.activity_user_forbidden_image)
    ImageView activityUserForbiddenImage;
    @BindView(R.id.activity_user_forbidden)
    RelativeLayout activityUserForbidden;

    @BindView(R.id.activity_user_topic)
    RelativeLayout activityUserTopic;

    @BindView(R.id.activity_user_vsuser)
    RelativeLayout activityUserVsuser;
    @BindView(R.id.activity_user_vsuser_image)
    ImageView activityUserVsuserImage;

    @BindView(R.id.activity_user_shiled_image)
    ImageView activityUserShiledImage;
    @BindView(R.id.activity_user_shiled)
    RelativeLayout activityUserShiled;

    @BindView(R.id.button_user_say_hollow)
    Button buttonUserSayHollow;
    @BindView(R.id.button_user_add_friend)
    Button buttonUserAddFriend;

    /**
     * Where the viewer found this user, decoded from the intent's integer extra; shown as text on
     * the profile and sent by enum name with a friend request.
     */
    private UserFriendApplicantSource source;
    /**
     * Starts as the object passed in the intent and is replaced by the first record of the server
     * lookup, so every later step reads the server's copy.
     */
    private User user;
    /**
     * Set by the relation query and false when no relation record comes back; chooses between the
     * friend buttons (call, send message) and the stranger ones (add friend, say hello).
     */
    private boolean isFriend;
    /**
     * Stays null until a relation record arrives; the block toggle updates it and the app-wide
     * relation map only when it exists.
     */
    private FriendRelationShip friendRelationShip;
    /**
     * Whether the viewer blocks this user's chat messages (the FORBIDDEN relationship); drives the
     * block switch image.
     */
    private boolean switch_forbidden_status;
    /**
     * Board id from the intent, 0 when absent; zero keeps the mute row hidden and skips every
     * moderator lookup.
     */
    private int plateId;
    @BindView(R.id.user_details_forbidden_button)
    ImageButton userDetailsForbiddenButton;
    @BindView(R.id.user_details_forbidden_layout)
    LinearLayout userDetailsForbiddenLayout;
    /**
     * True while the ban switch is drawn on; a tap on the ban row then lifts the ban instead of
     * opening the reason screen.
     */
    private boolean isVsuser;
    /**
     * Set when the mute record query completes, so judgeMeIsAdmin does not start a second query
     * for the same user.
     */
    private boolean isFind;
    /**
     * Whether this user is muted in board plateId; only the mute query sets it true, and the
     * unmute reply or a returned settings screen flips it.
     */
    private boolean isForbidden;


    @Override
    protected int getContentView() {
        return R.layout.activity_user_details;
    }

    /**
     * Binds views, shows the overlay and hides the mute and ban rows until the role checks decide.
     * It then reads plateId, the passed user and the source code and starts the lookup. The user
     * extra has to be present, because getUserMessage reads its id at once.
     */
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.dmq_add_friend_userdetils);
        setTitle(R.string.dmq_add_friend_userdetils);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        dialogLoading.setVisibility(View.VISIBLE);
        activityUserForbidden.setVisibility(View.GONE);
        activityUserVsuser.setVisibility(View.GONE);
        final Intent intent = getIntent();
        plateId = intent.getIntExtra("plateId", 0);
        user = (User) intent.getSerializableExtra("user");
        final int sourceId = intent.getIntExtra("source", 0);
        // A missing source extra reads as 0, which maps to ONLINE_SEARCHES.
        source = getSource(sourceId);
        getUserMessage();
    }

    /**
     * Applies the administrator layout when the viewer is an admin: the mute row only inside a
     * board, the posts and ban rows shown, and the chat and friend buttons hidden. The overlay is
     * hidden at the end whether or not the viewer is an admin, which is how loading ends on this
     * path.
     */
    private void judgeMeIsAdmin() {
        if (ToolUtil.isAdmin()) {
            if (plateId == 0) {
                activityUserForbidden.setVisibility(View.GONE);
            } else {
                // Skips the mute query when updateModeratorForbiddenEnter already ran it to
                // completion.
                if (!isFind) {
                    getUserIsShiled();
                }
                activityUserForbidden.setVisibility(View.VISIBLE);
            }
            activityUserTopic.setVisibility(View.VISIBLE);
            activityUserVsuser.setVisibility(View.VISIBLE);
            buttonUserSayHollow.setVisibility(View.GONE);
            buttonUserAddFriend.setVisibility(View.GONE);
            getSpeakStatusChange();
            // When isVs() returns false, the ban switch is drawn on and isVsuser is set; otherwise
            // both keep their off state.
            boolean isVs = user.isVs();
            UtilLog.d("---------isVs-------" + isVs);
            if (!isVs) {
                isVsuser = true;
                activityUserVsuserImage.setImageResource(R.mipmap.icon_switch_on);
            }
        }
        dialogLoading.setVisibility(View.GONE);
    }

    /**
     * When the viewed user is ADMIN or SADMIN, hides every management row and both buttons, and
     * hides the overlay itself because judgeMeIsAdmin is not reached on that branch.
     */
    private void judgeOppositeIsAdmin() {
        if (user.getUt() == UserType.ADMIN || user.getUt() == UserType.SADMIN) {
            activityUserForbidden.setVisibility(View.GONE);
            activityUserShiled.setVisibility(View.GONE);
            activityUserVsuser.setVisibility(View.GONE);
            buttonUserSayHollow.setVisibility(View.GONE);
            buttonUserAddFriend.setVisibility(View.GONE);
            dialogLoading.setVisibility(View.GONE);
        } else {
            judgeMeIsAdmin();
        }
    }

    /**
     * Runs once the viewer's moderator status for plateId is known. A moderator sees the mute row,
     * reset to off until the mute query answers, unless the board's moderator map entry equals the
     * viewed user's id. It ends with judgeOppositeIsAdmin, so the admin rules are applied last and
     * can override what is set here.
     */
    private void updateModeratorForbiddenEnter() {
        if (DMGroupApp.isModeratorOrMateModerator(plateId)) {// 如果是版主
            if (DMGroupApp.getModeratorMap().get(plateId) != null && DMGroupApp.getModeratorMap().get(plateId) == user.getId()) {// 是同一个人，就不显示
                activityUserForbidden.setVisibility(View.GONE);
            } else {
                activityUserForbidden.setVisibility(View.VISIBLE);
                activityUserVsuser.setVisibility(View.GONE);
                buttonUserSayHollow.setVisibility(View.VISIBLE);
                buttonUserAddFriend.setVisibility(View.VISIBLE);
                activityUserForbiddenImage.setImageResource(R.mipmap.icon_switch_off);
                // Fetches the real mute state; its reply redraws the switch that was set off just
                // above.
                getUserIsShiled();
            }
        } else {
            activityUserForbidden.setVisibility(View.GONE);
        }
        judgeOppositeIsAdmin();
    }

    /**
     * Maps the intent's numeric source to the enum; 5, 0 and any unlisted value such as 7 fall
     * through to ONLINE_SEARCHES.
     */
    private UserFriendApplicantSource getSource(int sourceId) {
        UserFriendApplicantSource source;
        switch (sourceId) {
            case 1:
                source = UserFriendApplicantSource.NEARBY;
                break;
            case 2:
                source = UserFriendApplicantSource.LOCAL_CITY;
                break;
            case 3:
                source = UserFriendApplicantSource.ONLINE_FRUEND;
                break;
            case 4:
                source = UserFriendApplicantSource.LOCAL_SCHOOL;
                break;
            case 5:
            default:
                source = UserFriendApplicantSource.ONLINE_SEARCHES;
                break;
        }
        return source;
    }

    /**
     * Created with the activity on the main thread, so its messages are handled there. Message 0
     * fills the profile after the user lookup and starts the relation query and role chain.
     * Message 1 applies the relation result to the buttons and the block switch.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    userDetailsUidNickname.setText(user.getNickname());
                    userDetailsUidMaleimage1.setImageResource(ToolUtil.getIconByGender((user.getGender())));
                    ToolUtil.showGenderIcon(userDetailsUidMaleimage2, user.getGender());
                    userDetailsUid.setText("圈号： " + user.getGroupid());
                    activityUserFriendLevelImage.setImageResource(ToolUtil.getLevelDrawable(user.getLevel()));
                    activityUserFriendLevelImage2.setText(user.getTitle());
                    activityUserLongitudeTextview.setText(user.getProvinceAndCity());
                    activityUserNewyearTextview.setText(ToolUtil.formatTimeWithoutHM(user.getBirthday()));
                    activityUserSourceTextview.setText(source.getDescription());
                    activityUserFriendLevel.setContentDescription("等级：" + user.getLevel() + "级，头衔：" + user.getTitle());
                    activityUserLongitudeLayout.setContentDescription("地区，" + user.getProvinceAndCity());
                    activityUserNewyear.setContentDescription("出生年月，" + user.getBirthday());
                    activityUserSource.setContentDescription("来源，" + source.getDescription());
                    // The relation query runs alongside the role chain below, and its reply
                    // arrives as message 1 in no fixed order relative to that chain.
                    getUserOptionSetting();
                    // Inside a board, a cached moderator status goes straight to the layout
                    // update. Otherwise getModeratorId first fetches the board and then runs the
                    // same update. Outside a board, only the admin checks apply.
                    if (plateId != 0) {
                        if (DMGroupApp.isModeratorOrMateModerator(plateId)) {// 如果是版主
                            updateModeratorForbiddenEnter();
                        } else {
                            getModeratorId();
                        }
                    } else {
                        judgeOppositeIsAdmin();
                    }

                    break;
                case 1:
                    buttonUserAddFriend.setText("电话聊天");
                    buttonUserSayHollow.setText("发送消息");
                    activityUserShiledImage.setImageResource(R.mipmap.icon_switch_off);
                    // Labels start as the friend version and switch to the stranger version when
                    // isFriend is false; the block switch starts off and turns on only if the
                    // relation says blocked.
                    if (!isFriend) {//不是好友
                        buttonUserAddFriend.setText("加为好友");
                        buttonUserSayHollow.setText("打招呼");
                    }
                    if (switch_forbidden_status) {
                        activityUserShiledImage.setImageResource(R.mipmap.icon_switch_on);
                    }
                    getSpeakStatusChange();
                    break;
            }
        }
    };

    /**
     * Queries the user by imId when the passed object carries one, and by numeric id otherwise;
     * for example, id 42 with a null imId gives {alias}.id = 42. Only a code 200 reply with at
     * least one item continues, by replacing user and posting message 0. An empty list or another
     * code only shows a toast, and the overlay stays visible.
     */
    private void getUserMessage() {
        final String token = ToolUtil.getToken();
        String condition = "{alias}.id = " + user.getId();
        if (user.getImId() != null) {
            condition = "{alias}.imId = '" + user.getImId() + "'";
        }
        HttpMethods.getInstance().queryuserlist(new Subscriber<QueryResponse<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(FriendDetailsActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(QueryResponse<User> queryResponse) {
                if (queryResponse.getCode() == 200) {
                    List<User> list = queryResponse.getItems();
                    if (list != null && list.size() > 0) {
                        user = list.get(0);
                        mHandle.sendEmptyMessage(0);
                    } else {
                        ToastUtils.info(FriendDetailsActivity.this, "没有获得此用户的相关信息");
                    }
                } else {
                    ToastUtils.error(FriendDetailsActivity.this, queryResponse.getResult());

                }
            }
        }, token, null, condition, null);
    }

    /**
     * Loads the viewer's relation to this user, filtered by tid equal to the user's id. A
     * non-empty item list becomes a FriendRelationShip, which is cached in the app-wide map under
     * the user's imId and supplies the blocked and friend flags. A null or empty list resets both
     * flags to false. Either way, message 1 is posted. The reply code is not checked here, only
     * the items.
     */
    private void getUserOptionSetting() {
        final String token = ToolUtil.getToken();
        String creteria = "{alias}.tid = " + user.getId();
        HttpMethods.getInstance().queryrelationlist(new Subscriber<QueryResponse<UserRelation>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(FriendDetailsActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(QueryResponse<UserRelation> userOptionQueryResponse) {
                UtilLog.d(JSON.toJSONString(userOptionQueryResponse));
                if (userOptionQueryResponse.getItems() != null && userOptionQueryResponse.getItems().size() > 0) {
                    friendRelationShip = IMInitialized.generateRelationship(userOptionQueryResponse);
                    DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
                    switch_forbidden_status = friendRelationShip.isForbidden();
                    isFriend = friendRelationShip.isFriend();
                } else {
                    switch_forbidden_status = false;
                    isFriend = false;
                }
                mHandle.sendEmptyMessage(1);
            }
        }, null, null, token, null, creteria, null);
    }

    /**
     * Looks up mute records for this user in board plateId. It sets isForbidden only when the
     * first record's vdate lies after the current time: a vdate one hour ahead gives a positive
     * difference and turns the switch on, while a past vdate leaves the flag unchanged. The image
     * and descriptions are redrawn after any reply, non-200 included.
     */
    private void getUserIsShiled() {
        String condition = "({alias}.uid = '" + user.getId() + "')";
        HttpMethods.getInstance().queryforbiddenlist(new Subscriber<QueryResponse<SectionForbidden>>() {
            @Override
            public void onCompleted() {
                // Marked done in onCompleted rather than onNext, so an error leaves isFind false
                // and judgeMeIsAdmin may query again.
                isFind = true;
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(FriendDetailsActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(QueryResponse<SectionForbidden> sectionForbiddenQueryResponse) {
                if (sectionForbiddenQueryResponse.getCode() == 200) {
                    List<SectionForbidden> list = sectionForbiddenQueryResponse.getItems();
                    if (list != null && list.size() > 0) {
                        if (list.get(0).getVdate() != null && (list.get(0).getVdate().getTime() - System.currentTimeMillis() > 0)) {
                            isForbidden = true;
                        }
                    }
                }
                activityUserForbiddenImage.setImageResource(isForbidden ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                getSpeakStatusChange();
            }
        }, plateId, ToolUtil.getToken(), null, condition, null);
    }

    /**
     * Rewrites the spoken descriptions of the mute, ban and block rows from isForbidden, isVsuser
     * and switch_forbidden_status, with 开 for on and 关 for off; call it after any of those flags
     * changes so screen readers match the switch images.
     */
    private void getSpeakStatusChange() {
        activityUserForbidden.setContentDescription("禁言此人， 当前设置：" + (isForbidden ? "开" : "关"));
        activityUserVsuser.setContentDescription("封号此人， 当前设置：" + (isVsuser ? "开" : "关"));
        activityUserShiled.setContentDescription("屏蔽此人，当前设置:" + (switch_forbidden_status ? "开" : "关"));
    }

    /**
     * Fetches the board whose id is plateId. When found, setModeratorOrMateModerator records it
     * for plateId and updateModeratorForbiddenEnter reruns the layout with that knowledge. An
     * empty or failed reply stops here, so judgeOppositeIsAdmin is not reached and the overlay is
     * not hidden on that path.
     */
    private void getModeratorId() {
        String condition ="{alias}.id='" + plateId + "'";
        HttpMethods.getInstance().searchSmallPlate(new Subscriber<QueryResponse<Section>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(FriendDetailsActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(QueryResponse<Section> listResponse) {
                UtilLog.d(JSON.toJSONString(listResponse));
                if (listResponse.getCode() == 200) {
                    List<Section> plateList = listResponse.getItems();
                    if (plateList != null && plateList.size() > 0) {
                        DMGroupApp.setModeratorOrMateModerator(plateList.get(0), plateId);
                        updateModeratorForbiddenEnter();
                    }
                }
            }
        }, null, ToolUtil.getToken(), condition, null, null);
    }

    /**
     * Handles taps on the back icon, the four rows and the two buttons. A mute or ban row that is
     * on is turned off by a direct server call, while turning it on goes through a reason screen
     * whose result arrives in onActivityResult. The block row calls the server in both directions.
     */
    @OnClick({R.id.common_toolbar_icon, R.id.activity_user_shiled, R.id.activity_user_forbidden, R.id.activity_user_topic,
            R.id.activity_user_vsuser, R.id.button_user_add_friend, R.id.button_user_say_hollow})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.activity_user_vsuser:
                // With the ban on, tapping lifts it through PassVsuser with no remark. With it
                // off, TopManageReasonActivity collects a reason under action VSUSER and request
                // code 4.
                if (isVsuser) {
                    PassVsuser(FriendDetailsActivity.this, null, user.getId());
                } else {
                    Intent intent;
                    intent = new Intent(this, TopManageReasonActivity.class);
                    intent.putExtra("userId", user.getId());
                    intent.putExtra("action", "VSUSER");
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.activity_user_topic:
                Intent intent2 = new Intent(this, ForumMyPostingActivity.class);
                intent2.putExtra("userId", user.getId());
                intent2.putExtra("username", user.getNickname());
                startActivity(intent2);
                break;
            case R.id.activity_user_shiled:
                final String token = ToolUtil.getToken();
                // Sends the wanted new block state: 1 when not blocked now and 0 when blocked, so
                // a current false sends 1. Only a 200 reply flips the flag, the image and the
                // cached relation, so a refused change leaves the switch as it was.
                HttpMethods.getInstance()
                        .userRelation(new Subscriber<ApiResponse>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.error(FriendDetailsActivity.this, "网络故障，请检查是否联网！");
                            }

                            @Override
                            public void onNext(ApiResponse apiResponse) {
                                if (apiResponse.getCode() == 200) {
                                    switch_forbidden_status = !switch_forbidden_status;
                                    getSpeakStatusChange();
                                    activityUserShiledImage.setImageResource(
                                            switch_forbidden_status ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                                    if (friendRelationShip != null) {
                                        friendRelationShip.setForbidden(switch_forbidden_status);
                                        DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
                                    }
                                    ToastUtils.ok(FriendDetailsActivity.this, switch_forbidden_status
                                            ? "已屏蔽此人，屏蔽后将不再收到对方发给我的聊天消息"
                                            : "已取消屏蔽此人");
                                } else {
                                    ToastUtils.error(FriendDetailsActivity.this, apiResponse.getResult());
                                }
                            }
                        }, Relationship.FORBIDDEN.name(), !switch_forbidden_status ? 1 : 0, token, user.getId());
                break;
            case R.id.activity_user_forbidden:
                // A muted user is unmuted straight away; an unmuted one goes to
                // ForbiddenSettingActivity, with the incoming postId forwarded only when it is
                // non-zero.
                if (isForbidden) {
                    HttpMethods.getInstance().unforbiddenManage(new Subscriber<DataResponse>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.error(FriendDetailsActivity.this, "网络故障，请检查是否联网！");
                        }

                        @Override
                        public void onNext(final DataResponse dataResponse) {
                            UtilLog.d("-------FriendDetails-------" + dataResponse.getCode() + "," + JSON.toJSONString(dataResponse));
                            // The result is applied on the UI thread, since it changes views and
                            // the flag they reflect.
                            FriendDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataResponse.getCode() == 200) {
                                        isForbidden = !isForbidden;
                                        getSpeakStatusChange();
                                        activityUserForbiddenImage.setImageResource(R.mipmap.icon_switch_off);
                                        ToastUtils.ok(FriendDetailsActivity.this, "您已成功解除对此用户的禁言");
                                        // The analytics event name depends on whether
                                        // ToolUtil.isAdmin() is true for the viewer.
                                        MobclickAgent.onEvent(FriendDetailsActivity.this, ToolUtil.isAdmin()?"Use_Tool_Retroactive":"Moderator_Unforbid_Success");

                                    } else {
                                        ToastUtils.error(FriendDetailsActivity.this, dataResponse.getResult());
                                    }
                                }
                            });
                        }
                    }, user.getId(), plateId, ToolUtil.getToken());
                } else {
                    Intent intent = new Intent(this, ForbiddenSettingActivity.class);
                    int postId = getIntent().getIntExtra("postId", 0);
                    intent.putExtra("userId", user.getId());
                    intent.putExtra("plateId", plateId);
                    if (postId != 0) {
                        intent.putExtra("postId", postId);
                    }
                    startActivityForResult(intent, RESULT_FRIEND_FORBIDDEN);
                }
                break;
            // Opens the chat with this user and finishes this screen, so backing out of the chat
            // does not return here.
            case R.id.button_user_say_hollow:
                MobclickAgent.onEvent(this, "Hello_To_The_Strange");
                Intent intent1 = new Intent(this, ChattingMainActivity.class);
                intent1.putExtra("user", user);
                startActivity(intent1);
                finish();
                break;
            case R.id.button_user_add_friend:
                // For a friend, the button starts a voice call unless VoIPCallActivity reports a
                // call in progress. The call is signalled through ChatMassageHelp with the
                // viewer's gender and user name before the call screen opens.
                if (isFriend) {
                    if (VoIPCallActivity.getCurrentMessage() != null && VoIPCallActivity.getCurrentMessage().isDuringCall()) {
                        ToastUtils.info(FriendDetailsActivity.this, "请先挂断电话后再进行该操作");
                    } else {
                        MobclickAgent.onEvent(this, "Begin_VOIP_Chat");
                        Intent intent = new Intent(this, VoIPCallActivity.class);
                        intent.putExtra("user", user);
                        intent.putExtra("isVoipIn", true);
                        ChatMassageHelp.getInstance().call(user.getImId(), DMGroupApp.getClientUser().getGender().name(), DMGroupApp.getClientUser().getUserName());
                        startActivity(intent);
                    }
                } else {
                    // A stranger can be added only when isPrefectInformation passes; otherwise a
                    // delayed toast asks the viewer to complete their profile.
                    if (isPrefectInformation()) {
                        MobclickAgent.onEvent(this, "Add_Friend");
                        Intent intent = new Intent(FriendDetailsActivity.this, AddFriendVerificationActivity.class);
                        intent.putExtra("user", user);
                        intent.putExtra("source", source.name());
                        startActivityForResult(intent, RESULT_ADDFRIEND);
                    } else {
                        ToastUtils.error_delayed(this, "完善资料后才能加好友，还有积分可领哦");
                    }
                }
                break;
        }
    }

    /**
     * Asks the server to lift the ban on uid, passing 1 and the given remark, which is null from
     * onClick. On a 200 reply it flips isVsuser, draws the switch off and refreshes the
     * descriptions; any other code only shows the server's message.
     */
    private void PassVsuser(final Context context, final String remark, final int uid) {
        final String token = ToolUtil.getToken();
        HttpMethods.getInstance().vsuser(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse apiResponse) {
                UtilLog.d(JSON.toJSONString(apiResponse));
                if (apiResponse.getCode() == 200) {
                    isVsuser = !isVsuser;
                    activityUserVsuserImage.setImageResource(R.mipmap.icon_switch_off);
                    ToastUtils.ok(FriendDetailsActivity.this, "解除封号成功");
                    getSpeakStatusChange();
                } else {
                    ToastUtils.error(FriendDetailsActivity.this, apiResponse.getResult());
                }
            }
        }, uid, 1, token, remark);
    }

    /**
     * Returns true only when the signed-in user is not a visitor and has a non-null birth date,
     * city, gender and user name; the first missing item returns false.
     */
    private boolean isPrefectInformation() {
        if (DMGroupApp.getClientUser().isVisitor()) {
            return false;
        }
        if (DMGroupApp.getClientUser().getBirth() == null) {
            return false;
        }
        if (DMGroupApp.getClientUser().getCity() == null) {
            return false;
        }
        if (DMGroupApp.getClientUser().getGender() == null) {
            return false;
        }
        return DMGroupApp.getClientUser().getUserName() != null;
    }

    /**
     * Applies the outcome of the two reason screens, and only for RESULT_OK. Request 4 means a ban
     * was placed, so isVsuser flips and the switch shows on. RESULT_FRIEND_FORBIDDEN means a mute
     * was placed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                isVsuser = !isVsuser;
                activityUserVsuserImage.setImageResource(R.mipmap.icon_switch_on);
                getSpeakStatusChange();
            }
        } else if (requestCode == RESULT_FRIEND_FORBIDDEN) {
            if (resultCode == Activity.RESULT_OK) {
                // When the settings screen reports that it also deleted the user's content, this
                // screen passes RESULT_OK (-1) back to its caller and finishes; the flag and image
                // below are still updated before the activity goes away.
                boolean isDleteTopic = data.getBooleanExtra("is_choice_delete_content",false);
                if(isDleteTopic){
                    setResult(-1);
                    finish();
                }
                isForbidden = !isForbidden;
                activityUserForbiddenImage.setImageResource(R.mipmap.icon_switch_on);
                getSpeakStatusChange();
            }
        }
    }
}
