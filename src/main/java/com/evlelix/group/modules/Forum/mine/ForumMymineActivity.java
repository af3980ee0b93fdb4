/*
 * Hub screen for the user's own forum area: each row opens another screen, the toolbar icon goes
 * back, and two badges show the unread reply and like counts. initViews binds the views and
 * reveals one management row by role. onResume rereads the app-wide unread counts each time the
 * screen comes back to the foreground.
 */
package com.evlelix.group.modules.Forum.mine;

import android.content.Intent;
import android.support.v4.widget.Space;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.admin_operation.AdminPlatePostThemeActivity;
import com.evlelix.group.modules.Forum.moderator.ModeratorPlateManagerActivity;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

public class ForumMymineActivity extends SimpleActivity {

    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;

    TextView iconMyPostingTextview;
    RelativeLayout myJoinVoteRl;
    TextView iconMyReportrecordsTextview;
    TextView iconMyGagrecordsTextview;
    TextView iconMyMaskingrecordsTextview;
    TextView iconMyModeratorTextview;
    TextView iconMyFollowTextview;
    RelativeLayout myFollowDiscussRl;

    TextView iconMyPlayingrecordsTextview;
    TextView iconHotRepliesTextview;
    TextView iconMyBrowseTextview;
    TextView iconMyClicklikeTextview;

    MaterialBadgeTextView messageCountUnknownMyreply;
    MaterialBadgeTextView messageCountUnknownMyzan;

    RelativeLayout layoutMyForumReplies;
    RelativeLayout layoutMyForumClicklike;
    RelativeLayout layoutMyForumBrowse;
    RelativeLayout layoutMyForumSubscriber;
    RelativeLayout layoutMyForumModerator;
    RelativeLayout layoutMyForumMaskingrecords;
    RelativeLayout layoutMyForumGagrecords;
    RelativeLayout layoutMyForumReportrecords;
    RelativeLayout layoutMyForumPosting;
    RelativeLayout forumManage;
    RelativeLayout sectionManage;
    Space spaceSetMine;
    RelativeLayout layoutMyForumFollow;
    RelativeLayout myJoinDiscussRl;
    RelativeLayout layoutMyForumPlayingrecords;

    /**
     * A count above zero shows the badge with an accessibility text such as 3个未读消息 for 3, while
     * zero or a negative count hides it. updateZanBadge applies the same rule to the like badge.
     */
    private void updateReplyBadge(int count) {
        if (count > 0) {
            messageCountUnknownMyreply.showBadge();
            messageCountUnknownMyreply.setVisibility(View.VISIBLE);
            messageCountUnknownMyreply.setContentDescription(count + "个未读消息");
        } else {
            messageCountUnknownMyreply.setVisibility(View.GONE);
        }
    }

    private void updateZanBadge(int count) {
        if (count > 0) {
            messageCountUnknownMyzan.showBadge();
            messageCountUnknownMyzan.setVisibility(View.VISIBLE);
            messageCountUnknownMyzan.setContentDescription(count + "个未读消息");
        } else {
            messageCountUnknownMyzan.setVisibility(View.GONE);
        }
    }


    /**
     * Routes taps by view id, and ids not listed here do nothing. Most rows open their screen
     * directly, while posting, forum manage and section manage go through
     * GroupUtils.startActivity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_my_forum_posting:
                GroupUtils.startActivity(ForumMymineActivity.this,
                        ForumMyPostingActivity.class);
                break;
            case R.id.layout_my_forum_replies:
                startActivity(new Intent(this, MyQueryReplyActivity.class));
                break;
            case R.id.layout_my_forum_clicklike:
                startActivity(new Intent(this, MyClickLikePostActivity.class));
                break;
            case R.id.layout_my_forum_browse:
                // The browse row passes action VISIT to MyVisitPostActivity.
                Intent intent = new Intent(this, MyVisitPostActivity.class);
                intent.putExtra("action", "VISIT");
                startActivity(intent);
                break;
            case R.id.layout_my_forum_subscriber:
                startActivity(new Intent(this, SubscriberPlateManagerActivity.class));
                break;
            case R.id.layout_my_forum_moderator:
                startActivity(new Intent(this, ModeratorPlateManagerActivity.class));
                break;
            case R.id.layout_my_forum_maskingrecords:
                startActivity(new Intent(this, ForbiddenFriendRecordActivity.class));
                break;
            case R.id.layout_my_forum_gagrecords:
                startActivity(new Intent(this, QueryforbiddenActivity.class));
                break;
            case R.id.layout_my_forum_reportrecords:
                startActivity(new Intent(this, ReportRecordActivity.class));
                break;
            case R.id.forum_manage:
                GroupUtils.startActivity(ForumMymineActivity.this, AdminPlatePostThemeActivity.class);
                break;
            case R.id.section_manage:
                GroupUtils.startActivity(ForumMymineActivity.this, ModeratorMainActivity.class);
                break;
            case R.id.layout_my_forum_playingrecords:
                startActivity(new Intent(this, RewardRecordsActivity.class));
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The counts are read on every resume rather than once in initViews, so counts that
        // changed while another screen was on top show when this one returns.
        updateReplyBadge(DMGroupApp.getUnreadCounts().getUnreadReplyCount());
        updateZanBadge(DMGroupApp.getUnreadCounts().getUnreadZanCount());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before the toolbar and layout calls below, which use the bound fields.
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.activity_title_my_forum);
        setTitle(R.string.activity_title_my_forum);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_title);
        // Admin is checked first, so a user who is both admin and moderator sees only the forum
        // manage row; section manage is shown only to moderators who are not admins.
        if (GroupUtils.isAdmin()) {
            forumManage.setVisibility(View.VISIBLE);
        } else if (GroupUtils.isModerator()) {
            sectionManage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myforum_new;
    }
}
