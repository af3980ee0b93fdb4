/*
 * Shows a menu of actions on one forum topic and reports some choices back to the screen that
 * started it through result codes. initView reads the Topic from the launching intent and decides
 * which rows are shown. onClick, wired by ButterKnife through @OnClick, does one of three things:
 * it opens another screen with the topic's post id, forum id or author; it copies the topic text;
 * or it finishes with a result. Jumping to a floor is a round trip: IntentFloorActivity is started
 * for a result, and onActivityResult passes the chosen floor on to this activity's own caller.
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
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.Forum.plate.ReportPostActivity;
import com.evlelix.group.modules.Forum.plate.RewardActivity;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.Forum.main.IntentFloorActivity;
import com.umeng.analytics.MobclickAgent;

public class ForumEverymanOperationActivity extends SimpleActivity {

    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.icon_intentfloor_layour_other)
    RelativeLayout iconIntentfloorLayourOther;
    @BindView(R.id.icon_intentfloor_textview_other)
    TextView iconIntentfloorTextviewOther;
    @BindView(R.id.icon_refresh_textview)
    TextView iconRefreshTextview;
    @BindView(R.id.icon_refresh_layout_other)
    RelativeLayout iconRefreshLayoutOther;
    @BindView(R.id.icon_my_personaldata_layout_other)
    RelativeLayout iconMyPersonaldataLayoutOther;
    @BindView(R.id.icon_my_personaldata_textview)
    TextView iconMyPersonaldataTextview;
    @BindView(R.id.icon_my_rewardpost_layout)
    RelativeLayout iconMyRewardpostLayout;
    @BindView(R.id.icon_my_rewardpost_textview)
    TextView iconMyRewardpostTextview;
    @BindView(R.id.icon_my_repostpost_layout)
    RelativeLayout iconMyRepostpostLayout;
    @BindView(R.id.icon_my_repostpost_textview)
    TextView iconMyRepostpostTextview;
    @BindView(R.id.icon_my_sendmesasge_tolandlord_layout)
    RelativeLayout iconMySendmesasgeTolandlordLayout;
    @BindView(R.id.icon_my_sendmesasge_tolandlord_textview)
    TextView iconMySendmesasgeTolandlordTextview;
    @BindView(R.id.icon_my_copypost_layout)
    RelativeLayout iconMyCopypostLayout;
    @BindView(R.id.icon_my_copypost_textview)
    TextView iconMyCopypostTextview;
    @BindView(R.id.icon_my_dosendpost_layout)
    RelativeLayout iconMyDosendpostLayout;
    @BindView(R.id.icon_my_dosendpost_textview)
    TextView iconMyDosendpostTextview;

    /**
     * Copied from topic in initView and sent as the postId extra to the reward and report screens.
     */
    private int postId;
    /**
     * Request code for IntentFloorActivity, matched in onActivityResult; 0xca is 202.
     */
    public final static int INTENT_FLOOR = 0xca;
    /**
     * Set once in initView from the intent; the profile, copy and new-post cases read it directly.
     */
    private Topic topic;

    @Override
    protected int getContentView() {
        return R.layout.activity_forum_minemenu_otheroperation;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before any bound field is touched below; it also wires the @OnClick handler.
        ButterKnife.bind(this);
        // The launching intent must carry a Serializable Topic under "topic"; without it, getId()
        // is called on null and the screen fails to open.
        topic = (Topic) getIntent().getSerializableExtra("topic");
        postId = topic.getId();

        // The send-message row is hidden for everyone and is also absent from the @OnClick list,
        // so it never handles clicks.
        iconMySendmesasgeTolandlordLayout.setVisibility(View.GONE);
        commonToolbarTitle.setText(R.string.forum_my_operation);
        setTitle(R.string.forum_my_operation);
        // Blanks the Toolbar's built-in title so the text appears only in commonToolbarTitle.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        // Admins and moderators of the topic's forum keep the new-post row. For anyone else it is
        // hidden only when the caller passed isNewPosting as true, and it stays visible by
        // default.
        if (ToolUtil.isAdmin() || DMGroupApp.isModeratorOrMateModerator(topic.getFid())) {

        } else {
            boolean isNewPosting = getIntent().getBooleanExtra("isNewPosting", false);
            if (isNewPosting) {
                iconMyDosendpostLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the floor picker counts; any other request code, or a
        // cancel, leaves this screen open.
        if (requestCode == INTENT_FLOOR && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            int floor = data.getIntExtra("floor_intent", 0);
            // A floor of 0, which is also the default when the extra is missing, is ignored. For
            // example, floor 12 is forwarded as floor_intent 12 with result code 306, and this
            // screen closes.
            if (floor > 0) {
                intent.putExtra("floor_intent", floor);
                setResult(306, intent);
                finish();
            }
        }
    }

    @OnClick({R.id.common_toolbar_icon, R.id.icon_intentfloor_layour_other, R.id.icon_refresh_layout_other, R.id.icon_my_personaldata_layout_other, R.id.icon_my_rewardpost_layout, R.id.icon_my_repostpost_layout, R.id.icon_my_copypost_layout, R.id.icon_my_dosendpost_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                finish();
                break;
            case R.id.icon_intentfloor_layour_other:
                Intent intent = new Intent(ForumEverymanOperationActivity.this, IntentFloorActivity.class);
                // topicFloor from this screen's own intent is passed on as floorCount, defaulting
                // to 0.
                int floorCount = getIntent().getIntExtra("topicFloor", 0);
                intent.putExtra("floorCount", floorCount);
                startActivityForResult(intent, INTENT_FLOOR);
                break;
            case R.id.icon_refresh_layout_other:
                // Result code 302 with no data; the calling screen decides what it means.
                setResult(302);
                finish();
                break;
            case R.id.icon_my_personaldata_layout_other:
                Intent intent1 = new Intent(ForumEverymanOperationActivity.this, FriendDetailsActivity.class);
                intent1.putExtra("plateId", topic.getFid());
                intent1.putExtra("user", topic.getPostUser());
                startActivity(intent1);
                break;
            case R.id.icon_my_rewardpost_layout:
                //跳转到打赏
                MobclickAgent.onEvent(this, "Reward_Topic");
                Intent intent2 = new Intent(ForumEverymanOperationActivity.this, RewardActivity.class);
                intent2.putExtra("postId", postId);
                startActivity(intent2);
                break;
            case R.id.icon_my_repostpost_layout:
                MobclickAgent.onEvent(this, "Report_Topic");

                Intent reportIntent = new Intent(ForumEverymanOperationActivity.this, ReportPostActivity.class);
                reportIntent.putExtra("postId", postId);
                startActivity(reportIntent);
                break;
            case R.id.icon_my_copypost_layout:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the topic's content as plain text; the label only describes the clip.
                ClipData clip = ClipData.newPlainText("topic copy content", topic.getContent());
                clipboard.setPrimaryClip(clip);
                ToastUtils.ok(this, "已复制");
                break;
            case R.id.icon_my_dosendpost_layout:
                // Opens the post-type dialog for the topic's forum. This case has no break and
                // falls into default, which only breaks.
                DMNewpostDialog.showPostTypeDialog(ForumEverymanOperationActivity.this, topic.getFid(), topic.getSname());
            default:
                break;
        }
    }
}
