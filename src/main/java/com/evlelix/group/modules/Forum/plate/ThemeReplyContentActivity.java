/*
 * Shows one reply (a floor) of a forum thread, its sub-replies, and the actions a user can take on
 * it: like, reward, report, copy, edit, delete or restore, pin, filter and reply. initViews reads
 * the "firstTopic" and "topic" extras. When the thread is missing it is fetched first, and
 * initTopic then fetches the reply itself, by its id or by the "tid" extra. bindTopicView fills
 * every view from the loaded reply and starts page 1 of the sub-reply list in the presenter. The
 * click handlers, the reply dialog and the event handler all share the fields topic, firstTopic,
 * zaned, forbidden and replyTargetId. Bus events reload the reply, close the screen or drive a
 * small music bar.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Advert;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.forum.entity.Topic;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.adapter.ThemeContentAdapter;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMListDialog;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.dialog.DMReplyDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.PostTopicContentParse;
import com.evlelix.group.common.views.CircleProgressView;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.MusicEvent;
import com.evlelix.group.event2.OnlyLookLandEvent;
import com.evlelix.group.event2.TopicReplyOrRewardEvent;
import com.evlelix.group.event2.UserTopicStateEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.mine.ForumMyPostingActivity;
import com.evlelix.group.modules.Forum.moderator.DeleteReasonActivity;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.group.modules.forum.list.UserThemePresenter;
import com.evlelix.group.modules.forum.view.TopicListView;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 *   回复贴的的详细内容
 */

public class ThemeReplyContentActivity extends RecycleActivity implements TopicListView {

    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.icon_postingcontent_themeReply_appellation_imageview)
    ImageView iconPostingcontentThemeReplyAppellationImageview;
    @BindView(R.id.icon_postingcontent_themeReply_appellation_textview)
    TextView iconPostingcontentThemeReplyAppellationTextview;
    @BindView(R.id.top_floor_view)
    TextView topFloorView;
    @BindView(R.id.icon_postingcontent_lable_ReplyImage)
    ImageView iconPostingcontentLableReplyImage;
    @BindView(R.id.icon_postingcontent_label_reply_Button)
    TextView iconPostingcontentLabelReplyButton;
    @BindView(R.id.icon_postingcontent_tagTheme_Button)
    TextView iconPostingcontentTagThemeButton;
    @BindView(R.id.icon_postingcontent_themeReply_contentShowtime)
    TextView iconPostingcontentThemeReplyContentShowtime;
    @BindView(R.id.edit_reply_view)
    TextView editReplyView;
    @BindView(R.id.icon_postingcontent_themeReplyContent_textview)
    TextView iconPostingcontentThemeReplyContentTextview;
    @BindView(R.id.activity_forum_item_reply_layout)
    LinearLayout activityForumItemReplyLayout;
    @BindView(R.id.itemReplyThemeTextview)
    TextView itemReplyThemeTextview;
    @BindView(R.id.itemReplyLayout)
    RelativeLayout itemReplyLayout;
    @BindView(R.id.icon_postingcontent_Clicklikebutton_ReplyButton12)
    TextView iconPostingcontentClicklikebuttonReplyButton1;
    @BindView(R.id.icon_postingcontent_Discuss_ReplyButton12)
    TextView iconPostingcontentDiscussReplyButton1;
    @BindView(R.id.icon_postingcontent_Rewardbutton_ReplyButton12)
    TextView iconPostingcontentRewardbuttonReplyButton1;
    @BindView(R.id.icon_postingcontent_copybutton_ReplyButton12)
    TextView iconPostingcontentCopybuttonReplyButton1;
    @BindView(R.id.icon_postingcontent_lookcontent_ReplyButton12)
    TextView iconPostingcontentLookcontentReplyButton1;
    @BindView(R.id.icon_postingcontent_delete_ReplyButton1)
    TextView iconPostingcontentdeleteReplyButton1;
    @BindView(R.id.icon_postingcontent_Reportbutton_ReplyButton12)
    TextView iconPostingcontentReportbuttonReplyButton1;
    @BindView(R.id.icon_postingcontent_delete_ReplyButton2)
    TextView iconPostingcontentdeleteReplyButton2;
    @BindView(R.id.layoutPostingcontent_ForumReplyThemecontent)
    RelativeLayout layoutPostingcontentForumReplyThemecontent;
    @BindView(R.id.forum_reeply_theme_textview2)
    TextView forumReeplyThemeTextview2;
    @BindView(R.id.layoutPostingForumRepleItembuttom)
    RelativeLayout layoutPostingForumRepleItembuttom;

    /**
     * Row holding the link and audio shortcuts; bindTopicView shows it only when parsing the reply
     * text finds at least one span.
     */
    @BindView(R.id.look_content_parse)
    LinearLayout lookContentParse;
    @BindView(R.id.look_content_urls)
    TextView lookContentUrls;
    @BindView(R.id.look_content_videos)
    TextView lookContentVideos;

    /**
     * Opens the operation log; visible only when the reply carries a non-empty last-operation
     * text.
     */
    @BindView(R.id.look_topic_log)
    TextView lookTopicLog;
    @BindView(R.id.last_op_content)
    TextView lastOpContent;

    @BindView(R.id.more_btn)
    ImageView moreBtn;

    /**
     * Mini player bar, driven entirely by MusicEvent in onEvent.
     */
    @BindView(R.id.view_music_view)
    RelativeLayout musicView;
    @BindView(R.id.view_progress_bar)
    CircleProgressView progressBar;
    @BindView(R.id.view_music_title)
    TextView titleView;

    @BindView(R.id.next_btn)
    ImageView playBtn;

    @BindView(R.id.only_look_land_btn)
    TextView onlyLookLandButton;
    @BindView(R.id.more_select_operation)
    LinearLayout moreSelectOperation;

    /**
     * Built on the first showReplyDialog call and kept, so a draft and its flags survive between
     * openings.
     */
    private DMReplyDialog replyDialog;//回复窗口,重用
    /**
     * The reply on screen; every loadTopic replaces it and most click branches read it, so they
     * rely on a load having finished.
     */
    Topic topic;
    /**
     * The thread's opening post; supplies the title, the thread starter's id and the no-reply
     * flag.
     */
    private Topic firstTopic;
    private String title;
    private UserThemePresenter topicPresenter;
    /**
     * Whether the current user has liked this reply; taken from the topic state on each bind and
     * flipped after each successful toggle.
     */
    private boolean zaned = false;
    /**
     * True when the reply's state reports blacklist or forbidden; checked when a reply is sent.
     */
    private boolean forbidden = false;//是否被楼主拉黑了
    /**
     * postUserId is the thread starter's id, compared with the reply author to show the 楼主 badge,
     * and stays 0 if the thread has no post user; replyTargetId is 0 to answer this floor, or the
     * id of the sub-reply chosen in onTopicClick.
     */
    private int postUserId, replyTargetId;//楼主id

    /**
     * Set once a MusicEvent reports progress above 0; onDestroy releases the shared player only in
     * that case.
     */
    private boolean musicActive = false;//是否唤起了消息播放的ui

    @OnClick({R.id.icon_postingcontent_clicklikebutton_reply_button,
            R.id.icon_postingcontent_rewardbutton_reply_button,
            R.id.layout_posting_forum_reple_itembuttom, R.id.topFloorView,
            R.id.editReplyView, R.id.icon_postingcontent_copybutton_reply_button,
            R.id.icon_postingcontent_reportbutton_reply_button, R.id.icon_postingcontent_lookcontent_reply_button,
            R.id.icon_postingcontent_discuss_reply_button, R.id.icon_postingcontent_deletebutton_reply_button2,
            R.id.icon_postingcontent_deletebutton_reply_button, R.id.common_toolbar_icon, R.id.item_reply_theme_textview, R.id.playBtn, R.id.lookTopicLog,
            R.id.moreBtn, R.id.onlyLookLandButton})
    public void onClick(View view) {
        // One handler serves every bound button and switches on the clicked view's id.
        int vId = view.getId();
        switch (vId) {
            case R.id.common_toolbar_icon:
                onBackPressed();

                break;
            case R.id.lookTopicLog:
                // Opens the operation log of this reply, not of the whole thread.
                ForumLogActivity.start(this, topic.getId());

                break;
            case R.id.playBtn:
                // The player is a shared singleton, so this pauses or resumes whatever track is
                // current, even one started elsewhere.
                AudioPlayer player = AudioPlayer.getInstance();
                player.togglePlayPause();
                break;
            case R.id.layout_posting_forum_reple_itembuttom:
                // Author row: for the user's own reply, an admin goes to the profile page and
                // anyone else goes to their own posts; another user's reply opens that user's
                // details, along with the section id, the reply id and whether tid is above 0.
                if (topic.getPostUser().getId() == DMGroupApp.getUserInfo().getUserId()) {
                    if (GroupUtils.isAdmin()) {
                        startActivity(new Intent(this, PersonalProfileActivity.class));
                    } else {
                        GroupUtils.openActivity(this, ForumMyPostingActivity.class);
                    }
                } else {
                    FriendDetailsActivity.startForPost(this, topic.getFid(), topic.getPostUser(), topic.getId(), topic.getTid() > 0);
                }

                break;
            case R.id.icon_postingcontent_clicklikebutton_reply_button:

                // The like counter is changed locally by ±1 instead of reloading. Example: zan 5
                // and zaned false; on success zaned turns true, zan becomes 6, the button reads
                // "取消赞" and its description is "取消赞，6". The request is given the state from before
                // the flip.
                GroupUtils.toggleZan(this, new PageStateListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onLoaded() {
                        zaned = !zaned;
                        topic.setZan(topic.getZan() + (zaned ? 1 : -1));
                        iconPostingcontentClicklikebuttonReplyButton1.setText(zaned ? "取消赞" : "点赞");
                        iconPostingcontentClicklikebuttonReplyButton1.setContentDescription(iconPostingcontentClicklikebuttonReplyButton1.getText() + "，" + topic.getZan());

                        //颜色
                        iconPostingcontentClicklikebuttonReplyButton1.setTextColor(ContextCompat.getColor(ThemeReplyContentActivity.this, zaned ? R.color
                                .white : R.color.white_85));

                        //底色和背景
                        iconPostingcontentClicklikebuttonReplyButton1.setBackgroundResource(zaned ? R.drawable
                                .red_round : R.drawable.blue_like_round);

                        // Broadcasts the new liked state for this reply id to other subscribers,
                        // then redraws the counter line.
                        RxBus.getInstance().postWithKey(UserTopicStateEvent.class, new UserTopicStateEvent(topic.getId(), zaned,
                                null));
                        bindCounters();
                    }
                }, topic.getId(), zaned);

                break;
            case R.id.item_reply_theme_textview:
                // Opens the full thread and passes its type description, or null when the thread
                // has no type.
                ThemeContentActivity.start(this, firstTopic.getId(),
                        firstTopic.getTopicType() != null ? firstTopic.getTopicType().getDescription() : null);
                break;
            case R.id.icon_postingcontent_lookcontent_reply_button:
                // Opens the sub-reply list, passing this reply as "landTopic" along with the
                // thread.
                Intent intent3 = new Intent(ThemeReplyContentActivity.this, ThemeReplyListActivity.class);
                intent3.putExtra("landTopic", topic);
                intent3.putExtra("firstTopic", firstTopic);
                startActivity(intent3);

                break;
            case R.id.topFloorView:
                // The pin state is captured when the button is clicked; confirming sends 0 when
                // unpinning and 3 otherwise, and the callback receives the old state.
                final boolean contains = topic.isTopFloor();
                DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
                builder.setContent("确定要" + (contains ? "取消置顶" : "置顶楼层") + "吗？");
                //置顶楼层
                builder.setLeftCallback(() -> HttpMethods.getInstance().setTopFloor(
                        new TopFloorCallback(ThemeReplyContentActivity.this, ThemeReplyContentActivity.this, contains),
                        contains ? 0 : 3, GroupUtils.getToken(),
                        null, topic.getId()));
                builder.build().show();
                break;
            case R.id.onlyLookLandButton:
                //广播楼主id

                int lookUid = getIntent().getIntExtra("lookUserId", 0);
                // With no "lookUserId" filter active, the author's id is broadcast to turn the
                // filter on; with one active, 0 is broadcast to clear it. The screen then closes.
                RxBus.getInstance().postWithKey(OnlyLookLandEvent.class, new OnlyLookLandEvent(lookUid == 0 ? topic.getPostUser
                        ().getId() : 0));
                finish();
                break;
            case R.id.moreBtn:
                DMMusicPlayDialog.openPlayer(this);

                break;
            case R.id.icon_postingcontent_deletebutton_reply_button: //恢复单个回复和删除
                // Regular users can only delete, and only a reply that is not yet deleted; for a
                // reply already deleted nothing happens. Moderators of the section and admins
                // restore a deleted reply, or delete a normal one after giving a reason.
                boolean banJing = false;
                if (!GroupUtils.isAdmin() && !DMGroupApp.isModerator(topic.getFid())) {
                    //普通版友
                    if (topic.getDeleteType() == TopicDeleteType.NORMAL) banJing = true;
                } else {
                    //版主和管理员才能操作恢复
                    if (topic.getDeleteType() != TopicDeleteType.NORMAL) {
                        showRestoreDialog();
                        // Leaves the switch so the restore path never reaches the delete code
                        // below.
                        break;
                    } else {
                        banJing = true;
                    }
                }

                if (banJing) {
                    //删除该回复
                    if (!GroupUtils.isAdmin() && !DMGroupApp.isModerator(topic.getFid())) {
                        //普通版友
                        GroupUtils.deleteReplies(this, null, GroupUtils.getToken(), topic.getId(), true, null,
                                "确实要删除该回复吗？");
                    } else {
                        //版主和管理员
                        DeleteReasonActivity.start(this, topic.getId(), null);
                    }
                }


                break;
            case R.id.icon_postingcontent_deletebutton_reply_button2:
                //删除该用户在该帖子下的所有回复

                if (!GroupUtils.isAdmin() && !DMGroupApp.isModerator(topic.getFid())) {
                    //普通版友
                    GroupUtils.deleteReplies(this, null, GroupUtils.getToken(), topic.getId(),
                            false, 0, "确定要删除您在该帖下的所有回复吗？");
                } else {
                    //版主和管理员
                    DeleteReasonActivity.startWithMessage(this, topic.getId(), 0, "确定要删除此用户在该帖下的所有回复吗？");
                }

                break;
            case R.id.icon_postingcontent_discuss_reply_button:
                //回复该贴
                replyTargetId = 0;

                // replyTargetId was reset just above so the reply goes to this floor and not to a
                // sub-reply picked earlier.
                showReplyDialog();
                break;

            case R.id.icon_postingcontent_reportbutton_reply_button:

                //举报
                if (GroupUtils.getUserId() == 0) {
                    LoginActivity.showLoginRequiredDialog(this);
                    return;
                }

                // Records an analytics event, then opens the report screen for this reply id.
                MobclickAgent.onEvent(this, "Report_Floor");
                Intent intent2 = new Intent(this, ReportPostActivity.class);
                intent2.putExtra("postId", topic.getId());
                startActivity(intent2);

                break;


            case R.id.editReplyView:
                //编辑回复
                EditThemeContentActivity.start(this, topic);

                break;
            case R.id.icon_postingcontent_copybutton_reply_button:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw content from the model, not the parsed text shown on screen.
                ClipData mClipData = ClipData.newPlainText("topic copy content", topic.getContent());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showError("复制成功");

                break;
            case R.id.icon_postingcontent_rewardbutton_reply_button:
                // Same guest check as for reporting: rewarding needs a logged-in user.
                if (GroupUtils.getUserId() == 0) {
                    LoginActivity.showLoginRequiredDialog(this);
                    return;
                }

                //打赏
                MobclickAgent.onEvent(this, "Reward_Topic");
                // Logs the reward analytics event and opens the reward screen for this reply id.
                Intent intent = new Intent(this, RewardActivity.class);
                intent.putExtra("postId", topic.getId());
                startActivity(intent);
                break;


        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        commonToolbarTitle.setText(R.string.title_Postingcontent);
        commonToolbarIcon.setImageResource(R.mipmap.theme_reply_to);
        // The reply layout stays hidden until bindTopicView has data and makes it visible.
        activityForumItemReplyLayout.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        firstTopic = (Topic) getIntent().getSerializableExtra("firstTopic");
        topic = (Topic) getIntent().getSerializableExtra("topic");

        // The thread is needed before the reply can be loaded, so when it was not passed it is
        // fetched by "firstTopicId" (default 0), and initTopic runs on success.
        if (firstTopic == null) {

            loadFirstTopic(getIntent().getIntExtra("firstTopicId", 0));
        } else {
            initTopic();
        }
    }

    /**
     * Requires firstTopic to be set; records the title and the thread starter's id, then loads the
     * reply so that the view binds with fresh data.
     */
    private void initTopic() {
        title = firstTopic.getTitle();
        if (firstTopic.getPostUser() != null)
            postUserId = firstTopic.getPostUser().getId();
        // With no reply passed in, its id comes from the "tid" extra, defaulting to 0.
        if (topic == null) loadTopic(getIntent().getIntExtra("tid", 0));
        else loadTopic(topic.getId());
    }

    /**
     * Binds every view from topic and ends by loading page 1 of sub-replies. It runs after each
     * successful loadTopic, so it resets all state-dependent views each time.
     */
    private void bindTopicView() {

        if (topic == null) return;
        // The look-content button shows only when the reply has sub-replies and is not flagged
        // reply_new; the same rule is applied again further down.
        if (!topic.isReply_new() && topic.getReplies() > 0)
            iconPostingcontentLookcontentReplyButton1.setVisibility(View.VISIBLE);
        else iconPostingcontentLookcontentReplyButton1.setVisibility(View.GONE);

        // Builds the author row's accessibility description. Example: nickname A, pinned, thread
        // starter, tag T → "A" then "，置顶楼" then ",楼主" then ",T", giving "A，置顶楼,楼主,T".
        StringBuilder builder = new StringBuilder();

        // Uses the thread title, or the "postTitle" extra when the thread had no title.
        itemReplyThemeTextview.setText("原帖：" + (title == null ? getIntent().getStringExtra("postTitle") : title));
        iconPostingcontentThemeReplyAppellationImageview.setImageResource(GroupUtils.getGenderIcon(topic.getPostUser()
                .getGender()));
        bindCounters();//点赞评论浏览打赏那块

        iconPostingcontentThemeReplyAppellationTextview.setText(topic.getPostUser().getNickname());
        if (builder.length() > 0) builder.append(",");
        builder.append(topic.getPostUser().getNickname());
        if (topic.isTopFloor()) {
            builder.append("，置顶楼");
        }
        //头像旁边的等级徽章
        iconPostingcontentLableReplyImage.setImageResource(GroupUtils.getLevelIcon(topic.getPostUser().getLevel
                ()));

        // Shows the 楼主 badge when the reply's author is the thread starter.
        if (postUserId == topic.getPostUser().getId()) {
            iconPostingcontentLabelReplyButton.setText("楼主");
            iconPostingcontentLabelReplyButton.setVisibility(View.VISIBLE);
            iconPostingcontentLabelReplyButton.setBackgroundResource(R.drawable.red_leizhu_round);
            if (builder.length() > 0) builder.append(",");
            builder.append("楼主");
        } else iconPostingcontentLabelReplyButton.setVisibility(View.GONE);

        // Holds 版主 or 副版主; the main moderator map is checked first, so it wins if both match.
        String typeText = null;

        // The moderator maps are keyed by section id. A section with no entry maps to 0, which
        // matches no user, so the vice-moderator map is still checked.
        try {
            if (topic.getPostUser().getId() == DMGroupApp.getModerators().getOrDefault(topic.getFid(), 0)) {
                typeText = "版主";
            } else if (topic.getPostUser().getId() == DMGroupApp.getViceModerators().getOrDefault(topic.getFid(), 0)) {
                typeText = "副版主";
            }
        } catch (NullPointerException ex) {
            //发帖人为空
        }

        // With a tag, the tag view shows the tag and the role label goes only into the
        // description, e.g. tag T with 版主 gives "T,版主". Without a tag, the role label itself fills
        // the tag view.
        if (null != topic.getPostUser() && !TextUtils.isEmpty(topic.getPostUser().getTag())) {
            iconPostingcontentTagThemeButton.setVisibility(View.VISIBLE);
            iconPostingcontentTagThemeButton.setText(topic.getPostUser().getTag());
            if (builder.length() > 0) builder.append(",");
            if (typeText != null) {
                builder.append(topic.getPostUser().getTag());
                builder.append(",");
                builder.append(typeText);
            } else
                builder.append(topic.getPostUser().getTag());
        } else {
            if (typeText != null) {
                iconPostingcontentTagThemeButton.setVisibility(View.VISIBLE);
                iconPostingcontentTagThemeButton.setText(typeText);
                if (builder.length() > 0) builder.append(",");
                builder.append(typeText);
            } else
                iconPostingcontentTagThemeButton.setVisibility(View.GONE);
        }

        // The last-operation text is shown and also added to the description.
        if (Fusion.isEmpty(topic.getLastOp())) {
            lastOpContent.setVisibility(View.GONE);
        } else {
            lastOpContent.setVisibility(View.VISIBLE);
            lastOpContent.setText(topic.getLastOp());
            if (builder.length() > 0) builder.append(",");
            builder.append(topic.getLastOp());
        }

        layoutPostingForumRepleItembuttom.setContentDescription(builder.toString());
        // A normal reply shows its content, or its abstract when the content is null, and can be
        // replied to. A deleted reply hides the reply button; staff still see its content and
        // everyone else sees a placeholder.
        if (topic.getDeleteType() == TopicDeleteType.NORMAL) {
            iconPostingcontentThemeReplyContentTextview.setText(topic.getContent() == null ? topic.getAbstr
                    () : topic.getContent());
            iconPostingcontentDiscussReplyButton1.setVisibility(View.VISIBLE);
        } else {
            iconPostingcontentDiscussReplyButton1.setVisibility(View.GONE);
            if (GroupUtils.isAdmin() || DMGroupApp.isModerator(topic.getFid())) {
                iconPostingcontentThemeReplyContentTextview.setText(topic.getContent());
            } else {
                iconPostingcontentThemeReplyContentTextview.setText("该回复已被删除");
            }
        }


        List<BaseListItem> urlItems = new ArrayList<BaseListItem>();
        List<BaseListItem> videoItems = new ArrayList<BaseListItem>();

        PostTopicContentParse.ParseResult parseContent = null;
        // Links and media are parsed only when the reply needs neither playing nor replying;
        // tapping a parsed span opens it as a URL.
        if (!topic.isNeedPlay() && !topic.isNeedReply()) {
            parseContent = PostTopicContentParse.parseContent(this, false, iconPostingcontentThemeReplyContentTextview.getText(),
                (isSpace, content) -> GroupUtils.openUrl(ThemeReplyContentActivity.this, content));
        }

        // Parse results are keyed by type: key 0 holds links, and the key 1 list is handed on with
        // audio true, so its entries become player tracks.
        if (parseContent == null || Fusion.isEmpty(parseContent.getSpansByType())) {
            lookContentParse.setVisibility(View.GONE);
        } else {
            iconPostingcontentThemeReplyContentTextview.setText(parseContent.getText());
            lookContentParse.setVisibility(View.VISIBLE);

            List<BaseListItem> urls = parseContent.getSpansByType().getOrDefault(0, null);
            if (!Fusion.isEmpty(urls)) {
                urlItems.addAll(urls);
                // With exactly one link, the button's description names that link.
                if (urls.size() == 1) {
                    lookContentUrls.setContentDescription("打开" + urls.get(0).getItem());
                }
                lookContentUrls.setVisibility(View.VISIBLE);
                lookContentUrls.setOnClickListener(v -> {
                    showLinkOrAudioList(urls, false);
                });
            } else {
                lookContentUrls.setVisibility(View.GONE);
            }

            List<BaseListItem> videos = parseContent.getSpansByType().getOrDefault(1, null);
            if (!Fusion.isEmpty(videos)) {
                videoItems.addAll(videos);
                if (videos.size() == 1) {
                    lookContentVideos.setContentDescription("播放" + videos.get(0).getItem());
                }
                lookContentVideos.setVisibility(View.VISIBLE);
                lookContentVideos.setOnClickListener(v -> {
                    showLinkOrAudioList(videos, true);
                });
            } else {
                lookContentVideos.setVisibility(View.GONE);
            }
        }

        // The content description has the reply time appended after whatever text is now
        // displayed.
        iconPostingcontentThemeReplyContentTextview.setContentDescription(iconPostingcontentThemeReplyContentTextview.getText().toString() + ",回复于" + GroupUtils.formatTime(topic.getCdate()));

        // Tapping the content opens a chooser over the parsed links and media, but only when
        // something was parsed.
        if (!Fusion.isEmpty(urlItems) || !Fusion.isEmpty(videoItems)) {
            iconPostingcontentThemeReplyContentTextview.setOnClickListener(v -> DMListDialog.showMediaChooser(ThemeReplyContentActivity.this, urlItems, videoItems));
        }

        iconPostingcontentDiscussReplyButton1.setContentDescription("回复，" + topic.getReplies());
        iconPostingcontentClicklikebuttonReplyButton1.setContentDescription(iconPostingcontentClicklikebuttonReplyButton1.getText() + "，" + topic.getZan());
        // The reward count here is the play count, the same figure bindCounters labels 打赏.
        iconPostingcontentRewardbuttonReplyButton1.setContentDescription("打赏，" + topic.getPlayCount());
        iconPostingcontentThemeReplyContentShowtime.setText("回复于 " + GroupUtils.formatTime(topic.getCdate()));

        // Regular users never see either delete button; staff see both, with the single one
        // labelled 删除 or 恢复 according to the delete state, matching the branches in onClick.
        if (!DMGroupApp.isModerator(topic.getFid()) && !GroupUtils.isAdmin()) {
            if (topic.getPostUser().getId() == GroupUtils.getUserId()) {
                if (topic.getDeleteType() == TopicDeleteType.NORMAL) {
                    iconPostingcontentdeleteReplyButton1.setVisibility(View.GONE);
                } else {
                    iconPostingcontentdeleteReplyButton1.setVisibility(View.GONE);
                }
            } else {
                iconPostingcontentdeleteReplyButton1.setVisibility(View.GONE);
            }

            iconPostingcontentdeleteReplyButton2.setVisibility(View.GONE);
        } else {
            if (topic.getDeleteType() == TopicDeleteType.NORMAL) {
                iconPostingcontentdeleteReplyButton1.setVisibility(View.VISIBLE);
                iconPostingcontentdeleteReplyButton1.setText("删除");
            } else {
                iconPostingcontentdeleteReplyButton1.setText("恢复");
                iconPostingcontentdeleteReplyButton1.setVisibility(View.VISIBLE);
            }

            iconPostingcontentdeleteReplyButton2.setVisibility(View.VISIBLE);
        }

        //产生引用关系判断
        if (topic.getReplies() > 0 && !topic.isReply_new())
            iconPostingcontentLookcontentReplyButton1.setVisibility(View.VISIBLE);
        else
            iconPostingcontentLookcontentReplyButton1.setVisibility(View.GONE);


        if (Fusion.isEmpty(topic.getLastOp())) {
            lookTopicLog.setVisibility(View.GONE);
        } else {
            lookTopicLog.setVisibility(View.VISIBLE);
        }

        // The button's label depends on whether the screen is already filtered to this author.
        if (getIntent().getIntExtra("lookUserId", 0) == topic.getPostUser().getId()) {
            onlyLookLandButton.setText("查看全部楼层");
        } else {
            onlyLookLandButton.setText("只看他");
        }


        activityForumItemReplyLayout.setVisibility(View.VISIBLE);
        // When the reply has no state, zaned and forbidden keep their previous values; otherwise
        // both are refreshed and the like button is restyled.
        if (topic.getState() != null) {
            zaned = topic.getState().isZaned();

            forbidden = topic.getState().isBlacklist();
            forbidden = forbidden || topic.getState().isForbidden();

            //颜色
            iconPostingcontentClicklikebuttonReplyButton1.setText(zaned ? "取消赞" : "点赞");
            iconPostingcontentClicklikebuttonReplyButton1.setTextColor(ContextCompat.getColor(ThemeReplyContentActivity.this, zaned ? R.color
                    .white : R.color.white_85));

            //底色和背景
            iconPostingcontentClicklikebuttonReplyButton1.setBackground(zaned ? ContextCompat.getDrawable(ThemeReplyContentActivity
                    .this, R.drawable.red_round) : ContextCompat.getDrawable(ThemeReplyContentActivity.this, R.drawable
                    .blue_like_round));
            iconPostingcontentClicklikebuttonReplyButton1.setContentDescription(iconPostingcontentClicklikebuttonReplyButton1.getText() + "，" + topic.getZan());
        }

        // The pin button is for admins and moderators of the reply's section, and its label
        // follows the current pin state.
        if (!(GroupUtils.isAdmin() || DMGroupApp.isModerator(topic.getSection().getId()))) {
            topFloorView.setVisibility(View.GONE);
        } else {
            topFloorView.setVisibility(View.VISIBLE);
            topFloorView.setText(topic.isTopFloor() ? "取消置顶" : "置顶楼层");
        }

        // Editing is open to admins, or to the author when the reply allows edits, and never to a
        // deleted reply.
        if (GroupUtils.isAdmin() || (topic.isCanEdit() && topic.getPostUser().getId() == GroupUtils.getUserId())) {
            if (topic.getDeleteType() == TopicDeleteType.NORMAL) {
                editReplyView.setVisibility(View.VISIBLE);
            } else {
                editReplyView.setVisibility(View.GONE);
            }
        } else {
            editReplyView.setVisibility(View.GONE);
        }

        ((ThemeContentAdapter) topicPresenter.createAdapter()).setFirstTopic(firstTopic);
        // The sub-reply list is keyed by this reply's id; every rebind, including reloads caused
        // by events, restarts it at page 1.
        topicPresenter.setForumId(topic.getId());

        topicPresenter.loadPage(1);

    }

    /**
     * 显示恢复对话框
     */
    private void showRestoreDialog() {
        // Confirming calls restoreTopic for this reply; there is no undo from this screen.
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setContent("确定要恢复该帖吗？");
        builder.setLeftButton("恢复", () -> GroupUtils.restoreTopic(this,
                topic.getId(),
                "恢复"));

        DMAlertDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * The visible line uses compact counts from formatCount, while the description gives the raw
     * numbers.
     */
    private void bindCounters() {
        forumReeplyThemeTextview2.setText(String.format("%s打赏 %s评 %s阅 %s赞", GroupUtils.formatCount(topic
                        .getPlayCount()), GroupUtils.formatCount(topic.getReplies()),
                GroupUtils.formatCount(topic.getTraffic()), GroupUtils.formatCount(topic.getZan())));
        forumReeplyThemeTextview2.setContentDescription(String.format("打赏%s,回复%s,浏览%s,点赞%s", topic.getPlayCount(),
                topic.getReplies(), topic.getTraffic(),
                topic.getZan()));
    }

    /**
     * Checks run in order: the thread's no-reply flag first, then the guest check, and only then
     * the dialog opens.
     */
    private void showReplyDialog() {
        //1.如果楼主设置了禁止回复
        if (firstTopic.isNotReply()) {
            ToastUtils.showWarning("楼主设置了禁止回复");
        } else if (GroupUtils.getUserId() == 0) {
            //2.如果当前是游客身份，跳转到登录页面
            LoginActivity.showLoginRequiredDialog(this);
        } else {
            //3.否则，弹出回复内容
            if (replyDialog == null) {

                // The draft key lets unsent text be kept under "THEME_SAVEINSTANCE".
                DMReplyDialog.Builder textBuilder = DMReplyDialog.Builder.create(this);
                textBuilder.setDraftKey("THEME_SAVEINSTANCE");

                textBuilder.setCallback((message, flatMobile, flatPlay) -> {
                    // A blocked user gets a warning and the callback returns true; empty text
                    // warns and returns false.
                    if (forbidden) {
                        ToastUtils.showWarning("您已被楼主屏蔽，无法回复他的帖子！");
                        return true;
                    }
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.showWarning("输入的内容不能为空");
                        return false;
                    }

                    // replyTargetId is read when the reply is sent, not when the dialog was built,
                    // so the reused dialog always targets the latest choice. Success clears the
                    // input, and the name callback writes a user name into it.
                    topicPresenter.replyToPost(topic.getId(), message,
                            GroupUtils.getToken(), flatPlay, flatMobile,
                            () -> replyDialog.clearContent(), replyTargetId, (userName) -> replyDialog.setContent
                                    (userName), null);

                    return false;
                });
                replyDialog = textBuilder.build();

            } else replyDialog.resetFlags();


            replyDialog.show();
        }
    }

    /**
     * On success stores the thread and continues with initTopic; no other outcome is handled here.
     */
    private void loadFirstTopic(int tid) {
        HttpMethods.getInstance().getTopicById(new ResponseSubscriber<DataResponse<Topic>>(
                ThemeReplyContentActivity.this) {

            @Override
            protected void onSuccess(DataResponse<Topic> data) {
                firstTopic = data.getObject();
                ThemeReplyContentActivity.this.initTopic();
            }

        }, GroupUtils.getToken(), tid);
    }

    /**
     * Replaces the reply and rebinds the whole view; used for the first load and again after reply
     * or reward events.
     */
    private void loadTopic(int tid) {
        HttpMethods.getInstance().getTopicById(new ResponseSubscriber<DataResponse<Topic>>(
                ThemeReplyContentActivity.this) {

            @Override
            protected void onSuccess(DataResponse<Topic> data) {
                topic = data.getObject();
                bindTopicView();
            }

        }, GroupUtils.getToken(), tid);
    }

    @Override
    public BaseListPresenter getPresenter() {
        // Created once on first request and reused; bindTopicView calls it through the field.
        if (topicPresenter == null) {
            topicPresenter = new UserThemePresenter(this, this);
        }
        return topicPresenter;
    }

    @Override
    public void onBackPressed() {
        // Any open reply dialog is dismissed after the base back handling.
        super.onBackPressed();
        if (replyDialog != null)
            replyDialog.dismiss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a player this screen saw making progress is released.
        if (musicActive)
            AudioPlayer.getInstance().release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_postingcontent_forum_reply;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_Postingcontent);
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull-to-refresh spinner once the presenter finishes.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefresh) {
        swipeRefreshLayout.setOnRefreshListener(onRefresh);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {

        // A tapped sub-reply opens another instance of this screen for it, passing the same
        // thread, with request code 9.
        return (adapter, view, position) -> {
            Topic mTopic = (Topic) adapter.getItem(position);
            Intent intent = new Intent(ThemeReplyContentActivity.this, ThemeReplyContentActivity.class);
            intent.putExtra("topic", mTopic);
            intent.putExtra("firstTopic", firstTopic);
            startActivityForResult(intent, 9);
        };
    }

    @Override
    public void onTopicClick(BaseQuickAdapter adapter, View view, int position,
                             Boolean flag) {

        Topic mTopic = (Topic) adapter.getItem(position);
        if (mTopic == null) return;
        int vId = view.getId();
        // A true flag sends any click down the reply path, whichever view was tapped.
        if (flag != null && flag) vId = R.id.theme_item_huifu;

        switch (vId) {
            case R.id.theme_item_onlysee:

                // Switches the presenter's filter on or off for that sub-reply's author.
                topicPresenter.toggleUserFilter(mTopic.getPostUser().getId());
                break;
            case R.id.theme_item_huifu:
                // Targets the tapped sub-reply, so the next reply sent answers it.
                replyTargetId = mTopic.getId();

                showReplyDialog();
                break;
            case R.id.theme_item_set_one:
                // The pin state is captured before the dialog; confirming asks the presenter for
                // the opposite state.
                final boolean wasTopFloor = mTopic.isTopFloor();

                DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
                builder.setContent("确定要" + (wasTopFloor ? "取消置顶" : "置顶楼层") + "吗？");
                builder.setLeftCallback(() -> topicPresenter.setTopped(!wasTopFloor, mTopic.getId()));
                builder.build().show();
                break;

        }


    }

    @Override
    public void showAdverts(List<Advert> adverts) {

    }

    @Override
    public void showPage(int pageSize) {

    }

    @Override
    public void updateTopic(Topic topic, int index, Integer action) {

    }


    /**
     * 订阅过的事件分发
     */
    @Override
    public void onEvent(Object o) {
        // The bar is shown for every music event and then adjusted: state 0 hides it, 1 shows the
        // pause icon, 4 resets progress and shows play, -2 leaves the icon as it is, and any other
        // state shows play.
        if (o instanceof MusicEvent) {
            MusicEvent event = (MusicEvent) o;
            int state = event.getState();
            musicView.setVisibility(View.VISIBLE);
            titleView.setText(AudioPlayer.getInstance().getCurrentTitle());
            switch (state) {
                case -2:
                    break;
                case 0:
                    musicView.setVisibility(View.GONE);
                    break;
                case 1:
                    playBtn.setContentDescription("点击暂停");
                    playBtn.setImageResource(R.mipmap.theme_reply_stop_voice);
                    break;
                case 4:
                    progressBar.setProgress(0);
                    progressBar.setContentDescription("播放完成");
                    playBtn.setContentDescription("点击播放");
                    playBtn.setImageResource(R.mipmap.theme_reply_play);
                    break;
                default:
                    playBtn.setContentDescription("点击播放");
                    playBtn.setImageResource(R.mipmap.theme_reply_play);
                    break;
            }

            // Progress is in milliseconds; the description uses seconds, e.g. 65000 becomes
            // formatDuration(65).
            if (event.getProgress() > 0) {
                musicActive = true;
                progressBar.setMaxProgress(event.getMaxProgress());
                progressBar.setProgress(event.getProgress());
                progressBar.setContentDescription("当前" + GroupUtils.formatDuration(event.getProgress() / 1000));
            }

        } else if (o instanceof TopicReplyOrRewardEvent) {
            // A reply or reward changed the counts, so the reply is fetched again and rebound.
            loadTopic(topic.getId());

        } else if (o instanceof UserTopicStateEvent) {
            UserTopicStateEvent event = (UserTopicStateEvent) o;
            // Closes the screen when the event reports a deletion; other state events are ignored
            // here.
            if (event.getDelete() != null && event.getDelete())
                finish();

        }
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig config) {
        // Turns event delivery on and registers providers for the three event types that onEvent
        // handles.
        setEventEnabled(true);
        super.configure(config);
        ensureProvider(UserTopicStateEvent.class);
        ensureProvider(MusicEvent.class);
        ensureProvider(TopicReplyOrRewardEvent.class);
    }

    /**
     * Empty input does nothing. Several items open a picker, while one item is played or opened at
     * once. Example: three audio items, tap the second → a playlist of all three starting at index
     * 1.
     */
    private void showLinkOrAudioList(List<BaseListItem> items, boolean audio) {
        if (Fusion.isEmpty(items)) return;
        if (items.size() > 1) {
            DMListDialog.showList(this, audio ? "查看音频" : "查看链接", items, (adapter,
                                                                          position, item) -> {
                if (audio) {
                    List<AudioPlayer.Track> playlist = new ArrayList<>();
                    Stream.of(items).forEach(i -> {
                        // Each track is built from the item's text and its entity, cast to a
                        // String.
                        playlist.add(new AudioPlayer.Track(i.getItem(), (String) i.getEntity()));
                    });

                    AudioPlayer player = AudioPlayer.getInstance();
                    player.setPlaylist(playlist, position);
                    player.playCurrent();
                } else {
                    // A link choice opens only the tapped entry's URL.
                    String link = (String) item.getEntity();
                    GroupUtils.openUrl(this, link);
                }

                return true;
            });
        } else {
            if (audio) {
                List<AudioPlayer.Track> playlist = new ArrayList<>();
                Stream.of(items).forEach(i -> {
                    playlist.add(new AudioPlayer.Track(i.getItem(), (String) i.getEntity()));
                });

                AudioPlayer player = AudioPlayer.getInstance();
                player.setPlaylist(playlist, 0);
                player.playCurrent();
            } else {
                // A single link opens directly, with no picker.
                GroupUtils.openUrl(this, (String) items.get(0).getEntity());
            }
        }
    }
}
