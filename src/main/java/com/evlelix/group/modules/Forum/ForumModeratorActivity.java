/*
 * Shows a menu of moderator actions for one forum topic passed in through the launching Intent,
 * and reports what happened back to the caller through result codes. initView reads the topic and
 * flags, hides rows the current user may not use, and labels the toggle rows. onClick either calls
 * a network helper directly (essence, top, unforbid) or opens a sub-screen for a result. The
 * fields isEssence, isTop and postUserForbidden are shared state: click callbacks and
 * onActivityResult flip them, and onBackPressed returns them so the caller can refresh its view.
 */
package com.evlelix.group.modules.Forum;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.Forum.moderator.ForbiddenSettingActivity;
import com.evlelix.group.modules.Forum.moderator.TopManageReasonActivity;
import com.evlelix.group.modules.Forum.plate.CompleteInterface;
import com.evlelix.group.modules.Forum.plate.RewardActivity;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.Forum.main.IntentFloorActivity;
import com.evlelix.group.modules.Forum.main.TranspantPostActivity;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class ForumModeratorActivity extends SimpleActivity {
    @BindView(R.id.icon_refresh_moderator_textview)
    TextView iconRefreshModeratorTextview;
    @BindView(R.id.layout_my_forum_refresh)
    RelativeLayout layoutMyForumRefresh;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.icon_my_searchlandlorddata_textview)
    TextView iconMySearchlandlorddataTextview;
    @BindView(R.id.layout_my_forum_searchlandlorddata)
    RelativeLayout layoutMyForumSearchlandlorddata;
    @BindView(R.id.icon_my_sendmessagetolandlord_textview)
    TextView iconMySendmessagetolandlordTextview;
    @BindView(R.id.layout_my_forum_sendmessagetolandlord)
    RelativeLayout layoutMyForumSendmessagetolandlord;
    @BindView(R.id.icon_my_addquote_textview)
    TextView iconMyAddquoteTextview;
    @BindView(R.id.layout_my_forum_addquote)
    RelativeLayout layoutMyForumAddquote;
    @BindView(R.id.icon_my_toptopost_textview)
    TextView iconMyToptopostTextview;
    @BindView(R.id.layout_my_forum_toptopost)
    RelativeLayout layoutMyForumToptopost;
    @BindView(R.id.icon_my_releasethispost_textview)
    TextView iconMyReleasethispostTextview;
    @BindView(R.id.layout_my_forum_releasethispost)
    RelativeLayout layoutMyForumReleasethispost;
    @BindView(R.id.icon_my_deletethispost_textview)
    TextView iconMyDeletethispostTextview;
    @BindView(R.id.layout_my_forum_deletethispost)
    RelativeLayout layoutMyForumDeletethispost;
    @BindView(R.id.icon_my_copythispost_textview)
    TextView iconMyCopythispostTextview;
    @BindView(R.id.icon_my_copypost_textview)
    TextView iconMyCopypostTextview;
    @BindView(R.id.layout_my_forum_gagthepost1)
    RelativeLayout layoutMyForumGagthepost;
    @BindView(R.id.icon_my_transferthispost_textview)
    TextView iconMyTransferthispostTextview;
    @BindView(R.id.layout_my_forum_transferthispost)
    RelativeLayout layoutMyForumTransferthispost;
    @BindView(R.id.layout_my_forum_copythispost)
    RelativeLayout layoutMyForumCopythispost;
    @BindView(R.id.icon_my_rewardthispost_textview)
    TextView iconMyRewardthispostTextview;
    @BindView(R.id.layout_my_forum_rewardthispost)
    RelativeLayout layoutMyForumRewardthispost;
    @BindView(R.id.icon_intentfloor_moderator_textview)
    TextView iconIntentfloorModeratorTextview;
    @BindView(R.id.layout_icon_intentfloor_moderator_)
    RelativeLayout layoutIconIntentfloorModerator;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;

    /**
     * Read from the "topic" extra in initView and dereferenced by nearly every action, so the
     * activity has to be started with that extra set.
     */
    private Topic topic;
    /**
     * Starts from the topic and is flipped only in the success callback, so the label and the
     * value returned on back follow what the server accepted.
     */
    private boolean isEssence;
    /**
     * Caller's "topicIsTop" flag, possibly raised to true in initView from the topic's top date;
     * flipped only after a successful top request.
     */
    private boolean isTop;
    /**
     * Stays false when the topic has no state object; flipped after an unforbid reply with code
     * 200, or when the forbid settings screen returns RESULT_OK.
     */
    private boolean postUserForbidden;

    @Override
    protected int getContentView() {
        return R.layout.activity_forum_minemenu_moderatoroperation;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding has to run before any bound field is touched below, otherwise those fields are
        // still null.
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.forum_my_operation);
        setTitle(R.string.forum_my_operation);
        // Clears the toolbar's own title so that only the custom title TextView shows text.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        // The send-message row is hidden in every case on this screen.
        layoutMyForumSendmessagetolandlord.setVisibility(View.GONE);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        isTop = getIntent().getBooleanExtra("topicIsTop", false);
        isEssence = topic.isEssence();
        iconMyAddquoteTextview.setText(isEssence ? "取消加精" : "加精该帖");
        // Falls back to the top date when the caller did not say the topic is top; for example a
        // top date ten minutes ahead makes isTop true, while a past date leaves it false.
        if (!isTop && topic.getTopDate() != null) {
            isTop = topic.getTopDate().getTime() > System.currentTimeMillis();
        }
        iconMyToptopostTextview.setText(isTop ? "取消置顶" : "置顶该帖");
        // Hides the gag row when the current user is a mate moderator of this plate and the author
        // is that plate's moderator in the map; for example map {5 -> 42}, fid 5, author 42 hides
        // it. A plate missing from the map yields 0, which matches only an author with id 0.
        if (DMGroupApp.isMateModerator(topic.getFid()) &&
                null != DMGroupApp.getModeratorMap() && null != topic.getPostUser() &&
                DMGroupApp.getModeratorMap().getOrDefault(topic.getFid(), 0) == topic.getPostUser().getId()) {
            layoutMyForumGagthepost.setVisibility(View.GONE);
        }
        // Moderators and mate moderators may neither gag nor delete a post whose author is an
        // admin.
        if (DMGroupApp.isModeratorOrMateModerator(topic.getFid()) && null != topic.getPostUser() && topic.getPostUser().isAdmin()) {
            layoutMyForumGagthepost.setVisibility(View.GONE);
            layoutMyForumDeletethispost.setVisibility(View.GONE);
        }
        // Without a state object the gag label keeps its layout text and postUserForbidden stays
        // false.
        if (null != topic.getState()) {
            postUserForbidden = topic.getState().isPostUserForbidden();
            iconMyCopypostTextview.setText(postUserForbidden ? "解禁" : "禁言");
        }
        boolean isCustom = this.getIntent().getBooleanExtra("isCustom", false);
        if (isCustom){
            //从自定义圈子跳转过来的 就没有转发操作
            layoutMyForumTransferthispost.setVisibility(View.GONE);
        }
    }

    //返回当前的加精、置顶、禁言状态，用于界面刷新
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("topicEssence", isEssence);
        intent.putExtra("topicIsTop", isTop);
        intent.putExtra("postUserForbidden", postUserForbidden);
        // Code 303 carries the three flags; the caller tells it apart from 302 (refresh) and 306
        // (jump to floor).
        setResult(303, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Only the ids listed here are routed to onClick; any other view never reaches the switch.
     */
    @OnClick({R.id.common_toolbar_icon, R.id.layout_icon_intentfloor_moderator_,
            R.id.layout_my_forum_refresh, R.id.layout_my_forum_searchlandlorddata,
            R.id.layout_my_forum_addquote, R.id.layout_my_forum_toptopost,
            R.id.layout_my_forum_deletethispost, R.id.layout_my_forum_copythispost,
            R.id.layout_my_forum_gagthepost1, R.id.layout_my_forum_rewardthispost,
            R.id.layout_my_forum_releasethispost, R.id.layout_my_forum_transferthispost})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            //楼层回溯
            case R.id.layout_icon_intentfloor_moderator_:
                Intent intent = new Intent(this, IntentFloorActivity.class);
                // Floor count supplied by the caller, 0 when absent; the chosen floor comes back
                // under request code 202.
                int floorCount = getIntent().getIntExtra("topicFloor", 0);
                intent.putExtra("floorCount", floorCount);
                startActivityForResult(intent, 202);
                break;
            //刷新
            case R.id.layout_my_forum_refresh:
                // Returns 302 with no data so the caller reloads the topic, and closes this menu.
                setResult(302);
                finish();
                break;
            //查看楼主资料
            case R.id.layout_my_forum_searchlandlorddata:
                Intent intent1 = new Intent(this, FriendDetailsActivity.class);
                intent1.putExtra("plateId", topic.getFid());
                intent1.putExtra("user",topic.getPostUser());
                intent1.putExtra("postId", topic.getId());
                // A RESULT_OK reply under request code 205 closes this menu with RESULT_OK as
                // well.
                startActivityForResult(intent1, 205);
                break;
            //加精
            case R.id.layout_my_forum_addquote:
                MobclickAgent.onEvent(this, "Moderator_Essence_Topic");
                // The row stays disabled until the request reports back, then is re-enabled 3
                // seconds after success or failure, so repeated taps cannot send overlapping
                // requests.
                layoutMyForumAddquote.setEnabled(false);
                // The third argument asks for the opposite of the current state: isEssence false
                // sends 1 (add), true sends 0 (remove).
                ToolUtil.essenceMange(this, new CompleteInterface() {
                    @Override
                    public void onComplete() {

                        layoutMyForumAddquote.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutMyForumAddquote.setEnabled(true);
                            }
                        }, 3000);

                        // Toggled only here, after completion, so a failed request leaves both the
                        // flag and the label unchanged.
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
                }, !isEssence ? 1 : 0, topic.getId());
                break;
            //置顶
            case R.id.layout_my_forum_toptopost:
                MobclickAgent.onEvent(this, "Moderator_Top_Topic");
                // Same pattern as the essence row: disabled until the callback, re-enabled 3
                // seconds later; isTop false sends 1 and true sends 0.
                layoutMyForumToptopost.setEnabled(false);
                ToolUtil.topManage(this, new CompleteInterface() {
                    @Override
                    public void onComplete() {
                        layoutMyForumToptopost.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutMyForumToptopost.setEnabled(true);
                            }
                        }, 3000);

                        // Flipped only on completion, keeping the flag in line with the server.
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
                }, !isTop ? 1 : 0, topic.getId());
                break;
            //删帖
            case R.id.layout_my_forum_deletethispost:
                MobclickAgent.onEvent(this, "Moderator_Delete_Topic");
                Intent intent2 = new Intent(this, TopManageReasonActivity.class);
                intent2.putExtra("postId", topic.getId());
                // The reason screen is told the action is a deletion; request code 233 is shared
                // with forwarding, and a RESULT_OK from either closes this menu.
                intent2.putExtra("action", "DELETE");
                startActivityForResult(intent2, 233);
                break;
            //转发
            case R.id.layout_my_forum_transferthispost:
                Intent intent3 = new Intent(this, TranspantPostActivity.class);
                intent3.putExtra("postId", topic.getId());
                // Forwarding reuses request code 233, so a successful forward also closes this
                // menu with RESULT_OK.
                startActivityForResult(intent3, 233);
                break;
            //复制
            case R.id.layout_my_forum_copythispost:
                //将内容添加到粘贴板中
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the topic's raw content as plain text; the first argument is only the
                // clip's label.
                ClipData clip = ClipData.newPlainText("topic copy content", topic.getContent());
                clipboard.setPrimaryClip(clip);
                ToastUtils.ok(this, "已复制");
                break;
            //禁言
            case R.id.layout_my_forum_gagthepost1:
                // An already forbidden author is unforbidden at once with the row disabled;
                // otherwise the settings screen is opened and its outcome returns under request
                // code 3.
                if (postUserForbidden) {
                    layoutMyForumGagthepost.setEnabled(false);
                    unforbidAuthor();
                } else {
                    Intent i = new Intent(this, ForbiddenSettingActivity.class);
                    // Reads the author id, so this branch assumes the topic has a post user.
                    i.putExtra("userId", topic.getPostUser().getId());
                    i.putExtra("plateId", topic.getFid());
                    i.putExtra("postId", topic.getId());
                    startActivityForResult(i, 3);
                }
                break;
            //悬赏贴子
            case R.id.layout_my_forum_rewardthispost:
                MobclickAgent.onEvent(this, "Reward_Topic");
                Intent i = new Intent(this, RewardActivity.class);
                i.putExtra("postId", topic.getId());
                // Started without a result, so nothing done on the reward screen changes this
                // menu's state.
                startActivity(i);
                break;
            //发帖
            case R.id.layout_my_forum_releasethispost:
                // Opens the post-type dialog for the topic's plate, passing its id and name.
                DMNewpostDialog.showPostTypeDialog(this, topic.getFid(), topic.getSname());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the unforbid request for the topic's author in this plate with the current token; the
     * caller has already disabled the gag row, and every reply path below turns it back on.
     */
    private void unforbidAuthor() {
        HttpMethods.getInstance().unforbiddenManage(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the row is re-enabled at once and the flags stay unchanged.
                layoutMyForumGagthepost.setEnabled(true);
                ToastUtils.error(ForumModeratorActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse dataResponse) {
                // Only code 200 counts as success; any other code keeps the forbidden state and
                // shows an info toast.
                if (dataResponse.getCode() == 200) {

                    layoutMyForumGagthepost.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutMyForumGagthepost.setEnabled(true);
                        }
                    }, 3000);

                    // Called only while postUserForbidden is true, so this sets it to false,
                    // matching the gag label set next.
                    postUserForbidden = !postUserForbidden;

                    iconMyCopypostTextview.setText("禁言");

                    ToastUtils.ok(ForumModeratorActivity.this, "您已成功解除对此用户的禁言");

                    // The analytics event name depends on whether the current user is an admin.
                    MobclickAgent.onEvent(ForumModeratorActivity.this, ToolUtil.isAdmin() ? "Use_Tool_Retroactive" : "Moderator_Unforbid_Success");
                } else {
                    layoutMyForumGagthepost.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutMyForumGagthepost.setEnabled(true);
                        }
                    }, 3000);

                    ToastUtils.info(ForumModeratorActivity.this, "请在合适的版块中进行此操作");
                }
            }
        }, topic.getPostUser().getId(), topic.getFid(), ToolUtil.getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the forbid settings screen; if it reports that content was deleted,
        // this menu ends with RESULT_OK.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                boolean isDleteTopic = data.getBooleanExtra("is_choice_delete_content", false);
                if (isDleteTopic) {
                    setResult(RESULT_OK);
                    finish();
                }
                // A successful forbid marks the author as forbidden and switches the row to the
                // unforbid label.
                postUserForbidden = !postUserForbidden;
                iconMyCopypostTextview.setText("解禁");
            }
        } else if (requestCode == 233) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 202) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                // Only a positive floor is passed on; for example floor 12 returns code 306 with
                // "floor_intent" 12, while 0 or a missing extra keeps the menu open.
                int floor = data.getIntExtra("floor_intent", 0);
                if (floor > 0) {
                    intent.putExtra("floor_intent", floor);
                    setResult(306, intent);
                    finish();
                }
            }
        } else if (requestCode == 205) {
            // A RESULT_OK from the author profile screen closes this menu with RESULT_OK.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

    }
}
