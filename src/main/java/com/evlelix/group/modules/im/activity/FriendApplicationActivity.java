/*
 * Shows the applicant of one friend application and sends the user's decision. initViews relabels
 * the shared user-details layout with accept and reject, disables both buttons, and fetches the
 * application. Its success fills the view and looks up the shield state through getRelationShip.
 * forbiddenStatus and isIgnore hold the two switches between clicks: toggleForbidden sends the
 * inverse of forbiddenStatus, and the reject button reads isIgnore to choose the result code.
 * handleFriend posts the outcome, updates the relation cache and pending count, notifies listeners
 * over RxBus and closes.
 */
package com.evlelix.group.modules.im.activity;

import android.app.Activity;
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
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserFriendApplicant;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.api.FriendApplicantApi;
import com.evlelix.group.api.FriendHandleApi;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.FriendApplicationActionEvent;
import com.evlelix.group.event2.FriendApplicationEvent;
import com.evlelix.group.modules.Forum.mine.ForumMyPostingActivity;
import com.evlelix.group.modules.friend.FriendManager;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

/**
 * 好友申请资料: the applicant of one friend application (extra "aid", loaded from the server), with accept,
 * reject, or reject with "no more applications from this person" checked, and a shield switch. Extra "source"
 * overrides the source line.
 */
public class FriendApplicationActivity extends BaseActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    ImageView userDetailsUidMaleimage1;
    TextView userDetailsUidNickname;
    ImageView userDetailsUidMaleimage2;
    TextView userDetailsUid;
    RelativeLayout userDetailsLayout;
    TextView activityUserLongitudeTextview;
    RelativeLayout activityUserLongitudeLayout;
    TextView activityUserNewyearTextview;
    RelativeLayout activityUserNewyear;
    TextView activityUserSourceTextview;
    RelativeLayout activityUserSource;
    ImageView activityUserShiledImage;
    RelativeLayout activityUserShiled;
    ImageButton userDetailsForbiddenButton;
    LinearLayout userDetailsForbiddenLayout;
    /**
     * Reused as the accept button; its click id stays button_user_say_hollow.
     */
    Button buttonUserSayHollow;
    /**
     * Reused as the reject button; its click id stays button_user_add_friend.
     */
    Button buttonUserAddFriend;
    ImageView activityUserForbiddenImage;
    RelativeLayout activityUserForbidden;
    ImageView activityUserVsuserImage;
    RelativeLayout activityUserVsuser;
    TextView userDetailsForbiddenTextview;
    RelativeLayout activityUserUnforbidden;
    RelativeLayout activityUserTopic;

    /**
     * Application id from the intent, 0 when missing; used to fetch the application, to send the
     * decision and in the action event.
     */
    private int aid;
    /**
     * Null until the application loads; the topic and shield clicks check it.
     */
    private User user;
    /**
     * Cached or fetched relation; when it stays null, the shield and accept changes are not
     * written to the cache.
     */
    private FriendRelationShip friendRelationShip;
    /**
     * Shield state as last shown; toggleForbidden sends its inverse.
     */
    private boolean forbiddenStatus;
    /**
     * State of the reject-and-ignore checkbox, read only by the reject button.
     */
    private boolean isIgnore = false;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which the platform needs
     * for such a start.
     */
    public static void start(Context context, int aid, String source) {
        Intent intent = new Intent(context, FriendApplicationActivity.class)
                .putExtra("aid", aid)
                .putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    public String getTitleText() {
        return "好友申请资料";
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The toolbar title comes from a string resource here, not from getTitleText.
        commonToolbarTitle.setText(R.string.dmq_add_application_friend);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        buttonUserSayHollow.setText("同意");
        buttonUserAddFriend.setText("拒绝");
        activityUserShiled.setVisibility(View.VISIBLE);
        activityUserForbidden.setVisibility(View.GONE);
        activityUserVsuser.setVisibility(View.GONE);
        activityUserUnforbidden.setVisibility(View.GONE);
        activityUserTopic.setVisibility(View.VISIBLE);
        findViewById(R.id.activity_user_brush_away).setVisibility(View.VISIBLE);
        // Nothing can be handled until the application is loaded.
        buttonUserSayHollow.setEnabled(false);
        buttonUserAddFriend.setEnabled(false);

        aid = getIntent().getIntExtra("aid", 0);
        // If the applicant user is null, an error toast shows and both buttons stay disabled.
        HttpMethods.getInstance().subscribeRequest(new ResponseSubscriber<DataResponse<UserFriendApplicant>>(this) {
            @Override
            protected void onSuccess(DataResponse<UserFriendApplicant> response) {
                UserFriendApplicant applicant = response.getObject();
                user = applicant.getApplicntUser();
                if (user == null) {
                    ToastUtils.showError("没有获得此用户的相关信息");
                    return;
                }
                // Example: a "source" extra wins; without it the application's own source
                // description is used; if both are missing, updateView shows 在线搜索.
                String source = getIntent().getStringExtra("source");
                if (source == null && applicant.getSource() != null) {
                    source = applicant.getSource().getDescription();
                }
                updateView(source);
                // The relation lookup starts only once user is set, since it reads the user's id
                // and IM id.
                getRelationShip();
                buttonUserSayHollow.setEnabled(true);
                buttonUserAddFriend.setEnabled(true);
            }
        }, HttpMethods.getInstance().getRetrofit().create(FriendApplicantApi.class)
                .queryFriendApplicant(GroupUtils.getToken(), aid));
    }

    /**
     * The shield description here uses forbiddenStatus as it stands; showForbidden corrects it
     * once the relation is known.
     */
    private void updateView(String source) {
        userDetailsUidNickname.setText(user.getNickname());
        userDetailsUidMaleimage1.setImageResource(GroupUtils.getGenderIcon(user.getGender()));
        GroupUtils.setGenderIcon(userDetailsUidMaleimage2, user.getGender());
        activityUserShiled.setContentDescription("屏蔽此人， 当前设置：" + (forbiddenStatus ? "开" : "关"));
        userDetailsForbiddenButton.setContentDescription(isIgnore ? "不再接受此人的好友申请，开" : "不再接受此人的好友申请，关");
        userDetailsUid.setText("圈号： " + user.getGroupid());
        activityUserLongitudeTextview.setText(user.getProvinceAndCity());
        // The birthday line is left as it is when no birthday is set.
        if (user.getBirthday() != null) {
            activityUserNewyearTextview.setText(GroupUtils.formatBirthday(user.getBirthday()));
        }
        // No source means the application came from an online search.
        activityUserSourceTextview.setText(source == null ? "在线搜索" : source);
        userDetailsForbiddenLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The relation cache is asked first, the server only on a miss.
     */
    private void getRelationShip() {
        // The cache is keyed by IM id.
        friendRelationShip = DMGroupApp.getFriendRelationMap().get(user.getImId());
        if (friendRelationShip != null) {
            showForbidden(friendRelationShip.isForbidden());
            return;
        }
        // Queries by target id; an empty result counts as not shielded, and so does a null built
        // relationship.
        HttpMethods.getInstance().queryUserRelations(new ResponseSubscriber<QueryResponse<UserRelation>>(this, false, false) {
            @Override
            protected void onEmpty() {
                showForbidden(false);
            }

            @Override
            protected void onSuccess(QueryResponse<UserRelation> response) {
                friendRelationShip = FriendManager.buildRelationships(response);
                showForbidden(friendRelationShip != null && friendRelationShip.isForbidden());
            }
        }, null, null, GroupUtils.getToken(), null, "{alias}.tid = " + user.getId(), null);
    }

    /**
     * Keeps forbiddenStatus in step with the switch image and its accessibility text.
     */
    private void showForbidden(boolean forbidden) {
        forbiddenStatus = forbidden;
        activityUserShiledImage.setImageResource(forbidden ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        activityUserShiled.setContentDescription("屏蔽此人， 当前设置：" + (forbidden ? "开" : "关"));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
            case R.id.activity_user_brush_away:
                onBackPressed();
                break;
            case R.id.activity_user_topic:
                if (user != null) {
                    ForumMyPostingActivity.launch(this, user.getId(), user.getNickname());
                }
                break;
            case R.id.activity_user_shiled:
                if (user != null) {
                    toggleForbidden();
                }
                break;
            case R.id.user_details_forbidden_button:
                // Only kept here; it matters when the reject button is pressed.
                isIgnore = !isIgnore;
                userDetailsForbiddenButton.setContentDescription(isIgnore ? "不再接受此人的好友申请，开" : "不再接受此人的好友申请，关");
                userDetailsForbiddenButton.setBackgroundResource(isIgnore ? R.mipmap.icon_check : R.mipmap.icon_uncheck);
                ToastUtils.showInfo(isIgnore ? "已选中" : "取消选中");
                break;
            case R.id.button_user_say_hollow:
                handleFriend(1);
                break;
            case R.id.button_user_add_friend:
                // 0 rejects, 2 rejects and refuses further applications from this person.
                handleFriend(isIgnore ? 2 : 0);
                break;
            default:
                break;
        }
    }

    private void toggleForbidden() {
        // The new state is computed up front and applied only on success, so a failed request
        // leaves the switch unchanged.
        final boolean forbidden = !forbiddenStatus;
        HttpMethods.getInstance().updateRelationship(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                showForbidden(forbidden);
                if (friendRelationShip != null) {
                    friendRelationShip.setForbidden(forbidden);
                    // The cache is written back only when a relation object exists.
                    DMGroupApp.getFriendRelationMap().put(user.getImId(), friendRelationShip);
                }
                ToastUtils.showInfo(response.getResult());
            }
        }, Relationship.FORBIDDEN.name(), forbidden ? 1 : 0, GroupUtils.getToken(), user.getId());
    }

    /**
     * Sends the decision (1 accept, 0 reject, 2 reject and ignore). On success the application lists hear of
     * it, the pending count drops by one and the screen closes with RESULT_OK.
     */
    private void handleFriend(final int result) {
        // Disabled so the decision cannot be sent twice while the request runs.
        buttonUserSayHollow.setEnabled(false);
        buttonUserAddFriend.setEnabled(false);
        HttpMethods.getInstance().subscribeRequest(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                MobclickAgent.onEvent(FriendApplicationActivity.this, result == 1 ? "Add_Friend_Agree" : "Add_Friend_Refuse");
                ToastUtils.showSuccess(result == 1 ? "已同意好友申请" : "已拒绝好友申请");
                if (result == 1 && friendRelationShip != null) {
                    // Accepting makes a plain friend with every other flag cleared.
                    friendRelationShip.setFriend(true);
                    friendRelationShip.setTop(false);
                    friendRelationShip.setNodisturbing(false);
                    friendRelationShip.setBlackList(false);
                    friendRelationShip.setForbidden(false);
                    DMGroupApp.getFriendRelationMap().put(user.getImId(), friendRelationShip);
                }
                UserRepository repository = UserRepository.getInstance();
                // Example: a pending count of 3 becomes 2; 0 stays 0 through the max.
                int index = Math.max(0, repository.getIndex() - 1);
                repository.setIndex(index);
                // Both events are posted by class key: the first carries the new count, the second
                // carries aid and whether the application was accepted.
                RxBus.getInstance().postWithKey(FriendApplicationEvent.class, new FriendApplicationEvent(index));
                RxBus.getInstance().postWithKey(FriendApplicationActionEvent.class,
                        new FriendApplicationActionEvent(aid, result == 1));
                // RESULT_OK tells a caller that started this screen for a result that a decision
                // was sent.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCompleted() {
                // The buttons are re-enabled when the request ends either way; after success the
                // activity is already finishing.
                super.onCompleted();
                buttonUserSayHollow.setEnabled(true);
                buttonUserAddFriend.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                buttonUserSayHollow.setEnabled(true);
                buttonUserAddFriend.setEnabled(true);
            }
        }, HttpMethods.getInstance().getRetrofit().create(FriendHandleApi.class).handleFriend(aid, result, GroupUtils.getToken()));
    }
}
