/*
 * Shows a user profile passed in the launching intent and lets the viewer message, befriend,
 * subscribe to or play the voice card of that user. initViews reads the User extra and calls
 * bindUser, which fills the views and then starts two relation queries whose callbacks set
 * isFriend and subscribed and adjust the buttons and subscribe icon. onClick routes every bound
 * click by view id and reads those two flags at click time, so it acts on whatever the last reply
 * left. The view fields must already be assigned when initViews runs, since bindUser writes to
 * them.
 */
package com.evlelix.group.modules.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.elvator.group.entity.UserRelation;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.mine.ForumMyPostingActivity;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.mainview.activity.ChatLauncher;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

public class FriendDetails2Activity extends BaseActivity {
    /**
     * Read from the "user" extra in initViews; every click handler and bindUser dereference it, so
     * it must be set before any of them run.
     */
    private User user;

    /**
     * Written only by the friend query callbacks and false until a reply arrives, so a tap on the
     * second button before that takes the friend-request path.
     */
    private boolean isFriend;

    /**
     * Written by the subscribe query callbacks and by a successful subscribe click; onClick reads
     * it to decide which state to request next.
     */
    private boolean subscribed;

    Toolbar commonToolbar;
    TextView commonToolbarTitle;
    ImageView userDetailsUidMaleimage2;
    RelativeLayout userDetailsLayout;
    TextView userDetailsUid;
    TextView userDetailsUidQuan;
    TextView userDetailsUidNickname;
    ImageView userDetailsUidMaleimage1;
    ImageView activityUserFriendLevelImage;
    Button activityUserFriendLevelImage2;
    RelativeLayout activityUserFriendLevel;
    TextView activityUserLongitudeTextview;
    RelativeLayout activityUserLongitudeLayout;
    TextView activityUserNewyearTextview;
    RelativeLayout activityUserNewyear;
    TextView activityUserSourceTextview;
    RelativeLayout activityUserSource;
    RelativeLayout activityUserTaPost;
    Button buttonUserSendmessage;
    Button buttonUserTeleMessage;
    RelativeLayout activityUserVoice;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    RelativeLayout activityUserSubscribe;
    ImageView activityUserSubscribeImage;

    /**
     * The header shows the remark name when one was passed, otherwise the nickname, while the
     * second line always shows the real nickname. A group id of 0 is shown as nothing after the
     * label; 1234 becomes the label followed by "1234". A null signature becomes an empty string,
     * which also feeds the accessibility text. The two relation queries start last, after the
     * user's own fields are shown.
     */
    private void bindUser() {
        String remarkName = getIntent().getStringExtra("remarkname");
        userDetailsUidNickname.setText(remarkName == null ? user.getNickname() : remarkName);
        userDetailsUidMaleimage1.setImageResource(GroupUtils.getGenderIcon(user.getGender()));
        GroupUtils.setGenderImage(userDetailsUidMaleimage2, user.getGender());
        String quan = user.getGroupid() == 0 ? "" : String.valueOf(user.getGroupid());
        userDetailsUidQuan.setText("圈号：" + quan);
        userDetailsUid.setText("昵称：" + user.getNickname());
        String sign = user.getSignature() == null ? "" : user.getSignature();
        activityUserSourceTextview.setText(sign);
        activityUserLongitudeTextview.setText(user.getProvinceAndCity());

        String newYear = GroupUtils.formatBirthday(user.getBirthday());
        activityUserNewyearTextview.setText(newYear);

        activityUserFriendLevelImage.setImageResource(GroupUtils.getLevelIcon(user.getLevel()));
        activityUserFriendLevelImage2.setText(user.getTitle());

        activityUserFriendLevel.setContentDescription("等级：" + user.getLevel() + "级，头衔：" + user.getTitle());
        activityUserLongitudeLayout.setContentDescription("地区：" + user.getProvinceAndCity());
        activityUserSource.setContentDescription("个性签名：" + sign);

        loadFriendState(user.getId());
        loadSubscribeState(user.getId());
    }

    /**
     * The condition limits the friend query to the target id, e.g. tid 42 gives "{alias}.tid =
     * 42". onSuccess marks the user a friend and hides the second button; onFailure shows it with
     * the non-friend labels; onEmpty leaves the buttons as the layout defined them.
     */
    private void loadFriendState(int tid) {
        String token = GroupUtils.getToken();
        String conditions = "{alias}.tid = " + tid;
        HttpMethods.getInstance()
                .queryRelations(new ResponseSubscriber<QueryResponse<UserRelation>>(this) {

                    @Override
                    protected void onSuccess(QueryResponse<UserRelation> response) {
                        isFriend = true;
                        buttonUserSendmessage.setText("发送消息");
                        buttonUserTeleMessage.setVisibility(View.GONE);
                        buttonUserTeleMessage.setText("电话聊天");
                    }

                    @Override
                    protected void onFailure(QueryResponse<UserRelation> response) {
                        isFriend = false;
                        buttonUserSendmessage.setText("打招呼");
                        buttonUserTeleMessage.setText("加好友");
                        buttonUserTeleMessage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onEmpty() {

                    }
                }, Relationship.FRIEND.name(), null, token, null, conditions, null);
    }

    /**
     * Same query shape as loadFriendState but for the subscribe relation; each callback updates
     * the flag, the icon and the content description together so they never disagree.
     */
    private void loadSubscribeState(int tid) {
        String token = GroupUtils.getToken();
        String conditions = "{alias}.tid = " + tid;
        HttpMethods.getInstance()
                .queryRelations(new ResponseSubscriber<QueryResponse<UserRelation>>(this) {
                    @Override
                    protected void onSuccess(QueryResponse<UserRelation> response) {
                        subscribed = true;
                        activityUserSubscribeImage.setImageResource(R.drawable.update_item_open_icon2);
                        activityUserSubscribe.setContentDescription("订阅此人，" + ((subscribed) ? "开" : "关"));
                    }

                    @Override
                    protected void onEmpty() {

                    }

                    @Override
                    protected void onFailure(QueryResponse<UserRelation> response) {
                        subscribed = false;
                        activityUserSubscribeImage.setImageResource(R.drawable.update_item_close_icon2);
                        activityUserSubscribe.setContentDescription("订阅此人，" + ((subscribed) ? "开" : "关"));
                    }
                }, Relationship.SUBSCRIBE.name(), null, token, null, conditions, null);
    }

    /**
     * Every clickable view bound in FriendDetails2Activity_ViewBinding forwards here, and the view
     * id selects the action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_user_sendmessage:
                ChatLauncher.startChat(this, user.getImId(), user.getNickname(), false);
                break;
            case R.id.button_user_tele_message:
                // The same button opens the voice-call notice for friends and the friend
                // verification screen for everyone else, depending on the last friend query reply.
                if (isFriend)
                    ChatLauncher.showVoiceCallUnavailable(this, user.getImId(), user.getNickname());
                else
                    AddFriendVerificationActivity.start(this, user, UserFriendApplicantSource.ONLINE_FRUEND.name());
                break;
            case R.id.activity_user_ta_post:
                ForumMyPostingActivity.launch(this, user.getId(), user.getNickname());
                break;
            case R.id.activity_user_voice:
                // With no voice card set, a warning is shown and nothing is played or opened.
                String voice = user.getVoice();
                if (Fusion.isEmpty(voice)) {
                    ToastUtils.showWarning("他的语音名片还未设置！");
                    break;
                }
                // After the first play, later taps only reopen the existing dialog; the playlist
                // is not reset and playback is not restarted.
                if (voiceDialog != null) {
                    voiceDialog.show();
                }
                else {
                    // A one-track playlist starting at index 0, titled with the nickname, is
                    // loaded into the shared player before it plays.
                    List<AudioPlayer.Track> tracks = new ArrayList<>();
                    tracks.add(new AudioPlayer.Track(user.getNickname() + "的语音名片", voice));
                    AudioPlayer player = AudioPlayer.getInstance();
                    player.setPlaylist(tracks, 0);
                    player.playCurrent();
                    voiceDialog = DMMusicPlayDialog.openPlayer(this);
                }
                break;
            case R.id.activity_user_subscribe:
                // The flag sent below is read before the reply: 1 when currently unsubscribed, 0
                // when subscribed. Local state takes the sent value only on success, so a failed
                // request leaves the icon and flag as they were.
                String token = GroupUtils.getToken();
                final boolean requested = !subscribed;
                HttpMethods.getInstance()
                        .subscribeUser(new ResponseSubscriber<ApiResponse>(this) {

                            @Override
                            protected void onSuccess(ApiResponse response) {
                                subscribed = requested;
                                activityUserSubscribeImage.setImageResource(
                                        (subscribed) ?
                                                R.drawable.update_item_open_icon2 :
                                                R.drawable.update_item_close_icon2);
                                // Keeps the app-wide relation cache in step with the new state;
                                // only an entry already present for this IM id is updated, and
                                // none is created.
                                FriendRelationShip friendRelationShip = DMGroupApp.getFriendRelationMap().getOrDefault(user.getImId(), null);
                                if (friendRelationShip != null) {
                                    friendRelationShip.setSubscribe(subscribed);
                                    DMGroupApp.getFriendRelationMap().put(user.getImId(), friendRelationShip);
                                }
                                ToastUtils.showWarning((subscribed) ? "已订阅此人，订阅后他发帖后您将收到推送消息" : "已取消订阅此人");
                                activityUserSubscribe.setContentDescription("订阅此人，" + ((subscribed) ? "开" : "关"));
                            }
                        }, Relationship.SUBSCRIBE.name(), requested ? 1 : 0, token, user.getId());
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
        }
    }

    /**
     * Null until the first voice tap with a non-empty voice card; from then on it is reused for
     * the life of the activity.
     */
    private DMMusicPlayDialog voiceDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_friend2;
    }

    /**
     * Releases the shared AudioPlayer singleton when this screen is destroyed, so playback started
     * from the voice row does not outlive it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().release();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.personal_data);
    }

    @Override
    protected void initViews() {
        super.initViews();
        commonToolbarTitle.setText(getTitleText());
        commonToolbarIcon.setImageResource(R.drawable.activity_goback);
        // Must be read before bindUser, which dereferences it.
        user = (User) getIntent().getSerializableExtra("user");
        bindUser();
    }

    /**
     * remarkname may be null, in which case bindUser falls back to the user's nickname for the
     * header.
     */
    public static void start(Activity activity, String remarkname, User user) {
        activity.startActivity(
                new Intent(activity, FriendDetails2Activity.class)
                        .putExtra("remarkname", remarkname)
                        .putExtra("user", user));
    }
}
