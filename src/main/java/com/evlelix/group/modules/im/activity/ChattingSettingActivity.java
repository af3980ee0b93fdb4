/*
 * Shows and changes one chat partner's conversation settings: the remark name, pinning, mute,
 * blocking their messages, blacklisting and unfriending. The only input is the "chatId" intent
 * extra. initViews passes it to loadUserByChatId, which fetches the user, and bindUserInfo then
 * fills the header and calls loadRelationship. That method takes the relation from DMGroupApp's
 * shared map keyed by imId or from the server, and applyRelationship either renders it or
 * redirects and closes. Taps call the relationship or setting endpoints, and on success they
 * update the four boolean flags, the shared relation, FriendManager and RxBus subscribers, so
 * every handler relies on targetUser and userId being set first.
 */
package com.evlelix.group.modules.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.IdTextEvent;
import com.evlelix.group.event2.ImMessageEvent;
import com.evlelix.group.event2.SwitchEvent;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.chat.ImClient;
import com.evlelix.group.modules.friend.FriendManager;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class ChattingSettingActivity extends BaseActivity {

    @BindView(R.id.userDetailsLayout)
    RelativeLayout userDetailsLayout;

    @BindView(R.id.userDetailsUid)
    TextView userDetailsUid;

    @BindView(R.id.userDetailsUidMaleimage1)
    ImageView userDetailsUidMaleimage1;

    @BindView(R.id.userDetailsUidNickname)
    TextView userDetailsUidNickname;

    @BindView(R.id.activityRenameNickname)
    RelativeLayout activityRenameNickname;

    @BindView(R.id.activityRenameNicknameImage)
    ImageView activityRenameNicknameImage;

    @BindView(R.id.activityRenameNicknameTextview)
    TextView activityRenameNicknameTextview;

    @BindView(R.id.activityChattingTopLayout)
    RelativeLayout activityChattingTopLayout;

    @BindView(R.id.activityLookMessageChatting)
    RelativeLayout activityLookMessageChatting;

    @BindView(R.id.activityClearMessageChatting)
    RelativeLayout activityClearMessageChatting;

    @BindView(R.id.activityUserShiledImage)
    ImageView activityUserShiledImage;

    @BindView(R.id.activityUserShiled)
    RelativeLayout activityUserShiled;

    @BindView(R.id.activityChattingTopImage)
    ImageView activityChattingTopImage;

    @BindView(R.id.activityRecommentToFriend)
    RelativeLayout activityRecommentToFriend;

    @BindView(R.id.activityChattingMessageNoNotifyLayout)
    RelativeLayout activityChattingMessageNoNotifyLayout;

    @BindView(R.id.activityChattingMessageNoNotifyImage)
    ImageView activityChattingMessageNoNotifyImage;

    @BindView(R.id.userDetailsForbiddenLayout)
    LinearLayout userDetailsForbiddenLayout;

    @BindView(R.id.userDetailsForbiddenButton)
    ImageButton userDetailsForbiddenButton;

    @BindView(R.id.buttonUserForbiddenFriend)
    Button buttonUserForbiddenFriend;

    @BindView(R.id.buttonUserDeleteFriend)
    Button buttonUserDeleteFriend;
    @BindView(R.id.commonToolbarTitle)
    TextView commonToolbarTitle;
    /**
     * Stays null until loadUserByChatId succeeds; the click handlers and network callbacks below
     * dereference it without a check.
     */
    private User targetUser;


    /**
     * Local copies of the relation's top, mute, forbidden and blacklist flags. They pick the icons
     * and button text, and onClick derives from them the next value to send to the server.
     */
    private boolean top;
    private boolean noDisturbing;
    private boolean forbidden;
    private boolean blackListed;

    /**
     * Remark name taken from the relation, or replaced by IdTextEvent text in onEvent; it is
     * passed to the detail and rename screens and sent with every setting update.
     */
    private String displayName;
    /**
     * IM id from the launching intent. It is the imId filter for the user query and the key for
     * FriendManager calls, SwitchEvent posts and the notification pref.
     */
    private String chatId;
    /**
     * Either the instance held in DMGroupApp's relation map or one built from the server reply,
     * and it may stay null, so every writer checks it before mutating it and putting it back.
     */
    private FriendRelationShip relationShip;
    /**
     * Set from targetUser in bindUserInfo; it is the target id of every relationship, setting and
     * clear-conversation request.
     */
    private int userId;

    /**
     * A null signature shows as an empty string, and the remark text is cleared until
     * applyRelationship fills it. The flags are not known yet at this point, so loadRelationship
     * is called last.
     */
    private void bindUserInfo() {
        userId = targetUser.getId();
        userDetailsUidNickname.setText(targetUser.getNickname());
        activityRenameNicknameTextview.setText("");
        userDetailsUidMaleimage1.setImageResource(GroupUtils.getGenderIcon(targetUser.getGender()));
        userDetailsUid.setText(targetUser.getSignature() != null ? targetUser.getSignature() : "");
        loadRelationship();
    }

    /**
     * Disables the blacklist button while the request is in flight and sends BLACKLIST with value
     * 1 for userId. Code 200 marks the relation as blacklisted and no longer a friend, blocks and
     * removes the friend in FriendManager, broadcasts a SwitchEvent and closes the screen. Any
     * other code only shows the server's result text.
     */
    private void addToBlackList() {
        buttonUserForbiddenFriend.setEnabled(false);
        String token = GroupUtils.getToken();
        HttpMethods.getInstance().updateRelationship(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                buttonUserForbiddenFriend.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                buttonUserForbiddenFriend.setEnabled(true);
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse response) {
                if (response.getCode() == 200) {
                    blackListed = true;
                    updateBlackListButton();
                    if (relationShip != null) {
                        relationShip.setBlackList(true);
                        relationShip.setFriend(false);
                        // Written back under the user's imId, the same key loadRelationship reads,
                        // so a later lookup finds the new state.
                        DMGroupApp.getFriendRelationMap().put(targetUser.getImId(), relationShip);

                    }
                    ToastUtils.showWarning("已拉黑此人，双方将不能再聊天，但不影响帖子和回帖。您可以在隐私设置中解除拉黑");
                    FriendManager.getInstance().setBlocked(chatId, true);
                    FriendManager.getInstance().onFriendRemoved(chatId);
                    // Posted under the SwitchEvent.class key so subscribers registered for that
                    // key learn of the change for this chatId.
                    RxBus.getInstance().postWithKey(SwitchEvent.class, new SwitchEvent(chatId, true, null, true, null));
                    finish();
                } else {
                    ToastUtils.showError(response.getResult());
                }
            }
        }, Relationship.BLACKLIST.name(), 1, token, userId);
    }

    /**
     * A cached relation is copied into the four flags and applied at once. A cache miss falls to
     * the server query, and applyRelationship then runs later from its callbacks.
     */
    private void loadRelationship() {
        relationShip = DMGroupApp.getFriendRelationMap().get(targetUser.getImId());
        if (relationShip == null) {
            loadRelationFromServer();
        } else {
            top = relationShip.isTop();
            noDisturbing = relationShip.isNodisturbing();
            blackListed = relationShip.isBlackList();
            forbidden = relationShip.isForbidden();
            applyRelationship();
        }

    }

    /**
     * Renders only when a relation exists and is a friend or blacklisted one. A null relation,
     * left by an empty or failed server reply, also takes the redirect path below.
     */
    private void applyRelationship() {
        if (relationShip != null && (relationShip.isFriend() || relationShip.isBlackList())) {
            displayName = relationShip == null ? targetUser.getNickname() : relationShip.getNickname();
            // Each toggle shows the "down" image when its flag is on and the default image when it
            // is off; the update methods below use the same pairing.
            activityUserShiledImage.setImageResource(forbidden ? R.mipmap.circle_topic_img_pk_down : R.mipmap.circle_topic_img_pk_default);
            activityChattingTopImage.setImageResource(top ? R.mipmap.circle_topic_img_pk_down : R.mipmap.circle_topic_img_pk_default);
            activityChattingMessageNoNotifyImage.setImageResource(noDisturbing ? R.mipmap.circle_topic_img_pk_down : R.mipmap.circle_topic_img_pk_default);
            activityRenameNicknameTextview.setText(displayName);
            updateBlackListButton();
            updateContentDescriptions();
            return;
        }
        // Neither friend nor blacklisted: show the plain user details instead
        FriendDetailsActivity.startByUid(this, targetUser.getId());
        finish();
    }

    /**
     * Queries users whose imId equals chatId, escaped by quoteLiteral. For chatId ab'c the filter
     * becomes {alias}.imId = 'ab''c'. An empty reply does nothing, so the header stays blank.
     * Otherwise the first item becomes targetUser and starts binding.
     */
    private void loadUserByChatId() {
        String filter = "{alias}.imId = '" + quoteLiteral(this.chatId) + "'";
        HttpMethods.getInstance().queryUsers(new ResponseSubscriber<QueryResponse<User>>(this) {
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void onSuccess(QueryResponse<User> response) {
                if (response.getItems() != null) {
                    targetUser = response.getItems().get(0);
                    if (targetUser != null) {
                        bindUserInfo();
                    } else {
                        ToastUtils.showError("没有获得此用户的相关信息");
                    }
                } else {
                    ToastUtils.showError("没有获得此用户的相关信息");
                }
            }
        }, GroupUtils.getToken(), null, filter, null);

    }


    /**
     * Doubles every single quote so the value stays inside the quoted literal of the filter; for
     * example o'k becomes o''k, and null passes through unchanged.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Filters relations by target id; user 42 gives {alias}.tid = 42. On success,
     * buildRelationships turns the reply into one relation, which is not stored in the shared map
     * here. An empty or failed reply leaves relationShip null, so applyRelationship redirects.
     */
    private void loadRelationFromServer() {
        String token = GroupUtils.getToken();
        String filter = "{alias}.tid = " + targetUser.getId();
        HttpMethods.getInstance().queryUserRelations(new ResponseSubscriber<QueryResponse<UserRelation>>(this) {
            @Override
            protected void onEmpty() {
                applyRelationship();
            }

            @Override
            protected void onSuccess(QueryResponse<UserRelation> response) {
                relationShip = FriendManager.buildRelationships(response);
                top = relationShip.isTop();
                noDisturbing = relationShip.isNodisturbing();
                blackListed = relationShip.isBlackList();
                forbidden = relationShip.isForbidden();
                applyRelationship();
            }

            @Override
            protected void onFailure(QueryResponse<UserRelation> response) {
                applyRelationship();
            }
        }, null, null, token, null, filter, null);

    }

    /**
     * Sends BLACKLIST with value 0. It mirrors addToBlackList, but it unblocks in FriendManager,
     * keeps the friend flag false, does not call onFriendRemoved and posts a SwitchEvent with
     * different arguments before closing.
     */
    private void removeFromBlackList() {
        buttonUserForbiddenFriend.setEnabled(false);
        HttpMethods.getInstance().updateRelationship(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                buttonUserForbiddenFriend.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                buttonUserForbiddenFriend.setEnabled(true);
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse response) {
                if (response.getCode() == 200) {
                    blackListed = false;
                    updateBlackListButton();
                    if (relationShip != null) {
                        relationShip.setBlackList(false);
                        relationShip.setFriend(false);
                        DMGroupApp.getFriendRelationMap().put(targetUser.getImId(), relationShip);
                    }
                    FriendManager.getInstance().setBlocked(chatId, false);
                    RxBus.getInstance().postWithKey(SwitchEvent.class, new SwitchEvent(chatId, false, null, null, null));
                    ToastUtils.showInfo("已从黑名单中移除此人");
                    finish();
                } else {
                    buttonUserForbiddenFriend.setEnabled(true);
                    ToastUtils.showError(response.getResult());
                }
            }
        }, Relationship.BLACKLIST.name(), 0, GroupUtils.getToken(), userId);

    }

    /**
     * Screen readers get each toggle's name plus on or off, read from the current flags, so this
     * has to run after any flag changes, as the update paths do.
     */
    private void updateContentDescriptions() {
        activityChattingTopLayout.setContentDescription("置顶聊天， " + (top ? "开" : "关"));
        activityChattingMessageNoNotifyLayout.setContentDescription("消息免打扰，  " + (noDisturbing ? "开" : "关"));
        activityUserShiled.setContentDescription("屏蔽好友， " + (forbidden ? "开" : "关"));
    }

    /**
     * One string serves as both the visible label and the accessibility description, chosen by
     * blackListed: remove when blacklisted, add otherwise.
     */
    private void updateBlackListButton() {
        String text = blackListed ? "从黑名单中移除" : "加入黑名单";
        buttonUserForbiddenFriend.setText(text);
        buttonUserForbiddenFriend.setContentDescription(text);
    }

    /**
     * Sends FRIEND with value 0 for targetId. Code 1002 is handled the same as 200: the relation
     * loses its friend flag, FriendManager drops the friend, a SwitchEvent is posted and the
     * screen closes. Unlike the blacklist calls, no button is disabled while the request runs.
     */
    private void deleteFriend(int targetId) {
        String token = GroupUtils.getToken();
        HttpMethods.getInstance().updateRelationship(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse response) {
                if (response.getCode() == 200 || response.getCode() == 1002) {
                    if (relationShip != null) {
                        relationShip.setFriend(false);
                        DMGroupApp.getFriendRelationMap().put(targetUser.getImId(), relationShip);
                    }
                    ToastUtils.showWarning("已删除好友");
                    FriendManager.getInstance().onFriendRemoved(chatId);
                    RxBus.getInstance().postWithKey(SwitchEvent.class, new SwitchEvent(chatId, null, null, true, true));
                    finish();
                } else {
                    ToastUtils.showError(response.getResult());
                }
            }
        }, Relationship.FRIEND.name(), 0, token, targetId);

    }

    /**
     * Routes taps by view id. Both toggle cases invert only the tapped setting and resend the
     * other's current value, because updateSetting always sends both.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonToolbarBack:
                onBackPressed();
                break;
            case R.id.userDetailsLayout:
                FriendDetails2Activity.start(this, displayName, targetUser);
                break;
            case R.id.activityRenameNickname:
                RemarkNameActivity.start(this, displayName, userId, chatId);
                break;
            case R.id.activityLookMessageChatting:
                ChatMessageViewActivity.startChat(this, targetUser);
                break;
            case R.id.activityClearMessageChatting:
                DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
                builder.setContent("清空后，您与圈友的所有聊天记录将不可查询不可恢复，确定清空？");
                // The success toast and the SwitchEvent fire at once, before the clear request is
                // even sent. That request runs on the io scheduler, and both its result and its
                // error are discarded.
                builder.setLeftButton("清空", () -> {
                    ToastUtils.showInfo("消息记录清空成功");
                    RxBus.getInstance().postWithKey(SwitchEvent.class, new SwitchEvent(targetUser.getImId(), null, null, true, null));
                    ImClient.getInstance().getApi().clearConversation(GroupUtils.getToken(), userId).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(result -> { }, error -> { });
                });
                builder.build().show();
                break;
            case R.id.activityUserShiled:
                // Passes the state at tap time, so the callback flips from that value and not from
                // whatever the field holds when the reply arrives.
                toggleForbidden(forbidden);
                break;
            case R.id.activityChattingTopLayout:
                // With top true and noDisturbing false, this sends topFlag 0 and noDisturb 0 with
                // type TOP, which unpins and leaves mute off.
                updateSetting(displayName, top ? 0 : 1, noDisturbing ? 1 : 0, "TOP");
                break;
            case R.id.activityChattingMessageNoNotifyLayout:
                // With top true and noDisturbing false, this sends topFlag 1 and noDisturb 1 with
                // type DISTURBING, which keeps the pin and turns mute on.
                updateSetting(displayName, top ? 1 : 0, noDisturbing ? 0 : 1, "DISTURBING");
                break;
            case R.id.activityRecommentToFriend:
                MobclickAgent.onEvent(this, "Recommend_To_Friends");
                FriendListActivity.startForRecommend(this, targetUser);
                break;
            case R.id.buttonUserDeleteFriend:
                builder = DMAlertDialog.Builder.create(this);
                builder.setContent(" 删除好友后将看不见对方的动态了，是否确定删除？");
                builder.setLeftButton("删除", new rx.functions.Action0() {
                    @Override
                    public void call() {
                        deleteFriend(userId);
                    }
                });
                builder.build().show();
                break;
            case R.id.buttonUserForbiddenFriend:
                // blackListed decides which confirmation dialog is shown and which request its
                // button runs.
                if (blackListed) {
                    builder = DMAlertDialog.Builder.create(this);
                    builder.setContent("确定要将此人从黑名单中移除吗？");
                    builder.setLeftButton("确定移除", () -> removeFromBlackList());
                    builder.build().show();
                } else {
                    builder = DMAlertDialog.Builder.create(this);
                    builder.setContent("加入黑名单后，双方将不能再聊天，但不影响帖子和回帖，确认要将此人加入黑名单？");
                    builder.setLeftButton("确定拉黑", new rx.functions.Action0() {
                        @Override
                        public void call() {
                            addToBlackList();
                        }
                    });
                    builder.build().show();
                }
                break;
        }
    }

    /**
     * Only the title and chatId are set here; every other view waits for the asynchronous user
     * lookup to return.
     */
    @Override
    protected void initViews() {
        super.initViews();
        commonToolbarTitle.setText(getTitleText());
        Intent intent = getIntent();
        this.chatId = intent.getStringExtra("chatId");
        loadUserByChatId();

    }

    /**
     * Sends FORBIDDEN with 1 when the user was not forbidden and 0 when they were. Only the
     * success path changes state, and it updates the icon, the shared relation, FriendManager's
     * block flag and the RxBus subscribers.
     */
    private void toggleForbidden(boolean wasForbidden) {
        String token = GroupUtils.getToken();
        HttpMethods.getInstance().updateRelationship(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                // Set on success to the value sent. wasForbidden keeps the state from the moment of
                // the tap, so the toast below describes the change that was requested.
                forbidden = !wasForbidden;
                activityUserShiledImage.setImageResource(forbidden ? R.mipmap.circle_topic_img_pk_down : R.mipmap.circle_topic_img_pk_default);
                if (relationShip != null) {
                    relationShip.setForbidden(forbidden);
                    DMGroupApp.getFriendRelationMap().put(targetUser.getImId(), relationShip);
                }
                ToastUtils.showInfo(wasForbidden ? "已取消屏蔽此人" : "已屏蔽此人，屏蔽后将不再收到对方发给我的聊天消息");
                RxBus.getInstance().postWithKey(SwitchEvent.class, new SwitchEvent(chatId, null, forbidden, null, null));
                FriendManager.getInstance().setBlocked(chatId, forbidden);
                updateContentDescriptions();
            }
        }, Relationship.FORBIDDEN.name(), !wasForbidden ? 1 : 0, token, userId);
    }

    /**
     * Only IdTextEvent is acted on. Its text becomes the shown remark and the name sent with later
     * setting updates.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof IdTextEvent) {
            this.displayName = ((IdTextEvent) event).getText();
            this.activityRenameNicknameTextview.setText(this.displayName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chatting_setting;
    }

    /**
     * Starts this screen with the one extra that initViews reads.
     */
    public static void launch(Activity from, String chatId) {
        from.startActivity(new Intent(from, ChattingSettingActivity.class).putExtra("chatId", chatId));
    }

    @Override
    protected void configure(ActivityConfig config) {
        super.configure(config);
        // Asks the base activity to provide IdTextEvent, the only event type onEvent handles.
        ensureProvider(IdTextEvent.class);
    }

    /**
     * type picks which local flag is set and which toast is shown. Any other value only shows
     * the server's result text.
     */
    private void updateSetting(String name, int topFlag, int noDisturb, final String type) {
        // The service call takes noDisturb before topFlag, the reverse of this method's parameter
        // order, so a change to either signature has to keep the two in line.
        HttpMethods.getInstance()
                .updateFriendSetting(new ResponseSubscriber<DataResponse<UserRelation>>(this) {
                    @Override
                    protected void onSuccess(DataResponse<UserRelation> response) {
                        // The server's returned relation is stored before the local flags are
                        // set below.
                        FriendManager.updateRelationship(targetUser.getImId(), response.getObject());
                        if ("TOP".equals(type)) {
                            // The local flag takes the value sent in topFlag on success instead
                            // of being read from the response.
                            top = topFlag == 1;
                            activityChattingTopImage.setImageResource(!top ? R.mipmap.circle_topic_img_pk_default : R.mipmap.circle_topic_img_pk_down);
                            ToastUtils.showInfo(topFlag == 1 ? "已置顶聊天" : "已取消置顶聊天");
                            // FriendManager is told the new pin state first, and then an empty
                            // ImMessageEvent is posted.
                            FriendManager.getInstance().onTopChanged(chatId, top);
                            RxBus.getInstance().postWithKey(ImMessageEvent.class, new ImMessageEvent());
                            updateContentDescriptions();
                        } else if ("DISTURBING".equals(type)) {
                            // Set on success to the noDisturb value sent with the request.
                            noDisturbing = noDisturb == 1;
                            activityChattingMessageNoNotifyImage.setImageResource(!noDisturbing ? R.mipmap.circle_topic_img_pk_default : R.mipmap.circle_topic_img_pk_down);
                            ToastUtils.showInfo(noDisturb == 1 ? "已设置消息免打扰" : "已取消消息免打扰");
                            FriendManager.getInstance().onMuteChanged(chatId, noDisturbing);
                            // Mute is also saved per chatId in AppPrefs, in addition to the
                            // FriendManager update above.
                            AppPrefs.getInstance().setImNotify(chatId, noDisturbing);
                            updateContentDescriptions();
                        } else {
                            ToastUtils.showInfo(response.getResult());
                        }
                    }
                }, userId, name, noDisturb, topFlag, GroupUtils.getToken());

    }

    /**
     * Supplies the toolbar title that initViews sets.
     */
    @Override
    public String getTitleText() {
        return "聊天设置";
    }
}
