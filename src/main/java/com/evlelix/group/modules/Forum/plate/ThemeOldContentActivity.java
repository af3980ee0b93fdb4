/*
 * Shows a single reply from an older forum topic as a read-only card: the original post's title,
 * the poster's badges, the reply text, and any links or audio parsed out of that text. initViews
 * reads the intent and hides the editing and moderation buttons. It then either binds the reply it
 * was passed or fetches the reply by id through loadTopic; both paths end in bindReplyCard. Parsed
 * link and audio spans open through showContentOptions or a media chooser. A mini player bar
 * follows MusicEvent updates in onEvent, and onDestroy releases the shared AudioPlayer only after
 * playback progress was seen.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.forum.entity.TopicOld;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMListDialog;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.utils.PostTopicContentParse;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.CircleProgressView;
import com.evlelix.group.event2.MusicEvent;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看主题内容
 *
 */

public class ThemeOldContentActivity extends BaseActivity {

    /**
     * The reply being shown. It is null until the intent supplies it or loadTopic returns, and
     * bindReplyCard does nothing while it is null.
     */
    private TopicOld topic;
    /**
     * The original post, taken from the intent extra "firstTopic". Its title and poster id drive
     * the header line and the 楼主 badge.
     */
    private TopicOld firstTopic;
    TextView itemReplyThemeTextview;
    ImageView iconPostingcontentThemeReplyAppellationImageview;
    TextView iconPostingcontentThemeReplyAppellationTextview;
    ImageView iconPostingcontentLableReplyImage;
    TextView iconPostingcontentLabelReplyButton;
    RelativeLayout layoutPostingForumRepleItembuttom;
    TextView iconPostingcontentThemeReplyContentTextview;
    TextView iconPostingcontentThemeReplyContentShowtime;
    TextView forumReeplyThemeTextview2;
    TextView iconPostingcontentDiscussReplyButton1;
    TextView iconPostingcontentClicklikebuttonReplyButton1;
    TextView iconPostingcontentRewardbuttonReplyButton1;
    TextView iconPostingcontentCopybuttonReplyButton1;
    TextView iconPostingcontentCopybuttonReplyButton0;
    TextView iconPostingcontentReportbuttonReplyButton1;
    LinearLayout moreSelectOperation;
    RelativeLayout layoutPostingcontentForumReplyThemecontent;
    RelativeLayout itemReplyLayout;
    TextView iconPostingcontentTagThemeButton;
    TextView iconPostingcontentLookcontentReplyButton1;
    TextView iconPostingcontentdeleteReplyButton1;
    LinearLayout activityForumItemReplyLayout;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView iconPostingcontentdeleteReplyButton2;
    TextView onlyLookLandButton;
    LinearLayout lookContentParse;
    TextView lookContentUrls;
    TextView lookContentVideos;
    RelativeLayout musicView;
    /**
     * Poster id of the original post. It stays 0 when firstTopic has no post user, and then the 楼主
     * badge shows only for a reply whose poster id is 0.
     */
    private int postUserId;
    ImageView playBtn;
    TextView titleView;
    CircleProgressView progressBar;
    ImageView moreBtn;
    TextView topFloorView;
    TextView editReplyView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once onEvent sees a positive playback position; onDestroy releases the player only when
     * it is true.
     */
    private boolean hasPlaybackProgress = false;
    /**
     * Title of the original post, used ahead of the "postTitle" extra whenever it is non-null.
     */
    private String firstTitle;

    @Override
    protected void configure(ActivityConfig config) {
        super.configure(config);
        // Registers MusicEvent in the base configuration; onEvent handles that type to drive the
        // player bar.
        ensureProvider(MusicEvent.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_old_content;
    }

    /**
     * Fills the reply card from topic and builds a spoken summary for the poster row. The summary
     * starts with the nickname and adds parts in this order: 置顶楼 for a top-floor reply, 楼主 when
     * the poster also wrote the original post, then the user tag and any moderator title. For
     * example, a pinned reply by the original poster with tag T and moderator title gives
     * "Name，置顶楼,楼主,T,版主".
     */
    private void bindReplyCard() {
        if (topic == null) {
            return;
        }
        StringBuilder desc = new StringBuilder();
        // The prefix 原帖： labels the original post. When firstTitle is null, the title comes from
        // the "postTitle" intent extra.
        itemReplyThemeTextview.setText("原帖：" + (firstTitle != null ? firstTitle : getIntent().getStringExtra("postTitle")));
        iconPostingcontentThemeReplyAppellationImageview.setImageResource(GroupUtils.getGenderIcon(topic.getPostUser().getGender()));
        showTopicStats();
        iconPostingcontentThemeReplyAppellationTextview.setText(topic.getPostUser().getNickname());

        if (desc.length() > 0) {
            desc.append(",");
        }
        desc.append(topic.getPostUser().getNickname());
        if (topic.isTopFloor()) {
            desc.append("，置顶楼");
        }

        iconPostingcontentLableReplyImage.setImageResource(GroupUtils.getLevelIcon(topic.getPostUser().getLevel()));

        // Compares against the original post's poster id, so the 楼主 badge marks replies written by
        // the topic's author.
        if (postUserId == topic.getPostUser().getId()) {
            iconPostingcontentLabelReplyButton.setText("楼主");
            iconPostingcontentLabelReplyButton.setVisibility(View.VISIBLE);
            iconPostingcontentLabelReplyButton.setBackgroundResource(R.drawable.open_topic);
            if (desc.length() > 0) {
                desc.append(",");
            }
            desc.append("楼主");
        } else {
            iconPostingcontentLabelReplyButton.setVisibility(View.GONE);
        }

        String specialTag;
        // The maps are keyed by forum id. A forum with no entry maps to 0, which matches no
        // user, so the next map is still checked.
        try {
            // The moderator map is checked before the vice map, so an id present in both maps
            // shows only 版主.
            if (topic.getPostUser().getId() == DMGroupApp.getModeratorMap().getOrDefault(topic.getFid(), 0)) {
                specialTag = "版主";
            } else if (topic.getPostUser().getId() == DMGroupApp.getViceModeratorMap().getOrDefault(topic.getFid(), 0)) {
                specialTag = "副版主";
            } else {
                specialTag = null;
            }
        } catch (NullPointerException e) {
            specialTag = null;
        }

        // When the user has a tag, the badge shows the tag and the moderator title is only spoken,
        // not shown. Without a tag, the badge shows the moderator title instead.
        if (topic.getPostUser()!=null && !TextUtils.isEmpty(topic.getPostUser().getTag())) {
            iconPostingcontentTagThemeButton.setVisibility(View.VISIBLE);
            iconPostingcontentTagThemeButton.setText(topic.getPostUser().getTag());

            if (desc.length() > 0) {
                desc.append(",");
            }

            if (specialTag != null) {
                desc.append(topic.getPostUser().getTag());
                desc.append(",");
                desc.append(specialTag);
            } else {
                desc.append(topic.getPostUser().getTag());
            }
        } else if (specialTag != null) {
            iconPostingcontentTagThemeButton.setVisibility(View.VISIBLE);
            iconPostingcontentTagThemeButton.setText(specialTag);

            if (desc.length() > 0) {
                desc.append(",");
            }

            desc.append(specialTag);
        } else {
            iconPostingcontentTagThemeButton.setVisibility(View.GONE);
        }

        layoutPostingForumRepleItembuttom.setContentDescription(desc.toString());

        // Any delete type other than NORMAL replaces the text with the deleted notice. Otherwise
        // the abstract stands in when the full content is null.
        if (topic.getDeleteType() == TopicDeleteType.NORMAL) {
            iconPostingcontentThemeReplyContentTextview.setText(topic.getContent() == null
                    ? topic.getAbstr() : topic.getContent());
        } else {
            iconPostingcontentThemeReplyContentTextview.setText("该回复已被删除");
        }
        List<BaseListItem> urls = new ArrayList<>();
        List<BaseListItem> videos = new ArrayList<>();
        // Parses whatever text is now in the view, including the deleted notice. Tapping a link
        // span opens it through GroupUtils.
        PostTopicContentParse.ParseResult parseResult = PostTopicContentParse.parseContent(this, false,
                iconPostingcontentThemeReplyContentTextview.getText(), (v, uCode) -> GroupUtils.openUrl(ThemeOldContentActivity.this, uCode));
        // If no spans are found, the link and audio row is hidden and the text stays as set.
        // Otherwise the text is replaced by the parsed version that carries the spans.
        if (parseResult == null || Fusion.isEmpty(parseResult.getSpansByType())) {
            lookContentParse.setVisibility(View.GONE);
        } else {
            iconPostingcontentThemeReplyContentTextview.setText(parseResult.getText());
            lookContentParse.setVisibility(View.VISIBLE);
            // Span type 0 holds links and type 1 holds audio items. Each group gets its own
            // button, and the button gets a spoken label naming the item only when the group has
            // exactly one entry.
            List<BaseListItem> list = parseResult.getSpansByType().getOrDefault(0, null);
            if (!Fusion.isEmpty(list)) {
                urls.addAll(list);
                if (list.size() == 1) {
                    lookContentUrls.setContentDescription("打开" + list.get(0).getItem());
                }
                lookContentUrls.setVisibility(View.VISIBLE);
                lookContentUrls.setOnClickListener(v -> showContentOptions(list, false));
            } else {
                lookContentUrls.setVisibility(View.GONE);
            }
            List<BaseListItem> videoList = parseResult.getSpansByType().getOrDefault(1, null);
            if (!Fusion.isEmpty(videoList)) {
                videos.addAll(videoList);
                if (videoList.size() == 1) {
                    lookContentVideos.setContentDescription("播放" + videoList.get(0).getItem());
                }
                lookContentVideos.setVisibility(View.VISIBLE);
                lookContentVideos.setOnClickListener(v -> showContentOptions(videoList, true));
            } else {
                lookContentVideos.setVisibility(View.GONE);
            }
        }
        // Built after parsing, so the spoken text is the final displayed text followed by the
        // reply time.
        iconPostingcontentThemeReplyContentTextview.setContentDescription(iconPostingcontentThemeReplyContentTextview.getText().toString() +
                ",回复于" + GroupUtils.formatTime(topic.getCdate()));

        // The listener captures urls and videos, so the chooser shows what this bind found. When
        // neither list has items, no listener is set here.
        if (!Fusion.isEmpty(urls) || !Fusion.isEmpty(videos)) {
            iconPostingcontentThemeReplyContentTextview.setOnClickListener(view -> {
                DMListDialog.showMediaChooser(ThemeOldContentActivity.this, urls, videos);
            });
        }

        // initViews hides the discuss, like and reward buttons, but their spoken labels are still
        // filled with the counts.
        iconPostingcontentDiscussReplyButton1.setContentDescription("回复，" + topic.getReplies());
        iconPostingcontentClicklikebuttonReplyButton1.setContentDescription(iconPostingcontentClicklikebuttonReplyButton1.getText() + "，" + topic.getZan());
        iconPostingcontentRewardbuttonReplyButton1.setContentDescription("打赏，" + topic.getPlayCount());

        //  发布时间
        iconPostingcontentThemeReplyContentShowtime.setText("回复于 " + GroupUtils.formatTime(topic.getCdate()));

    }

    /**
     * The visible line uses GroupUtils.formatCount, while the content description uses raw
     * numbers, so screen readers announce exact counts.
     */
    private void showTopicStats() {
        forumReeplyThemeTextview2.setText(String.format("%s打赏 %s评 %s阅 %s赞",
                GroupUtils.formatCount(topic.getPlayCount()),
                GroupUtils.formatCount(topic.getReplies()),
                GroupUtils.formatCount(topic.getTraffic()),
                GroupUtils.formatCount(topic.getZan())));
        forumReeplyThemeTextview2.setContentDescription(String.format("打赏%s,回复%s,浏览%s,点赞%s",
                topic.getPlayCount(), topic.getReplies(), topic.getTraffic(), topic.getZan()));
    }

    /**
     * Fetches the reply by id with the stored token, then stores the result in topic and binds the
     * card. Only onSuccess is overridden, so the card is bound on no other outcome.
     */
    private void loadTopic(int id) {
        HttpMethods.getInstance().getOldTopic(new ResponseSubscriber<DataResponse<TopicOld>>(this) {
            @Override
            protected void onSuccess(DataResponse<TopicOld> response) {
                topic = response.getObject();
                bindReplyCard();
            }
        }, GroupUtils.getStoredToken(), id);
    }

    /**
     * Click handler for the views wired in the binding class. The poster-row and copy cases read
     * topic, so those taps expect topic to be set.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.layout_posting_forum_reple_itembuttom:
                // 查看楼主信息
                if (topic.getPostUser().getId() == DMGroupApp.getCurrentUser().getUserId()) {
                    startActivity(new Intent(this, PersonalProfileActivity.class));
                } else {
                    FriendDetailsActivity.startForPost(this,
                            topic.getFid(), topic.getPostUser(), topic.getId(), topic.getTid() > 0);
                }
                break;
            case R.id.icon_postingcontent_copybutton_replyButton0:
                // Copies the reply's title, or below its content, as a plain-text clip; the first
                // argument of newPlainText is only the clip's label.
                ClipboardManager titleClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData titleClip = ClipData.newPlainText("topic copy title", topic.getTitle());
                titleClipboard.setPrimaryClip(titleClip);
                ToastUtils.showError("标题复制成功");
                break;
            case R.id.icon_postingcontent_copybutton_replyButton1:
                ClipboardManager contentClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData contentClip = ClipData.newPlainText("topic copy content", topic.getContent());
                contentClipboard.setPrimaryClip(contentClip);
                ToastUtils.showError("内容复制成功");
                break;
            // The player bar buttons act on the shared AudioPlayer instance, not on this reply.
            case R.id.play_btn:
                AudioPlayer.getInstance().togglePlayPause();
                break;
            case R.id.more_btn:
                DMMusicPlayDialog.openPlayer(ThemeOldContentActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player only if this screen received a positive playback position, so
        // a player that never reported progress here is not released.
        if (hasPlaybackProgress) {
            AudioPlayer.getInstance().release();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Hides refresh, reply, delete, like, reward, report and the other actions so the screen
        // is read-only. It shows the two copy buttons, relabelled for title and content.
        swipeRefreshLayout.setVisibility(View.GONE);
        iconPostingcontentDiscussReplyButton1.setVisibility(View.GONE);
        iconPostingcontentdeleteReplyButton1.setVisibility(View.GONE);
        iconPostingcontentdeleteReplyButton2.setVisibility(View.GONE);
        iconPostingcontentClicklikebuttonReplyButton1.setVisibility(View.GONE);
        iconPostingcontentCopybuttonReplyButton0.setVisibility(View.VISIBLE);
        iconPostingcontentCopybuttonReplyButton0.setText("复制标题");
        iconPostingcontentCopybuttonReplyButton1.setText("复制内容");
        iconPostingcontentRewardbuttonReplyButton1.setVisibility(View.GONE);
        iconPostingcontentLookcontentReplyButton1.setVisibility(View.GONE);
        iconPostingcontentReportbuttonReplyButton1.setVisibility(View.GONE);
        onlyLookLandButton.setVisibility(View.GONE);
        topFloorView.setVisibility(View.GONE);
        editReplyView.setVisibility(View.GONE);
        commonToolbarTitle.setText(getTitleText());
        commonToolbarIcon.setImageResource(R.mipmap.more_operation);
        // firstTopic is dereferenced without a check, so callers must pass the "firstTopic" extra;
        // start() does.
        firstTopic = (TopicOld) getIntent().getSerializableExtra("firstTopic");
        topic = (TopicOld) getIntent().getSerializableExtra("topic");
        firstTitle = firstTopic.getTitle();
        if (firstTopic.getPostUser() != null) {
            postUserId = firstTopic.getPostUser().getId();
        }
        // start() puts no "topic" extra, so that path always loads by "topicId". A caller that
        // passes a full topic skips the request.
        if (topic == null) {
            int id = getIntent().getIntExtra("topicId", 0);
            loadTopic(id);
        } else {
            bindReplyCard();
        }
    }

    @Override
    public String getTitleText() {
        return "帖子详情";
    }

    /**
     * Launches the screen for a reply id, with the original post as firstTopic; the reply itself
     * is fetched in loadTopic.
     */
    public static void start(Context context, int id, TopicOld topic) {
        context.startActivity(new Intent(context, ThemeOldContentActivity.class).putExtra("topicId", id).putExtra("firstTopic", topic));
    }

    /**
     * Acts on one group of parsed spans. With several items, a titled list dialog lets the user
     * pick one; with a single item, it acts at once. Audio items become a playlist of every item
     * in the group that starts at the chosen index, so picking the third of three starts at
     * position 2. Links open the item's entity, cast to String, as a URL.
     */
    private void showContentOptions(List<BaseListItem> list, boolean isVideo) {
        if (Fusion.isEmpty(list)) return;
        if (list.size() > 1) {
            DMListDialog.showList(ThemeOldContentActivity.this,
                    isVideo ? "查看音频" : "查看链接",
                    list, (adapter, position, item) -> {
                        if (isVideo) {
                            List<AudioPlayer.Track> tracks = new ArrayList<>();
                            Stream.of(list).forEach(v -> {
                                tracks.add(new AudioPlayer.Track(v.getItem(), (String) v.getEntity()));
                            });
                            AudioPlayer player = AudioPlayer.getInstance();
                            player.setPlaylist(tracks, position);
                            player.playCurrent();
                        } else {
                            GroupUtils.openUrl(ThemeOldContentActivity.this, (String) item.getEntity());
                        }
                        return true;
                    });
        } else {
            if (isVideo) {
                List<AudioPlayer.Track> tracks = new ArrayList<>();
                Stream.of(list).forEach(v -> {
                    tracks.add(new AudioPlayer.Track(v.getItem(), (String) v.getEntity()));
                });
                AudioPlayer player = AudioPlayer.getInstance();
                player.setPlaylist(tracks, 0);
                player.playCurrent();
            } else {
                GroupUtils.openUrl(ThemeOldContentActivity.this, (String) list.get(0).getEntity());
            }
        }

    }

    @Override
    public void onEvent(Object event) {
        // Every MusicEvent first shows the player bar and refreshes the track title; state 0 then
        // hides the bar again.
        if (event instanceof MusicEvent) {
            MusicEvent musicEvent = (MusicEvent) event;
            int state = musicEvent.getState();
            musicView.setVisibility(View.VISIBLE);
            titleView.setText(AudioPlayer.getInstance().getCurrentTitle());
            switch (state) {
                // State -2 leaves the play button as it is.
                case -2:
                    break;
                case 0:
                    musicView.setVisibility(View.GONE);
                    break;
                case 1:
                    playBtn.setContentDescription("点击暂停");
                    playBtn.setImageResource(R.mipmap.start_iv_selector);
                    break;
                // State 4 resets the ring to zero and then falls through to the default branch, so
                // it also shows the play icon.
                case 4:
                    progressBar.setProgress(0);
                    progressBar.setContentDescription("播放完成");
                default:
                    playBtn.setContentDescription("点击播放");
                    playBtn.setImageResource(R.mipmap.stop_iv_selector);
            }
            // A position of 0 or less leaves the ring untouched. The position is divided by 1000
            // before formatting, so 65000 is passed as 65.
            if (musicEvent.getPosition() > 0) {
                hasPlaybackProgress = true;
                progressBar.setMaxProgress(musicEvent.getDuration());
                progressBar.setProgress(musicEvent.getPosition());
                progressBar.setContentDescription("当前" + GroupUtils.formatDuration(musicEvent.getPosition() / 1000));
            }
        }
    }
}
