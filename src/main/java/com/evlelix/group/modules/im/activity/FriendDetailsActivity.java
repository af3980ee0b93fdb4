/*
 * Shows another user's profile and lets the viewer message them, add them as a friend, shield or
 * subscribe to them, and, for admins or section moderators, forbid or ban them. initViews reads
 * the intent extras and calls loadUser. A successful fetch replaces `user` and calls bindUserInfo,
 * which fills the views, starts loadRelation and settles the privileged rows, either directly or
 * after loadSection. The flags userForbidden, vsUser, shielded, subscribed and friend are shared
 * by the async callbacks, refreshDescriptions and onClick. Each toggle changes its flag only after
 * a server call succeeds or a launched screen returns RESULT_OK.
 */
package com.evlelix.group.modules.im.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.enumrate.Relationship;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionForbidden;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.elvator.group.entity.UserRelation;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.mine.ForumMyPostingActivity;
import com.evlelix.group.modules.Forum.mine.UserReplyPostingActivity;
import com.evlelix.group.modules.Forum.moderator.ForbiddenSettingActivity;
import com.evlelix.group.modules.Forum.moderator.TopManageReasonActivity;
import com.evlelix.group.modules.mainview.activity.ChatLauncher;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.friend.FriendManager;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FriendDetailsActivity extends BaseActivity {

    Toolbar commonToolbar;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    RelativeLayout userDetailsLayout;
    TextView userDetailsUidNickname;
    ImageView userDetailsUidMaleimage1;
    ImageView userDetailsUidMaleimage2;
    TextView userDetailsUid;
    TextView activityUserLongitudeTextview;
    TextView activityUserNewyearTextview;
    TextView activityUserSourceTextview;
    ImageButton userDetailsForbiddenButton;
    LinearLayout userDetailsForbiddenLayout;
    RelativeLayout activityUserFriendLevel;
    ImageView activityUserFriendLevelImage;
    Button activityUserFriendLevelImage2;
    RelativeLayout activityUserLongitudeLayout;
    RelativeLayout activityUserNewyear;
    RelativeLayout activityUserShiled;
    RelativeLayout activityUserVsuser;
    RelativeLayout activityUserForbidden;
    RelativeLayout activityUserSubscribe;
    RelativeLayout activityForbiddenRecord;
    RelativeLayout activityUserUnForbidden;
    TextView activityUserUnforbiddenDesc;
    RelativeLayout activityTapost;
    RelativeLayout activityUserSource;
    ImageView activityUserShiledImage;
    ImageView activityUserVsuserImage;
    ImageView activityUserForbiddenImage;
    ImageView activityUserSubscribeImage;
    TextView personInfoTextDesc;
    Button buttonUserSayHollow;
    Button buttonUserAddFriend;

    /**
     * True only when loadForbiddenState finds a section ban whose end date is still ahead. Flipped
     * by cancelForbidden and by the request-code-3 result. Across this class, group_unselect marks
     * an active state and group_select an inactive one.
     */
    private boolean userForbidden;
    /**
     * Set true only by refreshPermissions, when the target's isVs() is false. Flipped by the
     * request-code-4 result and by cancelVsUser.
     */
    private boolean vsUser;
    private boolean subscribed;

    private boolean shielded;
    private boolean friend;
    /**
     * Set when the forbidden-state query completes, so refreshPermissions does not query again;
     * updateForbiddenView calls loadForbiddenState without checking it.
     */
    private boolean forbiddenLoaded;
    /**
     * Stays null until loadRelation gets a non-null result from FriendManager.buildRelationships.
     * The shield and subscribe handlers write it back to DMGroupApp's relation map only when it is
     * non-null.
     */
    private FriendRelationShip friendRelation;
    /**
     * Defaults to 0 when no "plateId" extra was sent, as with startByUid and startByUser. In that
     * case bindUserInfo skips the section lookup and refreshPermissions hides the forbid row.
     */
    private int plateId;

    User user;
    /**
     * Derived from the "source" extra by sourceOf. Its description fills the source row, and its
     * name() is passed on when adding a friend.
     */
    private UserFriendApplicantSource applicantSource;

    /**
     * The source int is mapped by sourceOf; for example, 1 gives NEARBY and an unlisted value
     * gives ONLINE_SEARCHES.
     */
    public static void startForPlate(Context context, int plateId, User user, int source) {
        context.startActivity(new Intent(context, FriendDetailsActivity.class)
                .putExtra("plateId", plateId)
                .putExtra("user", user)
                .putExtra("source", source));
    }

    /**
     * Sends no user object, so initViews fetches the user by this uid; plateId stays 0.
     */
    public static void startByUid(Context context, int uid) {
        context.startActivity(new Intent(context, FriendDetailsActivity.class)
                .putExtra("uid", uid));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this launch from a Context that is not an Activity.
     */
    public static void startByUser(Context context, User user) {
        context.startActivity(new Intent(context, FriendDetailsActivity.class)
                .putExtra("user", user)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Source is fixed at 3, which sourceOf maps to ONLINE_FRUEND. postId and reply are read back
     * in onClick and handed to ForbiddenSettingActivity when the forbid row is tapped.
     */
    public static void startForPost(Context context, int plateId, User user, int postId, boolean reply) {
        Intent intent = new Intent(context, FriendDetailsActivity.class);
        intent.putExtra("plateId", plateId);
        intent.putExtra("user", user);
        intent.putExtra("postId", postId);
        intent.putExtra("reply", reply);
        intent.putExtra("source", 3);
        context.startActivity(intent);
    }

    /**
     * Built on the first voice-card tap and reused after that, so later taps only show the dialog
     * again without resetting the playlist.
     */
    private DMMusicPlayDialog voiceCardDialog;

    /**
     * Fetches the section whose id equals plateId. From the first item it registers that section's
     * moderators in DMGroupApp and then runs updateForbiddenView. An empty list or onEmpty changes
     * nothing, so the forbid and ban rows keep the GONE state set in initViews.
     */
    private void loadSection() {
        String seek = "{alias}.id='" + plateId + "'";
        HttpMethods.getInstance().querySections(new ResponseSubscriber<QueryResponse<Section>>(this) {
            @Override
            protected void onSuccess(QueryResponse<Section> response) {
                List<Section> answers = response.getItems();
                if (answers != null && answers.size() > 0) {
                    DMGroupApp.setModerators(answers.get(0), plateId);
                    updateForbiddenView();
                }
            }

            @Override
            protected void onEmpty() {

            }
        }, null, GroupUtils.getStoredToken(), seek, null, null);
    }

    /**
     * Loads whether the user is currently forbidden from posting in this section
     */
    private void loadForbiddenState() {
        String verificationToken = GroupUtils.getStoredToken();
        // Filters by the target's uid; the section is chosen by passing plateId as a separate
        // argument.
        String seek = "({alias}.uid = '" + user.getId() + "')";
        HttpMethods.getInstance().querySectionForbidden(new ResponseSubscriber<QueryResponse<SectionForbidden>>(this) {
            @Override
            public void onNext(QueryResponse<SectionForbidden> forbiddenQueryResponse) {
                // Only a 200 response is examined, and only the first record counts. Example: a
                // vdate 60000 ms from now gives a difference of 60000 > 0, so the flag becomes
                // true. The method never sets the flag to false, so an earlier true survives an
                // expired or empty result.
                if (forbiddenQueryResponse.getCode() == 200) {
                    List<SectionForbidden> sectionForbiddens = forbiddenQueryResponse.getItems();
                    if (sectionForbiddens != null && sectionForbiddens.size() > 0) {
                        if (sectionForbiddens.get(0).getVdate() != null
                                && sectionForbiddens.get(0).getVdate().getTime() - System.currentTimeMillis() > 0) {
                            userForbidden = true;
                        }
                    }
                }
                // Runs for any response code, so the image always reflects the flag as it stands
                // after this reply.
                activityUserForbiddenImage.setImageResource(userForbidden ? R.drawable.group_unselect : R.drawable.group_select);
                refreshDescriptions();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Set in onCompleted, after onNext, whether or not a ban record was found.
                forbiddenLoaded = true;
            }

            @Override
            protected void onEmpty() {

            }
        }, plateId, verificationToken, null, seek, null);
    }

    /**
     * Rebuilds the accessibility text of the four toggle rows, each suffixed on or off from its
     * flag. Every flag change below calls it so screen readers match the images.
     */
    private void refreshDescriptions() {
        activityUserForbidden.setContentDescription("禁言此人， " + (userForbidden ? "开" : "关"));
        activityUserVsuser.setContentDescription("封号此人， " + (vsUser ? "开" : "关"));
        activityUserShiled.setContentDescription("屏蔽此人，" + (shielded ? "开" : "关"));
        activityUserSubscribe.setContentDescription("订阅此人，" + (subscribed ? "开" : "关"));
    }

    /**
     * Looks up relations whose tid is the target's id. On success the three flags take the built
     * relation's values, or keep their previous values when it is null. On failure all three are
     * reset to false. Both paths redraw the buttons; onEmpty leaves the layout as it is.
     */
    private void loadRelation() {
        final String verificationToken = GroupUtils.getStoredToken();
        final String seek = "{alias}.tid = " + user.getId();
        HttpMethods.getInstance().queryUserRelations(new ResponseSubscriber<QueryResponse<UserRelation>>(this) {
            @Override
            protected void onSuccess(QueryResponse<UserRelation> response) {
                friendRelation = FriendManager.buildRelationships(response);
                if (friendRelation != null) {
                    shielded = friendRelation.isForbidden();
                    subscribed = friendRelation.isSubscribe();
                    friend = friendRelation.isFriend();
                }
                refreshFriendButtons();
            }

            @Override
            protected void onFailure(QueryResponse<UserRelation> response) {
                shielded = false;
                subscribed = false;
                friend = false;
                refreshFriendButtons();
            }

            @Override
            protected void onEmpty() {

            }
        }, null, null, verificationToken, null, seek, null);
    }

    /**
     * Acts only when the viewer is an admin. Without a section (plateId 0) the forbid row is
     * hidden; otherwise the ban state is fetched once and the row is shown. The ban row is always
     * shown to admins, and it is marked active when the target's isVs() is false.
     */
    private void refreshPermissions() {
        if (GroupUtils.isAdmin()) {
            if (plateId == 0) {
                activityUserForbidden.setVisibility(View.GONE);
            } else {
                if (!forbiddenLoaded) {
                    loadForbiddenState();
                }
                activityUserForbidden.setVisibility(View.VISIBLE);
            }
            refreshDescriptions();
            activityUserVsuser.setVisibility(View.VISIBLE);

            if (!user.isVs()) {
                vsUser = true;
                activityUserVsuserImage.setImageResource(R.drawable.group_unselect);
            }
        }
    }

    private void applyAdminRestrictions() {
        // Runs at the end of updateForbiddenView, so for an admin target it overrides any row
        // visibility set just before.
        if (user.isAdmin()) { // 管理员不能被禁言、屏蔽或封号
            activityUserForbidden.setVisibility(View.GONE);
            activityUserShiled.setVisibility(View.GONE);
            activityUserVsuser.setVisibility(View.GONE);
        } else {
            refreshPermissions();
        }
    }

    /**
     * Calls setFriendNote with the target id and the current plateId. It is reached only while
     * userForbidden is true, so the flip on success clears it and the image switches to the
     * inactive drawable. The analytics event name depends on whether the viewer is an admin.
     */
    private void cancelForbidden() {
        HttpMethods.getInstance().setFriendNote(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                userForbidden = !userForbidden;
                refreshDescriptions();
                activityUserForbiddenImage.setImageResource(R.drawable.group_select);
                ToastUtils.showError("您已成功解除对此用户的禁言");
                MobclickAgent.onEvent(FriendDetailsActivity.this, GroupUtils.isAdmin() ? "Use_Tool_Retroactive" : "Moderator_Unforbid_Success");
            }
        }, user.getId(), plateId, GroupUtils.getStoredToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 comes from the ban row launching TopManageReasonActivity. Code 3 carries the
        // is_choice_delete_content extra.
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    vsUser = !vsUser;
                    activityUserVsuserImage.setImageResource(R.drawable.group_unselect);
                    refreshDescriptions();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    boolean deleted = data.getBooleanExtra("is_choice_delete_content", false);
                    // When content was deleted, RESULT_OK is passed back to the caller and
                    // finish() is requested. The flag and image updates below still run because
                    // finish() does not return early.
                    if (deleted) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    userForbidden = !userForbidden;
                    activityUserForbiddenImage.setImageResource(R.drawable.group_unselect);
                    refreshDescriptions();
                }
                break;
        }
    }

    /**
     * Handles a viewer who moderates plateId. The null check comes first because comparing the map
     * value with the int id unboxes it.
     */
    private void updateForbiddenView() {
        if (DMGroupApp.isAnyModerator(plateId)) {
            if (DMGroupApp.getModeratorMap().get(plateId) != null
                    && DMGroupApp.getModeratorMap().get(plateId) == user.getId()) {// 对方是本版版主时不显示禁言
                activityUserForbidden.setVisibility(View.GONE);
            } else {
                activityUserForbidden.setVisibility(View.VISIBLE);
                // For a moderator who is not this section's moderator, forbid is offered but ban
                // is not.
                activityUserVsuser.setVisibility(View.GONE);
                buttonUserSayHollow.setVisibility(View.VISIBLE);
                buttonUserAddFriend.setVisibility(View.VISIBLE);
                // Shows the inactive drawable until loadForbiddenState reports the real state.
                activityUserForbiddenImage.setImageResource(R.drawable.group_select);
                loadForbiddenState();
            }
        } else {// 普通人不显示禁言
            activityUserForbidden.setVisibility(View.GONE);
        }
        applyAdminRestrictions();
    }

    private void bindUserInfo() {
        // An admin viewer sees the site-wide unforbid row, with its end time, only while
        // forbiddenTime is after the current moment.
        if (GroupUtils.isAdmin()) {
            if (user.getForbiddenTime() != null && user.getForbiddenTime().after(new Date())) {
                activityUserUnForbidden.setVisibility(View.VISIBLE);
                activityUserUnforbiddenDesc.setText("当前禁言到：" + GroupUtils.formatDateTime(user.getForbiddenTime()));
            }
        }
        userDetailsUidNickname.setText(user.getNickname());
        userDetailsUidMaleimage1.setImageResource(GroupUtils.getGenderIcon(user.getGender()));
        GroupUtils.setGenderIcon(userDetailsUidMaleimage2, user.getGender());
        userDetailsUid.setText("圈号： " + user.getGroupid());
        activityUserFriendLevelImage.setImageResource(GroupUtils.getLevelIconRes(user.getLevel()));
        activityUserFriendLevelImage2.setText(user.getTitle());
        activityUserLongitudeTextview.setText(user.getProvinceAndCity());
        activityUserNewyearTextview.setText(GroupUtils.formatDate(user.getBirthday()));
        activityUserSourceTextview.setText(applicantSource.getDescription());

        activityUserFriendLevel.setContentDescription("等级：" + user.getLevel() + "级，头衔：" + user.getTitle());
        activityUserLongitudeLayout.setContentDescription("地区，" + user.getProvinceAndCity());
        activityUserSource.setContentDescription("来源，" + applicantSource.getDescription());
        activityTapost.setContentDescription("他的帖子");
        // A missing or empty signature shows as an empty line.
        personInfoTextDesc.setText(Fusion.isEmpty(user.getSignature()) ? "" : user.getSignature());
        // The relation query runs in parallel with the permission logic below; each callback
        // updates its own views.
        loadRelation();

        if (GroupUtils.isAdmin()) {// 管理员
            activityForbiddenRecord.setVisibility(View.VISIBLE);
        } else {
            activityForbiddenRecord.setVisibility(View.GONE);
        }
        // With a section context, the viewer's moderator status decides the path. It is either
        // checked at once from cached data or after loadSection has registered the section's
        // moderators.
        if (plateId != 0) {
            if (DMGroupApp.isAnyModerator(plateId)) {
                updateForbiddenView();
            } else {
                loadSection();
            }
        } else {
            applyAdminRestrictions();
        }
    }

    /**
     * Starts from the friend labels and inactive images, then overrides them from the flags. For a
     * non-friend both buttons show and read add friend and greet. For a friend the add button is
     * hidden and the other button keeps the send-message label.
     */
    private void refreshFriendButtons() {
        buttonUserAddFriend.setText("电话聊天");
        buttonUserSayHollow.setText("发送消息");
        activityUserShiledImage.setImageResource(R.drawable.group_select);
        activityUserSubscribeImage.setImageResource(R.drawable.group_select);
        if (!friend) {
            buttonUserAddFriend.setVisibility(View.VISIBLE);
            buttonUserAddFriend.setText("加为好友");
            buttonUserSayHollow.setText("打招呼");
        } else {
            buttonUserAddFriend.setVisibility(View.GONE);
        }
        if (shielded) {
            activityUserShiledImage.setImageResource(R.drawable.group_unselect);
        }
        if (subscribed) {
            activityUserSubscribeImage.setImageResource(R.drawable.group_unselect);
        }
        refreshDescriptions();
    }

    /**
     * Calls setUserBanned with the uid and 1. On success it flips vsUser, which was true when the
     * row offered this, and shows the inactive image.
     */
    private void cancelVsUser(int uid) {
        String token = GroupUtils.getStoredToken();

        HttpMethods.getInstance().setUserBanned(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                vsUser = !vsUser;
                activityUserVsuserImage.setImageResource(R.drawable.group_select);
                ToastUtils.showError("解除封号成功");
                refreshDescriptions();
            }
        }, uid, 1, token, null);
    }

    /**
     * Dispatches every tap by view id. Several branches change state only inside server callbacks
     * or through onActivityResult.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.activity_tapost:
                ForumMyPostingActivity.launch(this, user.getId(), user.getNickname());
                break;
            case R.id.activity_tareply:
                UserReplyPostingActivity.start(this, user.getId());
                break;
            case R.id.activity_forbidden_record:
                UserforbiddenActivity.start(this, user.getId());
                break;
            case R.id.person_info_layout: // 播放语音名片
                String card = user.getVoice();
                // The first tap loads a one-track playlist at index 0, starts playback and opens
                // the player dialog. Later taps only re-show that dialog; onDestroy calls release
                // on the shared player.
                if (Fusion.isEmpty(card)) {
                    ToastUtils.showWarning("他还没有设置语音名片哦～");
                } else {
                    if (voiceCardDialog != null) {
                        voiceCardDialog.show();
                    } else {
                        List<AudioPlayer.Track> datasource = new ArrayList<>();
                        datasource.add(new AudioPlayer.Track(user.getNickname() + "的语音名片", card));
                        AudioPlayer player = AudioPlayer.getInstance();
                        player.setPlaylist(datasource, 0);
                        player.playCurrent();
                        voiceCardDialog = DMMusicPlayDialog.openPlayer(this);
                    }
                }
                break;
            case R.id.activity_user_shiled:
                String shieldToken = GroupUtils.getStoredToken();
                // Sends the opposite of the current state (0 when shielded, 1 when not); the flag
                // takes the sent value only in onSuccess. The cached relation keyed by imId is
                // updated only when a relation was loaded.
                final boolean requestedShield = !shielded;
                HttpMethods.getInstance().addTopicFavorite(new ResponseSubscriber<ApiResponse>(this) {
                    @Override
                    protected void onSuccess(ApiResponse response) {
                        shielded = requestedShield;
                        refreshDescriptions();
                        activityUserShiledImage.setImageResource(shielded ? R.drawable.group_unselect : R.drawable.group_select);
                        if (friendRelation != null) {
                            friendRelation.setForbidden(shielded);
                            DMGroupApp.getFriendRelationMap().put(user.getImId(), friendRelation);
                        }
                        ToastUtils.showError(shielded ? "已屏蔽此人，屏蔽后将不再收到对方发给我的聊天消息" : "已取消屏蔽此人");
                        FriendManager.getInstance().onFriendUpdated(user.getImId(), shielded);
                    }
                }, Relationship.FORBIDDEN.name(), requestedShield ? 1 : 0, shieldToken, user.getId());
                break;
            case R.id.activity_user_vsuser:
                // An active ban offers a confirm dialog whose left button runs cancelVsUser.
                // Otherwise the reason screen opens with action VSUSER, and its result comes back
                // as request code 4.
                if (vsUser) {// 取消封号
                    DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
                    builder.setContent("确定要解除" + user.getNickname() + "的封号吗？");
                    builder.setLeftCallback(() -> cancelVsUser(user.getId()));
                    builder.build().show();
                    return;
                }
                Intent vsuserIntent = new Intent(this, TopManageReasonActivity.class);
                vsuserIntent.putExtra("userId", user.getId());
                vsuserIntent.putExtra("action", "VSUSER");
                startActivityForResult(vsuserIntent, 4);
                break;
            case R.id.activity_user_forbidden: // 禁言
                // Without an active section ban, ForbiddenSettingActivity opens with the postId
                // and reply extras. These are 0 and false unless the screen came from
                // startForPost.
                if (userForbidden) {
                    DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
                    builder.setContent("确定要解除禁言此人吗？");
                    builder.setLeftCallback(this::cancelForbidden);
                    builder.build().show();
                } else {
                    int postId = getIntent().getIntExtra("postId", 0);
                    boolean reply = getIntent().getBooleanExtra("reply", false);
                    ForbiddenSettingActivity.start(this, user.getId(), plateId, postId, reply);
                }
                break;
            case R.id.user_details_forbidden_activity_unforbidden_layout:
                DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
                builder.setContent("确定要解除此用户的全站禁言吗？");
                // Uses the same setFriendNote call as cancelForbidden but with 0 in place of
                // plateId; the result is handled by UnforbidSubscriber.
                builder.setLeftCallback(() -> HttpMethods.getInstance().setFriendNote(new UnforbidSubscriber(this, this), user.getId(), 0, GroupUtils.getStoredToken()));
                builder.build().show();
                break;
            case R.id.user_details_activity_user_subscribe:
                String subscribeToken = GroupUtils.getStoredToken();
                // Same request pattern as shielding: the request asks for the opposite state, and
                // the flag takes the sent value only on success.
                final boolean requestedSubscribe = !subscribed;
                HttpMethods.getInstance().addTopicFavorite(new ResponseSubscriber<ApiResponse>(this) {
                    @Override
                    protected void onSuccess(ApiResponse response) {
                        subscribed = requestedSubscribe;
                        refreshDescriptions();
                        activityUserSubscribeImage.setImageResource(subscribed ? R.drawable.group_unselect : R.drawable.group_select);
                        if (friendRelation != null) {
                            friendRelation.setSubscribe(subscribed);
                            DMGroupApp.getFriendRelationMap().put(user.getImId(), friendRelation);
                        }
                        ToastUtils.showError(subscribed ? "已订阅此人，订阅后他发帖后您将收到推送消息" : "已取消订阅此人");
                    }
                }, Relationship.SUBSCRIBE.name(), requestedSubscribe ? 1 : 0, subscribeToken, user.getId());
                break;
            case R.id.button_user_say_hollow: // 发送消息
                // A friend goes straight to chat. A non-friend may greet once per viewer and
                // target pair, tracked in AppPrefs; for example, viewer 7 and target 42 give the
                // key Has_Say_Hello_7_42.
                if (friend) {
                    ChatLauncher.startChat(this, user.getImId(), user.getNickname(), false);
                } else {
                    MobclickAgent.onEvent(FriendDetailsActivity.this, "Hello_To_The_Strange");
                    // 加好友之前只能打一次招呼
                    if (AppPrefs.getInstance().getBoolean("Has_Say_Hello_" + GroupUtils.getUserId() + "_" + user.getId(), false)) {
                        ToastUtils.showWarning("添加好友之前，只能发一条打招呼信息哦。");
                    } else {
                        String message = "你好，我是" + DMGroupApp.getClientUser().getUserName() + "，很高兴认识你~";
                        FriendManager.getInstance().addToBlacklist(message, user.getImId(), b -> {
                            if (b) {
                                // The key is written only when the callback reports true. This
                                // screen then opens the chat and finishes, so a failed send leaves
                                // the greeting available.
                                AppPrefs.getInstance().putBoolean("Has_Say_Hello_" + GroupUtils.getUserId() + "_" + user.getId(), true);
                                ChatLauncher.startChat(this, user.getImId(), user.getNickname(), false);
                                finish();
                            }
                        });
                    }
                }
                break;
            case R.id.button_user_add_friend:// 加为好友或者拨打电话
                // Only a friend reaches the voice-call branch; a non-friend goes to friend
                // verification with applicantSource's name.
                if (friend) {
                    MobclickAgent.onEvent(FriendDetailsActivity.this, "Begin_VOIP_Chat");
                    ChatLauncher.showVoiceCallUnavailable(this, user.getImId(), user.getNickname());
                } else {
                    MobclickAgent.onEvent(FriendDetailsActivity.this, "Add_Friend");
                    AddFriendVerificationActivity.start(this, user, applicantSource.name());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls release on the shared AudioPlayer instance that a voice-card tap may have started.
        AudioPlayer.getInstance().release();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.user_details_text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    protected void initViews() {
        super.initViews();
        commonToolbarTitle.setText(getTitleText());
        setTitle(getTitleText());
        commonToolbarIcon.setImageResource(R.drawable.group_setting);
        // The four privileged rows stay hidden until the permission logic in bindUserInfo decides
        // who may see them.
        activityUserForbidden.setVisibility(View.GONE);
        activityUserVsuser.setVisibility(View.GONE);
        activityUserUnForbidden.setVisibility(View.GONE);
        activityForbiddenRecord.setVisibility(View.GONE);
        plateId = getIntent().getIntExtra("plateId", 0);
        user = (User) getIntent().getSerializableExtra("user");
        int source = getIntent().getIntExtra("source", 0);
        applicantSource = sourceOf(source);
        String imId = getIntent().getStringExtra("imid");

        // A passed user object is still re-fetched by its id and imId, and loadUser replaces it
        // with the fetched record. Without one, the uid extra (default 0) and the imid extra are
        // used.
        if (user == null) {
            loadUser(getIntent().getIntExtra("uid", 0), imId);
        } else {
            loadUser(user.getId(), user.getImId());
        }
    }

    /**
     * Values 1 to 4 pick a named source, and anything else, including the 0 default, gives
     * ONLINE_SEARCHES. For example, startByUid sends no source, giving 0 and so ONLINE_SEARCHES.
     */
    private UserFriendApplicantSource sourceOf(int source) {
        switch (source) {
            case 1:
                return UserFriendApplicantSource.NEARBY;
            case 2:
                return UserFriendApplicantSource.LOCAL_CITY;
            case 3:
                return UserFriendApplicantSource.ONLINE_FRUEND;
            case 4:
                return UserFriendApplicantSource.LOCAL_SCHOOL;
            default:
                return UserFriendApplicantSource.ONLINE_SEARCHES;
        }
    }

    /**
     * Filters by id unless imid is non-empty, in which case imId wins. Single quotes are doubled
     * inside the quoted value, so a'b becomes 'a''b'. A null or empty list and onEmpty both show a
     * warning and leave bindUserInfo uncalled, so the privileged rows stay hidden.
     */
    private void loadUser(int uid, String imid) {
        String verificationToken = GroupUtils.getStoredToken();
        String seek = "{alias}.id = " + uid;
        if (!Fusion.isEmpty(imid)) {
            seek = "{alias}.imId = '" + imid.replace("'", "''") + "'";
        }

        HttpMethods.getInstance().getTopicList(new ResponseSubscriber<QueryResponse<User>>(this) {
            @Override
            protected void onSuccess(QueryResponse<User> response) {
                List<User> items = response.getItems();
                if (items == null || items.isEmpty()) {
                    ToastUtils.showWarning("没有获得此用户的相关信息");
                } else {
                    user = items.get(0);
                    bindUserInfo();
                }
            }

            @Override
            protected void onEmpty() {
                ToastUtils.showWarning("没有获得此用户的相关信息");
            }
        }, verificationToken, null, seek, null);
    }

}
