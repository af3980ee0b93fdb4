/*
 * Shows moderation actions for one forum topic and reports their outcome to the calling screen
 * through result codes. initView reads the topic from the "topic" extra and derives four toggles
 * (essence, pinned, author muted, featured) that choose the row labels. onClick either sends a
 * network toggle, whose callbacks flip the matching flag and relabel the row, or opens a
 * sub-screen with startActivityForResult. onActivityResult turns the sub-screens' answers into
 * this activity's own result and finishes it. Back navigation returns code 303 with the current
 * essence, pinned and muted flags, so the caller can update its view of the topic.
 */
package com.evlelix.group.modules.Forum;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.Forum.moderator.ForbiddenSettingActivity;
import com.evlelix.group.modules.Forum.moderator.TopManageReasonActivity;
import com.evlelix.group.modules.Forum.plate.CompleteInterface;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.group.modules.Forum.main.IntentFloorActivity;
import com.evlelix.group.modules.Forum.main.TranspantPostActivity;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class ForumAdminActivity extends SimpleActivity {


    @BindView(R.id.layout_icon_intentfloor_moderator_)
    RelativeLayout layoutIconIntentfloorModerator;
    @BindView(R.id.icon_intentfloor_moderator_textview)
    TextView iconIntentfloorModeratorTextview;
    @BindView(R.id.layout_my_forum_refresh)
    RelativeLayout layoutMyForumRefresh;
    @BindView(R.id.icon_refresh_moderator_textview)
    TextView iconRefreshModeratorTextview;
    @BindView(R.id.layout_my_forum_searchlandlorddata)
    RelativeLayout layoutMyForumSearchlandlorddata;
    @BindView(R.id.icon_my_searchlandlorddata_textview)
    TextView iconMySearchlandlorddataTextview;
    @BindView(R.id.layout_my_forum_addquote)
    RelativeLayout layoutMyForumAddquote;
    @BindView(R.id.icon_my_addquote_textview)
    TextView iconMyAddquoteTextview;
    @BindView(R.id.layout_my_forum_toptopost)
    RelativeLayout layoutMyForumToptopost;
    @BindView(R.id.icon_my_toptopost_textview)
    TextView iconMyToptopostTextview;
    @BindView(R.id.layout_my_forum_gagthepost_admin)
    RelativeLayout layoutMyForumGagthepostAdmin;
    @BindView(R.id.icon_my_gagthepost_textview)
    TextView iconMyGagthepostTextview;
    @BindView(R.id.layout_my_forum_deletethispost)
    RelativeLayout layoutMyForumDeletethispost;
    @BindView(R.id.icon_my_deletethispost_textview)
    TextView iconMyDeletethispostTextview;
    @BindView(R.id.layout_my_forum_transferthispost)
    RelativeLayout layoutMyForumTransferthispost;
    @BindView(R.id.icon_my_transferthispost_textview)
    TextView iconMyTransferthispostTextview;
    @BindView(R.id.layout_my_forum_copythispost)
    RelativeLayout layoutMyForumCopythispost;
    @BindView(R.id.icon_my_copythispost_textview)
    TextView iconMyCopythispostTextview;
    @BindView(R.id.choice_essence_top_topic_rl)
    RelativeLayout choiceEssenceTopTopicRl;
    @BindView(R.id.choice_essence_top_topic_tv)
    TextView choiceEssenceTopTopicTv;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    /**
     * Every action below dereferences this topic, so the activity expects the "topic" extra to be
     * present.
     */
    private Topic topic;
    /**
     * Local mirrors of the topic's moderation state. Each flips only after a successful request or
     * sub-screen result, and the first three are handed back in onBackPressed.
     */
    private boolean isEssence;
    private boolean isTop;
    private boolean postUserForbidden;
    private boolean choiceness;

    @Override
    protected int getContentView() {
        return R.layout.activity_forum_minemenu_adminoperation;
    }


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.forum_my_operation);
        setTitle(R.string.forum_my_operation);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        // When the signed-in user wrote the topic, the mute row is hidden. Otherwise the label
        // follows the author's muted state, and with no state object the flag stays false.
        if (topic.getPostUser() != null && topic.getPostUser().getId() == ToolUtil.getUserId()) {
            layoutMyForumGagthepostAdmin.setVisibility(View.GONE);
        } else if (topic.getState() != null) {
            postUserForbidden = topic.getState().isPostUserForbidden();
            iconMyGagthepostTextview.setText(postUserForbidden ? "解禁" : "禁言");
        }

        isEssence = topic.isEssence();
        iconMyAddquoteTextview.setText(isEssence ? "取消加精" : "加精该帖");
        // A topic counts as pinned only while its top date lies in the future: a top date one hour
        // ahead gives true, while a past or null date leaves false.
        if (!isTop && topic.getTopDate() != null) {
            isTop = topic.getTopDate().getTime() > System.currentTimeMillis();
        }
        iconMyToptopostTextview.setText(isTop ? "取消置顶" : "置顶该帖");
        // The transfer row is hidden only when the caller passes isCustom as true; without the
        // extra it stays visible.
        boolean isCustom = getIntent().getBooleanExtra("isCustom", false);
        if (isCustom) {
            layoutMyForumTransferthispost.setVisibility(View.GONE);
        }


        choiceness = topic.isChoiceness();
        choiceEssenceTopTopicTv.setText(choiceness ? "取消精选" : "设置为精选");
    }

    /**
     * The toolbar back icon also routes here, so both ways out deliver the same three flags under
     * code 303.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("topicEssence", isEssence);
        intent.putExtra("topicIsTop", isTop);
        intent.putExtra("postUserForbidden", postUserForbidden);
        setResult(303, intent);
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.layout_icon_intentfloor_moderator_, R.id.layout_my_forum_refresh, R.id.layout_my_forum_searchlandlorddata, R.id.layout_my_forum_addquote,
            R.id.layout_my_forum_toptopost, R.id.layout_my_forum_gagthepost_admin, R.id.layout_my_forum_deletethispost,
            R.id.layout_my_forum_transferthispost, R.id.layout_my_forum_copythispost, R.id.choice_essence_top_topic_rl, R.id.common_toolbar_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_icon_intentfloor_moderator_:
                // The floor picker answers under request code 202, and a positive floor is
                // forwarded with result 306.
                Intent intent = new Intent(this, IntentFloorActivity.class);
                // Without a topicFloor extra the picker is given a count of 0.
                int floorCount = getIntent().getIntExtra("topicFloor", 0);
                intent.putExtra("floorCount", floorCount);
                startActivityForResult(intent, 202);
                break;
            case R.id.layout_my_forum_refresh:
                // Result 302 carries no data; the caller decides what to reload.
                setResult(302);
                finish();
                break;
            case R.id.layout_my_forum_searchlandlorddata:
                // A topic without an author has no profile to open.
                if (topic.getPostUser() == null) {
                    break;
                }
                // The user's own topic opens their personal profile with no result expected.
                // Anyone else's opens friend details under code 205, and a RESULT_OK from it
                // closes this screen too.
                if (topic.getPostUser().getId() == ToolUtil.getUserId()) {
                    Intent intent1 = new Intent(this, PersonalProfileActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, FriendDetailsActivity.class);
                    intent1.putExtra("plateId", topic.getFid());
                    intent1.putExtra("user", topic.getPostUser());
                    intent1.putExtra("postId", topic.getId());
                    startActivityForResult(intent1, 205);
                }
                break;
            case R.id.layout_my_forum_addquote:
                // The row stays disabled while the request runs and for 3 seconds after it ends,
                // on success or failure, so repeated taps cannot send overlapping toggles. Only
                // success flips the flag and label.
                layoutMyForumAddquote.setEnabled(false);
                // The flag argument is 0 to remove essence when it is set and 1 to add it, so the
                // request always asks for the opposite of the current state.
                ToolUtil.essenceMange(this, new CompleteInterface() {
                    @Override
                    public void onComplete() {
                        layoutMyForumAddquote.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutMyForumAddquote.setEnabled(true);
                            }
                        }, 3000);
                        isEssence = !isEssence;
                        iconMyAddquoteTextview.setText(isEssence ? "取消加精" : "加精该帖");
                    }

                    @Override
                    public void onFailure() {
                        layoutMyForumAddquote.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutMyForumAddquote.setEnabled(true);
                            }
                        }, 3000);
                    }
                }, isEssence ? 0 : 1, topic.getId());
                break;
            case R.id.layout_my_forum_toptopost:
                // Same lock pattern as the essence row: disabled now, re-enabled 3 seconds after
                // either callback.
                layoutMyForumToptopost.setEnabled(false);
                // Pinning sends 100000 and unpinning sends 0, chosen from the current isTop before
                // the success callback flips it.
                ToolUtil.topManage(this, new CompleteInterface() {
                    @Override
                    public void onComplete() {
                        layoutMyForumToptopost.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutMyForumToptopost.setEnabled(true);
                            }
                        }, 3000);
                        isTop = !isTop;
                        iconMyToptopostTextview.setText(isTop ? "取消置顶" : "置顶该帖");
                    }

                    @Override
                    public void onFailure() {
                        layoutMyForumToptopost.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutMyForumToptopost.setEnabled(true);
                            }
                        }, 3000);
                    }
                }, !isTop ? 100000 : 0, topic.getId());
                break;
            case R.id.layout_my_forum_gagthepost_admin:
                // A muted author is unmuted directly. Muting opens the settings screen, whose
                // result arrives under request code 3; a topic without an author has no one to mute.
                if (postUserForbidden) {
                    // The row is re-enabled by unforbidAuthor's callbacks, right away on a network
                    // error or 3 seconds after a response.
                    layoutMyForumGagthepostAdmin.setEnabled(false);
                    unforbidAuthor();
                } else if (topic.getPostUser() != null) {
                    Intent intent1 = new Intent(this, ForbiddenSettingActivity.class);
                    intent1.putExtra("userId", topic.getPostUser().getId());
                    intent1.putExtra("plateId", topic.getFid());
                    intent1.putExtra("postId", topic.getId());
                    startActivityForResult(intent1, 3);
                }
                break;
            case R.id.layout_my_forum_deletethispost:
                // The analytics event is recorded when the reason screen opens, before any
                // deletion is confirmed.
                MobclickAgent.onEvent(this, "Admin_Delete_Topic");
                // Deleting and transferring share request code 233; a RESULT_OK from either closes
                // this screen with RESULT_OK.
                Intent intent1 = new Intent(this, TopManageReasonActivity.class);
                intent1.putExtra("postId", topic.getId());
                intent1.putExtra("action", "DELETE");
                startActivityForResult(intent1, 233);
                break;
            case R.id.layout_my_forum_transferthispost:
                Intent intent2 = new Intent(this, TranspantPostActivity.class);
                intent2.putExtra("postId", topic.getId());
                startActivityForResult(intent2, 233);
                break;
            case R.id.layout_my_forum_copythispost:
                // Copies the topic's content as plain text and confirms with a toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("topic copy content", topic.getContent());
                clipboard.setPrimaryClip(clip);
                ToastUtils.ok(this, "已复制");
                break;
            case R.id.choice_essence_top_topic_rl:
                // The request goes straight out when unfeaturing, or when the home map has no true
                // entry for this topic's cid. For example, an entry of true while not featured
                // asks first, since featuring would replace the current home pick.
                if (choiceness || (DMGroupApp.getFirstFragmentShowPlate().get(topic.getCid()) == null
                        || !DMGroupApp.getFirstFragmentShowPlate().get(topic.getCid()))) {
                    choiceEssenceTopTopicRl.setEnabled(false);
                    choicenesstopic();
                } else {
                    // The left button proceeds with the same locked request as the direct path;
                    // the right one only dismisses the dialog.
                    DMAlertDialog dmAlertDialog = new DMAlertDialog(this) {
                        @Override
                        public void onLeftButtonClick() {
                            cancel();
                            choiceEssenceTopTopicRl.setEnabled(false);
                            choicenesstopic();
                        }

                        @Override
                        public void onRightButtonClick() {
                            cancel();
                        }
                    };
                    dmAlertDialog.showMessage("确定", "取消", "首页已经有精选帖了，是否替换？");
                    dmAlertDialog.show();
                }

                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
        }
    }

    /**
     * Asks the server to lift the author's mute in the topic's plate with the current token. Only
     * code 200 counts as success: it flips the flag back to unmuted and relabels the row. Any
     * other code shows a hint and keeps the state.
     */
    private void unforbidAuthor() {
        HttpMethods.getInstance().unforbiddenManage(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure unlocks the row immediately, unlike the 3-second delay on
                // both response paths.
                layoutMyForumGagthepostAdmin.setEnabled(true);
                ToastUtils.error(ForumAdminActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse dataResponse) {
                if (dataResponse.getCode() == 200) {
                    layoutMyForumGagthepostAdmin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutMyForumGagthepostAdmin.setEnabled(true);
                        }
                    }, 3000);
                    postUserForbidden = !postUserForbidden;
                    iconMyGagthepostTextview.setText("禁言");
                    ToastUtils.ok(ForumAdminActivity.this, "您已成功解除对此用户的禁言");
                    // The analytics event name depends on whether the current user is an admin or
                    // a moderator.
                    MobclickAgent.onEvent(ForumAdminActivity.this, ToolUtil.isAdmin() ? "Use_Tool_Retroactive" : "Moderator_Unforbid_Success");
                } else {
                    layoutMyForumGagthepostAdmin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutMyForumGagthepostAdmin.setEnabled(true);
                        }
                    }, 3000);
                    ToastUtils.info(ForumAdminActivity.this, "请在合适的版块中进行此操作");
                }
            }
        }, topic.getPostUser().getId(), topic.getFid(), ToolUtil.getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 233) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The settings screen can also report that the topic's content was deleted, and
                // then this screen finishes with RESULT_OK. finish does not end the method, so the
                // flag and label below are still updated.
                boolean isDleteTopic = data.getBooleanExtra("is_choice_delete_content", false);
                if (isDleteTopic) {
                    setResult(RESULT_OK);
                    finish();
                }
                // This result only arrives after the mute screen was opened for an unmuted author,
                // so the flag changes from false to true here.
                postUserForbidden = !postUserForbidden ? true : false;
                iconMyGagthepostTextview.setText("解禁");
            }
        } else if (requestCode == 202) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                // A floor of 0 or less, which is also the default when the extra is missing, keeps
                // this screen open with no result set.
                int floor = data.getIntExtra("floor_intent", 0);
                if (floor > 0) {
                    intent.putExtra("floor_intent", floor);
                    setResult(306, intent);
                    finish();
                }
            }
        } else if (requestCode == 205) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Sends 0 to unfeature a featured topic and 1 otherwise. The flag is read again in onNext
     * before it flips, so the toast and label match the action just done. onCompleted and onError
     * both unlock the row.
     */
    private void choicenesstopic() {
        Number choicenessFlag = choiceness ? 0 : 1;
        HttpMethods.getInstance().choicenesstopic(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                choiceEssenceTopTopicRl.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                choiceEssenceTopTopicRl.setEnabled(true);
                ToastUtils.error(ForumAdminActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 200) {
                    ToastUtils.ok(ForumAdminActivity.this, choiceness ? "取消精选成功！" : "设置精选成功！");
                    choiceEssenceTopTopicTv.setText(choiceness ? "设置为精选" : "取消精选");
                    choiceness = !choiceness;
                } else {
                    // On a non-200 code the server's result text is shown as-is, and the flag and
                    // label stay unchanged.
                    ToastUtils.info(ForumAdminActivity.this, apiResponse.getResult());
                }
            }
        }, topic.getId(), choicenessFlag);

    }
}
