/*
 * Binds forum posts of an older topic model to views: convert fills each reply row of the list,
 * and createTopicView builds a standalone view for the topic's opening post. Rows depend on
 * firstTopic, set through setFirstTopic, to mark the opening poster's floors and to open a floor's
 * reply list; floorLevel only switches a filter label. createTopicView picks widgets by topic
 * type, then bindTopicBody hands them to a vote, voice, activity, shop or plain binder according
 * to type and gating flags. The plain binder turns parsed link and audio spans into buttons routed
 * through openItems, and a long press offers copying or split reading through showCopyMenu.
 */
package com.evlelix.group.common.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.enumrate.Gender;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.forum.entity.TopicOld;
import com.elvator.forum.entity.TopicType;
import com.elvator.forum.entity.UserTopicState;
import com.elvator.forum.entity.VoteOption;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMListDialog;
import com.evlelix.group.common.entity.ShopData;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.PostTopicContentParse;
import com.evlelix.group.common.views.ScrollTextView;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.popup.TwoButtonPopup;
import com.evlelix.group.modules.Forum.plate.SubsectionActivity;
import com.evlelix.group.modules.Forum.plate.ThemeOldReplyListActivity;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.group.toast.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter whose rows are TopicOld floors; the opening post is not a row but is rendered
 * separately by createTopicView.
 */
public class OldThemeContentAdapter extends BaseQuickAdapter<TopicOld, BaseViewHolder> {
    /**
     * When above zero a floor filter is active, so every row's filter label reads as a way back to
     * all floors; changes show on the next bind.
     */
    private int           floorLevel;
    /**
     * Opening post of the thread; its poster id marks rows as the opening poster's, and it is
     * forwarded to the reply list screen. Rows stay unbound until it is set.
     */
    private TopicOld firstTopic;

    /**
     * The base adapter keeps the list and inflates item_post_topic_content per row; the inherited
     * mContext is overwritten with the given context, which every binder and click handler below
     * uses.
     */
    public OldThemeContentAdapter(Context mContext, List<TopicOld> data) {
        super(R.layout.item_post_topic_content, data);
        this.mContext = mContext;
    }

    /**
     * Floors 2, 3 and 4 get forum nicknames (sofa, bench, floor); every other number, including 1
     * and values above 4, falls back to the number plus the floor suffix, so 5 gives "5楼".
     */
    public String floorName(int floor) {
        String floorName;
        switch (floor) {
            case 2:
                floorName = "沙发";
                break;
            case 3:
                floorName = "板凳";
                break;
            case 4:
                floorName = "地板";
                break;
            default:
                floorName = floor + "楼";
                break;
        }
        return floorName;
    }

    /**
     * Must be called before rows are bound; convert returns early while it is empty, so rows keep
     * whatever they were inflated or last bound with.
     */
    public void setFirstTopic(TopicOld firstTopic) {
        this.firstTopic = firstTopic;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicOld item) {
        // Both guards return before any view is touched, so a recycled row can keep stale content
        // from its previous item in these cases.
        if (Fusion.isEmpty(firstTopic)) return;
        if (item.getPostUser() == null) return;
        String floorName = floorName(item.getFloor());
        helper.setText(R.id.tv_nick_name, item.getPostUser().getNickname())
              .setImageResource(R.id.iv_gender_rank, GroupUtils.getGenderIcon(item.getPostUser().getGender()))
              .setImageResource(R.id.iv_level_rank, GroupUtils.getLevelIconRes(item.getPostUser().getLevel()))
              .setText(R.id.tv_floor_name, floorName)
              .setText(R.id.tv_date_time, item.getCdate() == null ? "" : GroupUtils.formatDateTime(item.getCdate()))
              .setText(R.id.tv_only_watch, floorLevel > 0 ? "查看全部楼层" : item.getPostUser().getGender() == Gender.MALE ? "只看他" : "只看她")
              .addOnClickListener(R.id.tv_only_watch);

        // These four widgets are never used for old-style rows, so they are hidden on every bind,
        // which also clears them on recycled views.
        helper.getView(R.id.tv_reward).setVisibility(View.GONE);//打赏
        helper.getView(R.id.tv_setting_gold_edge).setVisibility(View.GONE);//是否设置了精华
        helper.getView(R.id.tv_is_good).setVisibility(View.GONE);//是否被评为优秀
        helper.getView(R.id.img_medal).setVisibility(View.GONE);//奖章
        TextView landLordTv = (TextView) helper.getView(R.id.tv_land_lord);
        TextView tvTags = (TextView) helper.getView(R.id.tv_tags);
        TextView tvContent = (TextView) helper.getView(R.id.tv_item_content);
        TextView tvZan = (TextView) helper.getView(R.id.tv_zan);
        TextView tvOnlyWatch = (TextView) helper.getView(R.id.tv_only_watch);
        TextView tvReply = (TextView) helper.getView(R.id.tv_reply);
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_common_user_info);
        // Throws if the opening post has no poster; the id is compared against each row's poster
        // to show the opening-poster badge.
        int landLordId = firstTopic.getPostUser().getId();
        StringBuilder accessibilityBuilder = new StringBuilder();
        accessibilityBuilder.append(floorName);
        if (item.isTopFloor()) accessibilityBuilder.append("，置顶楼");
        if (item.getPostUser().getId() == landLordId) {
            landLordTv.setVisibility(View.VISIBLE);
            landLordTv.setText(R.string.land_lord);
            landLordTv.setBackgroundResource(R.drawable.shape_300_red);
        } else {
            landLordTv.setVisibility(View.GONE);
        }
        String moderator = null;
        if (item.getPostUser() != null) {
            // Looks up the board id in both moderator maps; a board missing from a map yields 0.
            // The full moderator check wins over the deputy one when both match.
            if (item.getPostUser().getId() == DMGroupApp.getModeratorMap().getOrDefault(item.getFid(), 0)) {
                moderator = "版主";
            } else if (item.getPostUser().getId() == DMGroupApp.getMateModeratorMap().getOrDefault(item.getFid(), 0)) {
                moderator = "副版主";
            }
        }
        // A poster's own tag takes precedence over the moderator label; the moderator label is
        // shown only when there is no tag.
        if (item.getPostUser().getTag() == null) {
            if (moderator != null) {
                tvTags.setVisibility(View.VISIBLE);
                tvTags.setText(moderator);
            } else {
                tvTags.setVisibility(View.GONE);
            }
        } else {
            tvTags.setVisibility(View.VISIBLE);
            tvTags.setText(item.getPostUser().getTag());
        }
        // The row's spoken description is built from comma-joined parts, for example floor name,
        // nickname, content, reply count, like text, reward count and reply time.
        if (accessibilityBuilder.length() > 0) accessibilityBuilder.append(",");
        accessibilityBuilder.append(item.getPostUser().getNickname());
        tvContent.setText(item.getContent());
        tvContent.setOnClickListener(null);
        tvContent.setClickable(false);

        // Parsing runs on the text just set and with no click handler, so spans are only displayed
        // here; the parsed text replaces the raw content only when at least one span type was
        // found.
        PostTopicContentParse.ParseResult parseResult = PostTopicContentParse.parseContent(mContext, false, tvContent.getText(), null);
        if (parseResult != null && !Fusion.isEmpty(parseResult.getSpansByType())) {
            tvContent.setText(parseResult.getText());
        }
        if (accessibilityBuilder.length() > 0) accessibilityBuilder.append(",");
        // Reads the text back from the view so the description matches what is displayed, parsed
        // or raw.
        accessibilityBuilder.append(tvContent.getText().toString());

        String zanStr = GroupUtils.formatCount(item.getZan());
        String replyStr = GroupUtils.formatCount(item.getReplies());
        String playCountStr = GroupUtils.formatCount(item.getPlayCount());
        tvZan.setText("点赞 " + zanStr);
        if (accessibilityBuilder.length() > 0) accessibilityBuilder.append(",");
        accessibilityBuilder.append("回复").append(replyStr).append(",").append(tvZan.getText().toString()).append(",打赏").append(playCountStr);
        tvZan.setTextColor(ContextCompat.getColor(mContext, R.color.grey_500));
        // With zero likes the description is just the like verb rather than the verb followed by
        // 0.
        if (item.getZan() == 0) {
            tvZan.setContentDescription("点赞");
        } else {
            tvZan.setContentDescription(tvZan.getText().toString());
        }
        tvOnlyWatch.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // The reply entry appears only when the floor has at least one reply.
        if (item.getReplies() > 0)
            tvReply.setVisibility(View.VISIBLE);
        else
            tvReply.setVisibility(View.GONE);
        if (accessibilityBuilder.length() > 0) accessibilityBuilder.append(",");
        accessibilityBuilder.append("回复于").append(GroupUtils.formatDateTime(item.getCdate()));
        // The whole description goes on the user info block, so accessibility services read the
        // floor as one unit.
        relativeLayout.setContentDescription(accessibilityBuilder.toString());
        // Set on every bind, replacing the listener from the recycled row. The item is captured at
        // bind time while firstTopic is read from the field when clicked; both putExtra calls need
        // TopicOld to be Serializable or Parcelable.
        tvReply.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ThemeOldReplyListActivity.class);
            intent.putExtra("landTopic", item);
            intent.putExtra("firstTopic", firstTopic);
            mContext.startActivity(intent);
        });
    }

    public void setFloorLevel(int floorLevel) {
        this.floorLevel = floorLevel;
    }

    @SuppressLint("SetTextI18n")
    public View createTopicView(final TopicOld topic) {
        TopicType topicType = topic.getTopicType();
        // Inflated without a parent, so the root's layout attributes are dropped; the next line
        // supplies full width and wrapped height explicitly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_post_up, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView tv_item_content_title = view.findViewById(R.id.tv_item_content_title);
        final TextView tv_left_button = view.findViewById(R.id.tv_left_button);
        final TextView tvBoardName = view.findViewById(R.id.tv_board_name);
        final ImageView iv_gender_rank = view.findViewById(R.id.iv_post_gender_rank);
        final TextView tv_nick_name = view.findViewById(R.id.tv_post_nick_name);
        final ImageView iv_level_rank = view.findViewById(R.id.iv_post_level_rank);
        final TextView tv_tags = view.findViewById(R.id.tv_post_tags);
        // The cast throws ClassCastException if the layout's tv_content is not a ScrollTextView.
        final TextView tv_content = (ScrollTextView) view.findViewById(R.id.tv_content);
        final TextView tv_date_time = view.findViewById(R.id.tv_post_date_time);
        final TextView tv_notes = view.findViewById(R.id.tv_notes);
        LinearLayout rl_common_user_info = view.findViewById(R.id.ll_post_user_info);
        final TextView tv_notagree = view.findViewById(R.id.tv_notagree);
        tv_notagree.setVisibility(View.GONE);
        final TextView tv_praise = view.findViewById(R.id.tv_praise);
        final TextView expand_topic_item = view.findViewById(R.id.expand_topic_item);
        // These two action slots are repurposed as copy-title and copy-content buttons; their
        // click handlers are installed near the end of this method.
        expand_topic_item.setText("复制标题");
        final TextView copy_topic_item = view.findViewById(R.id.share_topic_item);
        copy_topic_item.setVisibility(View.VISIBLE);
        copy_topic_item.setText("复制内容");
        final LinearLayout layout_big_center_btn = view.findViewById(R.id.layout_big_center_btn);
        final TextView big_center_btn = view.findViewById(R.id.big_center_btn);
        final TextView big_center_play_btn = view.findViewById(R.id.big_center_btn_play);

        // Lets the content view scroll its own text when it is taller than the view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        final TextView voteTxt;
        final TextView voteEndTxt;
        final ListView simpleListView;
        final LinearLayout voteLayout;
        final TextView voice;
        final Button activity;
        // Every final must be definitely assigned in each branch, so views a type does not use are
        // null and the matching binder never touches them. Shop posts reuse the activity apply
        // button.
        if (topicType == TopicType.VOTE) {
            voteLayout = view.findViewById(R.id.vote_layout);
            voteTxt = view.findViewById(R.id.pop_vote_title);
            voteEndTxt = view.findViewById(R.id.pop_vote_end);
            simpleListView = view.findViewById(R.id.vote_list_view);
            voice = null;
            activity = null;
        } else if (topicType == TopicType.VOICE) {
            voteTxt = voteEndTxt = null;
            simpleListView = null;
            voteLayout = null;
            voice = view.findViewById(R.id.tv_big_voice);
            activity = null;
        } else if (topicType == TopicType.ACTIVITY) {
            voteTxt = voteEndTxt = null;
            simpleListView = null;
            voteLayout = null;
            voice = null;
            activity = view.findViewById(R.id.btn_apply_service);
        }
        //商品类型的帖子
        else if (topic.getShopData() != null) {
            voteTxt = voteEndTxt = null;
            simpleListView = null;
            voteLayout = null;
            voice = null;
            activity = view.findViewById(R.id.btn_apply_service);
        } else {
            voteTxt = voteEndTxt = null;
            simpleListView = null;
            voteLayout = null;
            voice = null;
            activity = null;
        }


        tv_item_content_title.setText(topic.getTitle());

        String sname = topic.getSname();
        // Only the label is remapped; the board click below still opens the board by its stored
        // name. Throws if the topic has no board name.
        if (sname.equals("回收区")) sname = "合版精华区";
        tvBoardName.setText(sname + " >");
        tvBoardName.setContentDescription("所属板块:" + sname);

        iv_gender_rank.setImageResource(GroupUtils.getGenderIcon(topic.getPostUser().getGender()));

        String ntName = null;
        // Without a nickname the poster's IM id is shown instead, turned into text through the
        // builder.
        if (topic.getPostUser().getNickname() == null) {
            final StringBuilder builder = new StringBuilder().append(topic.getPostUser().getImId());
            ntName = builder.toString();
        } else {
            ntName = topic.getPostUser().getNickname();
        }
        tv_nick_name.setText(ntName);
        StringBuilder accessibilityBuilder = new StringBuilder();
        // Spoken description of the poster block starts with the opening-poster label and name,
        // then gets tag and moderator parts appended with commas.
        accessibilityBuilder.append("楼主：").append(ntName);

        iv_level_rank.setImageResource(GroupUtils.getLevelIconRes(topic.getPostUser().getLevel()));
        String moderator = null;
        // A board with no entry maps to 0, so it only matches a poster whose id is 0. Both
        // checks run independently of whether the other board entry exists.
        try {
            // A NullPointerException here, for example from unboxing a null map value, is caught
            // below and leaves no moderator label.
            if (topic.getPostUser().getId() == DMGroupApp.getModeratorMap().getOrDefault(topic.getFid(), 0)) {
                moderator = "版主";
            } else if (topic.getPostUser().getId() == DMGroupApp.getMateModeratorMap().getOrDefault(topic.getFid(), 0)) {
                moderator = "副版主";
            }
        } catch (NullPointerException e) {
            // 该板块没有版主记录
            moderator = null;
        }
        if (topic.getPostUser().getTag() == null) {
            if (moderator != null) {
                tv_tags.setVisibility(View.VISIBLE);
                tv_tags.setText(moderator);
                // Unlike row binding, the moderator label is spoken even when a tag is displayed,
                // for example "楼主：name,tag,版主".
                if (accessibilityBuilder.length() > 0) accessibilityBuilder.append(",");
                accessibilityBuilder.append(moderator);
            } else {
                tv_tags.setVisibility(View.GONE);
            }
        } else {
            tv_tags.setVisibility(View.VISIBLE);
            tv_tags.setText(topic.getPostUser().getTag());
            if (accessibilityBuilder.length() > 0) accessibilityBuilder.append(",");
            if (moderator != null) {
                accessibilityBuilder.append(topic.getPostUser().getTag()).append(",").append(moderator);
            } else {
                accessibilityBuilder.append(topic.getPostUser().getTag());
            }
        }
        rl_common_user_info.setContentDescription(accessibilityBuilder.toString());

        // These counts are read once and passed down, so every binder formats the same values.
        int replies = topic.getReplies();
        int zan = topic.getZan();
        int traffic = topic.getTraffic();
        tv_notagree.setContentDescription("回复楼主，" + replies);
        expand_topic_item.setContentDescription("打赏，" + topic.getPlayCount());

        tv_praise.setContentDescription(tv_praise.getText().toString() + "，" + zan);

        // Argument order matters: tv_left_button receives the binders' statistics line and the
        // scrolling tv_content receives the post body, because they fill the binders' tv_content
        // and tv_notes parameters in that order.
        bindTopicBody(topic, topicType, tv_left_button, tv_content, layout_big_center_btn, big_center_btn,
                big_center_play_btn, voteLayout, voteTxt, voteEndTxt, simpleListView, voice, activity, replies, zan, traffic);

        tv_date_time.setText("发表于 " + GroupUtils.formatDateTime(topic.getCdate()));

        // When both flags are set the two notices are joined with a comma, giving
        // "楼主设置了禁止回复,楼主设置了回复仅自己和管理员可见".
        if (topic.isNotReply() || topic.isLookByAdmin()) {//设置了不可回复，或者回复仅楼主和管理员可查看
            tv_notes.setVisibility(View.VISIBLE);
            String statusStr = "";
            if (topic.isNotReply()) statusStr = "楼主设置了禁止回复";
            if (topic.isLookByAdmin()) {
                if (statusStr.length() > 0) statusStr += ",";
                statusStr += "楼主设置了回复仅自己和管理员可见";
            }
            tv_notes.setText(statusStr);
        } else {
            tv_notes.setVisibility(View.GONE);
        }
        boolean zaned = false;
        // Liked only when a per-user state exists and reports a like; a missing state shows the
        // not-liked style.
        if (topic.getState() != null && topic.getState().isZaned()) {
            zaned = true;
        }
        tv_praise.setText(zaned ? "取消赞" : "点赞");
        tv_praise.setTextColor(ContextCompat.getColor(mContext, zaned ? R.color.grey_300 : R.color.grey_500));
        tv_praise.setBackgroundResource(zaned ? R.drawable.shape_btn_cancel_zan : R.drawable.shape_320_orange);
        // Recomputed because the label text was just replaced, so the description speaks the new
        // label with the like count.
        tv_praise.setContentDescription(tv_praise.getText().toString() + "，" + zan);

        tvBoardName.setOnClickListener(view1 -> {
            // The posting flag passed is true unless the topic has a section that forbids posting.
            TopicActivity.start(mContext, topic.getSname(), null, null, topic.getFid(), !(topic.getSection() != null && topic.getSection().isPostForbidden()), false, false);
        });
        rl_common_user_info.setOnClickListener(view1 -> {
            // The poster's id is compared with the signed-in user's id: one's own post opens the
            // personal profile, anyone else's opens friend details with the board, poster, topic
            // id and whether tid is positive.
            if (topic.getPostUser().getId() == DMGroupApp.getClientUser().getUserId()) {
                Intent intent = new Intent(mContext, PersonalProfileActivity.class);
                mContext.startActivity(intent);
            } else {
                FriendDetailsActivity.startForPost(mContext, topic.getFid(), topic.getPostUser(), topic.getId(), topic.getTid() > 0);
            }
        });
        expand_topic_item.setOnClickListener(view1 -> {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the raw title; the label only names the clip and is not shown to the user.
            cmb.setPrimaryClip(ClipData.newPlainText("topic copy title", topic.getTitle()));
            ToastUtils.showError("标题复制成功");
        });
        copy_topic_item.setOnClickListener(view1 -> {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("topic copy content", topic.getContent()));
            ToastUtils.showError("内容复制成功");
        });
        return view;
    }


    /**
     * Dispatch order: a topic needing a reply or a reward always gets the plain body whatever its
     * type; otherwise vote, voice and activity types get their own binders, a non-empty shop JSON
     * gets the shop binder, and everything else falls back to plain.
     */
    private void bindTopicBody(final TopicOld topic,
                               TopicType topicType,
                               final TextView tv_content,
                               final TextView tv_notes,
                               final LinearLayout layout_big_center_btn,
                               final TextView big_center_btn,
                               final TextView big_center_play_btn,
                               final LinearLayout layoutVote,
                               final TextView voteTxt,
                               final TextView voteEndTxt,
                               final ListView voteList,
                               final TextView voiceTxt,
                               final Button activityTxt,
                               int replies, int zan, int traffic) {
        // In bindNormal these same flags also skip span parsing, so gated posts show their raw
        // text without link or audio buttons.
        if (topic.isNeedReply() || topic.isNeedPlay()) {
            bindNormal(tv_content, tv_notes, layout_big_center_btn, big_center_play_btn, big_center_btn, replies, zan, traffic, topic);
        } else {
            if (topicType == TopicType.VOTE) {
                bindVote(tv_content, tv_notes, layoutVote, voteTxt, voteEndTxt, voteList, topic, replies, zan, traffic);
            } else if (topicType == TopicType.VOICE) {
                bindVoice(tv_content, tv_notes, voiceTxt, topic, replies, zan, traffic);
            } else if (topicType == TopicType.ACTIVITY) {
                bindActivity(tv_content, tv_notes, activityTxt, topic, replies, zan, traffic);
            } else {
                final String shopData = topic.getShopData();
                if (!TextUtils.isEmpty(shopData)) {
                    bindShop(tv_content, tv_notes, activityTxt, topic, replies, zan, traffic, shopData);
                } else {
                    bindNormal(tv_content, tv_notes, layout_big_center_btn, big_center_play_btn, big_center_btn, replies, zan, traffic, topic);
                }
            }
        }
    }

    private void bindVote(final TextView tv_content, final TextView tv_notes, final LinearLayout layoutVote,
                          final TextView voteTxt, final TextView voteEndTxt, final ListView voteList,
                          final TopicOld topic, int replies, int zan, int traffic) {
        // total is the participant count shown first in the statistics; total and id are later
        // handed together to the option adapter.
        final int total = topic.getVoteOptionCount(), play = topic.getPlayCount(), id = topic.getId();
        tv_content.setText(String.format("%s参与 %s打赏 %s评 %s阅 %s赞", GroupUtils.formatCount(total), GroupUtils.formatCount(play),
                GroupUtils.formatCount(replies), GroupUtils.formatCount(traffic), GroupUtils.formatCount(zan)));
        // The spoken form uses raw numbers while the visible line uses formatted counts.
        tv_content.setContentDescription(String.format("参与%s,打赏%s,回复%s,浏览%s, 点赞%s", total, play, replies, traffic, zan));
        // Vote text is shown in the vote layout instead, so the notes view is hidden.
        tv_notes.setVisibility(View.GONE);
        layoutVote.setVisibility(View.VISIBLE);
        voteTxt.setText(topic.getContent());
        voteTxt.setContentDescription(topic.getContent() + ",发表于：" + GroupUtils.formatDateTime(topic.getCdate()));
        final boolean voted;
        boolean isOver = false;
        // A missing end date or one at or before now counts as ended, which also makes the option
        // adapter render the closed state.
        if (topic.getVedate() == null || topic.getVedate().getTime() - System.currentTimeMillis() <= 0) {
            final String about = "投票已结束";
            voteEndTxt.setText(about);
            isOver = true;
        } else {
            // Remaining seconds come from the millisecond gap divided by 1000; an end date
            // 90,061,000 ms ahead gives 90061 seconds for the day and hour formatter.
            final String about = "结束倒计时" + GroupUtils.formatDaysHours((int) ((topic.getVedate().getTime() - System.currentTimeMillis()) / 1000));
            voteEndTxt.setText(about);
        }
        final List<VoteOption> items = topic.getVoteOptions();
        final UserTopicState state = topic.getState();
        // Voted only when a per-user state exists and says so.
        voted = (state != null && state.isVote());
        voteList.setAdapter(new VoteOptionAdapter(mContext, items, new int[]{total, id}, voted, isOver));
        // Runs after the adapter is set so the height is worked out from the bound options.
        GroupUtils.setListViewHeight(voteList);
    }

    private void bindVoice(final TextView tv_content, final TextView tv_notes, final TextView voiceTxt,
                           final TopicOld topic, int replies, int zan, int traffic) {
        final int play = topic.getPlayCount();
        tv_content.setText(String.format("%s打赏 %s评 %s阅 %s赞", GroupUtils.formatCount(play), GroupUtils.formatCount(replies), GroupUtils.formatCount(traffic), GroupUtils.formatCount(zan)));
        tv_content.setContentDescription(String.format("打赏%s,回复%s,浏览%s, 点赞%s", play, replies, traffic, zan));
        tv_notes.setVisibility(View.GONE);
        voiceTxt.setVisibility(View.VISIBLE);
        // The speech length is treated as milliseconds and converted to whole seconds, so 65,000
        // becomes 65 before formatting.
        voiceTxt.setText("语音" + GroupUtils.formatDurationText((int) (topic.getSpeech() / 1000L)) + "，点击播放");
        voiceTxt.setContentDescription(voiceTxt.getText().toString() + ",发表于：" + GroupUtils.formatDateTime(topic.getCdate()));
        // Each tap builds a one-track playlist from the title and stored location, replaces the
        // player's list, and plays from index 0.
        voiceTxt.setOnClickListener(view -> {
            // 放进列表中
            List<AudioPlayer.Track> tracks = new ArrayList<>();
            tracks.add(new AudioPlayer.Track(topic.getTitle(), topic.getStockpileLocation()));

            // 直接播放
            AudioPlayer ap = AudioPlayer.getInstance();
            ap.setPlaylist(tracks, 0);
            ap.playCurrent();
        });
    }

    /**
     * Shows participant statistics and the post text, then sets the apply button to one of three
     * states: applied, open, or closed.
     */
    private void bindActivity(final TextView tv_content, final TextView tv_notes, final Button activityTxt, final TopicOld topic, int replies, int zan, int traffic) {
        final int length = topic.getApplySize();
        tv_content.setText(String.format("%s参与 %s评 %s阅 %s赞", GroupUtils.formatCount(length), GroupUtils.formatCount(replies), GroupUtils.formatCount(traffic), GroupUtils.formatCount(zan)));
        tv_content.setContentDescription(String.format("参与%s,回复%s,浏览%s,点赞%s", length, replies, traffic, zan));
        tv_notes.setVisibility(View.VISIBLE);
        tv_notes.setText(topic.getContent());
        tv_notes.setContentDescription(topic.getContent() + ",发表于：" + GroupUtils.formatDateTime(topic.getCdate()));

        activityTxt.setVisibility(View.VISIBLE);
        // Enrollment is open only while now is before the end date; a missing end date counts as
        // closed.
        if (topic.getEdate() != null && System.currentTimeMillis() < topic.getEdate().getTime()) {
            final UserTopicState state = topic.getState();
            // A user who already applied gets a disabled grey button even while enrollment is
            // open.
            if (state != null && state.isApply()) {
                activityTxt.setText("已报名");
                activityTxt.setBackgroundResource(R.drawable.shape_300_grey);
                activityTxt.setEnabled(false);
            } else {
                activityTxt.setText("我要报名");
                activityTxt.setBackgroundResource(R.drawable.shape_300_red);
                activityTxt.setEnabled(true);
            }
        } else {
            activityTxt.setText("报名已截止");
            activityTxt.setBackgroundResource(R.drawable.shape_300_grey);
            activityTxt.setEnabled(false);
        }
    }

    private void bindShop(final TextView tv_content, final TextView tv_notes, final Button shopTxt,
                          final TopicOld topic, int replies, int zan, int traffic, final String shopJson) {
        ShopData parsed;
        // A parse failure leaves the shop data empty; the body is still bound and the button then
        // shows a warning.
        try {
            // Any JSONException is caught and turns into a null parse result.
            parsed = JSON.parseObject(shopJson, ShopData.class);
        } catch (JSONException e) {
            e.printStackTrace();
            parsed = null;
        }
        // Copied into a final local so the click lambda below can capture it.
        final ShopData data = parsed;
        final int length = topic.getApplySize();
        tv_content.setText(String.format("%s参与 %s评 %s阅 %s赞", GroupUtils.formatCount(length), GroupUtils.formatCount(replies), GroupUtils.formatCount(traffic), GroupUtils.formatCount(zan)));
        tv_content.setContentDescription(String.format("参与人数:共%s人,回复数:共%s条,浏览数:共%s条,点赞数:共%s条", length, replies, traffic, zan));

        tv_notes.setVisibility(View.VISIBLE);
        tv_notes.setText(topic.getContent());

        // The button is always enabled here; a missing or failed parse is reported only when it is
        // tapped.
        shopTxt.setVisibility(View.VISIBLE);
        shopTxt.setText("我要参与");
        shopTxt.setBackgroundResource(R.drawable.shape_300_red);
        shopTxt.setEnabled(true);
        shopTxt.setOnClickListener(view -> {
            if (Fusion.isEmpty(data)) {
                ToastUtils.showWarning("活动暂不支持跳转，请到示例商店中查看");
                return;
            }
            try {
                // Targets another app by explicit action and package; NEW_TASK is set so it starts
                // in its own task.
                Intent intent = new Intent("com.elvator.dmshop.pushmessage");
                intent.setPackage("com.elvator.dmshop");
                intent.putExtra("isdmq", true);
                intent.putExtra("aid", data.getAid());
                // The tag's enum constant name is sent as text; a null tag would throw here, which
                // the catch below does not handle.
                intent.putExtra("tag", data.getTag().name());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showWarning("您还没有安装青禾购物，请先安装好再试！");
            }
        });
    }

    private void bindNormal(final TextView tv_content, final TextView tv_notes, final LinearLayout layout_big_center_btn,
                            final TextView big_center_play_btn, final TextView big_center_btn, int replies, int zan, int traffic, final TopicOld topic) {
        final int playCount = topic.getPlayCount();
        // Gambit topics prepend a follower count to the statistics line; other topics show reward,
        // reply, view and like counts only.
        if (topic.isGambit()) {
            final int gambitCount = topic.getGambitCount();
            tv_content.setText(String.format("%s关注 %s打赏 %s评 %s阅 %s赞", GroupUtils.formatCount(gambitCount), GroupUtils.formatCount(playCount),
                    GroupUtils.formatCount(replies), GroupUtils.formatCount(traffic), GroupUtils.formatCount(zan)));
            tv_content.setContentDescription(String.format("关注%s，打赏%s,回复%s,浏览%s,点赞%s", gambitCount, playCount, replies, traffic, zan));
        } else {
            tv_content.setText(String.format("%s打赏 %s评 %s阅 %s赞", GroupUtils.formatCount(playCount), GroupUtils.formatCount(replies), GroupUtils.formatCount(traffic), GroupUtils.formatCount(zan)));
            tv_content.setContentDescription(String.format("打赏%s,回复%s,浏览%s,点赞%s", playCount, replies, traffic, zan));
        }
        tv_notes.setVisibility(View.VISIBLE);
        tv_notes.setText(topic.getContent());

        // Collect every parsed link and audio item so a tap on the body can offer them all in one
        // chooser.
        final List<BaseListItem> linkItems = new ArrayList<>();
        final List<BaseListItem> audioItems = new ArrayList<>();
        PostTopicContentParse.ParseResult result = null;
        // Parsing, and the buttons built from it, happens only for ungated topics; here the click
        // handler opens tapped URLs.
        if (!topic.isNeedPlay() && !topic.isNeedReply()) {
            result = PostTopicContentParse.parseContent(mContext, false, tv_notes.getText(), (s, url) -> GroupUtils.openUrl(mContext, url));
        }
        if (result != null && !Fusion.isEmpty(result.getSpansByType())) {
            tv_notes.setText(result.getText());
            // The button strip shows when any span type was found; each button inside is then
            // shown only for its own non-empty type.
            layout_big_center_btn.setVisibility(View.VISIBLE);

            // 0 为链接
            List<BaseListItem> items = result.getSpansByType().getOrDefault(0, null);
            if (!Fusion.isEmpty(items)) {
                linkItems.addAll(items);
                big_center_btn.setVisibility(View.VISIBLE);
                // With exactly one link the button names it; with several the default description
                // stays and openItems shows a list.
                if (items.size() == 1) big_center_btn.setContentDescription("打开" + items.get(0).getItem());
                big_center_btn.setOnClickListener(v -> openItems(items, false));
            } else {
                big_center_btn.setVisibility(View.GONE);
            }

            // 1 为音频
            List<BaseListItem> playItems = result.getSpansByType().getOrDefault(1, null);
            if (!Fusion.isEmpty(playItems)) {
                audioItems.addAll(playItems);
                big_center_play_btn.setVisibility(View.VISIBLE);
                if (playItems.size() == 1) big_center_play_btn.setContentDescription("播放" + playItems.get(0).getItem());
                big_center_play_btn.setOnClickListener(v -> openItems(playItems, true));
            } else {
                big_center_play_btn.setVisibility(View.GONE);
            }
        } else {
            layout_big_center_btn.setVisibility(View.GONE);
        }
        // Reads back the displayed text, parsed or raw, so the description matches the view.
        tv_notes.setContentDescription(tv_notes.getText().toString() + ",发表于：" + GroupUtils.formatDateTime(topic.getCdate()));
        // The chooser is attached only when at least one link or audio item exists.
        if (!Fusion.isEmpty(linkItems) || !Fusion.isEmpty(audioItems)) {
            tv_notes.setOnClickListener(v -> DMListDialog.showMediaChooser(mContext, linkItems, audioItems));
        }
        GroupUtils.makeLinksClickable(tv_notes, mContext);
        // Returning true consumes the long press so no click fires after it; the popup is anchored
        // to the statistics view passed in as tv_content.
        tv_notes.setOnLongClickListener(v -> {
            showCopyMenu(tv_content, topic);
            return true;
        });
    }

    /**
     * Empty lists do nothing. Several items open a titled list dialog; a single item is opened or
     * played directly. Each item's entity must be a String URL or location or the casts throw.
     */
    private void openItems(final List<BaseListItem> items, boolean isAudio) {
        if (Fusion.isEmpty(items)) return;
        if (items.size() > 1) {
            DMListDialog.showList(mContext, isAudio ? "查看音频" : "查看链接", items, (adapter, index, item) -> {
                if (isAudio) {
                    List<AudioPlayer.Track> tracks = new ArrayList<>();
                    // The whole list becomes the playlist and playback starts at the tapped index,
                    // so tapping the second of three clips starts at index 1.
                    Stream.of(items).forEach(i -> tracks.add(new AudioPlayer.Track(i.getItem(), (String) i.getEntity())));
                    AudioPlayer ap = AudioPlayer.getInstance();
                    ap.setPlaylist(tracks, index);
                    ap.playCurrent();
                } else {
                    // Only the tapped item's URL opens; the rest of the list is ignored.
                    GroupUtils.openUrl(mContext, (String) item.getEntity());
                }
                // Returning true from the list callback reports the selection as handled.
                return true;
            });
        } else {
            if (isAudio) {
                List<AudioPlayer.Track> tracks = new ArrayList<>();
                Stream.of(items).forEach(i -> tracks.add(new AudioPlayer.Track(i.getItem(), (String) i.getEntity())));
                AudioPlayer ap = AudioPlayer.getInstance();
                ap.setPlaylist(tracks, 0);
                ap.playCurrent();
            } else {
                GroupUtils.openUrl(mContext, (String) items.get(0).getEntity());
            }
        }
    }

    private void showCopyMenu(TextView tvStatusInfo, TopicOld topicTask) {
        // Primary copies the full post text; secondary opens a dialog asking how many characters
        // per page to read in a split view.
        TwoButtonPopup popup = new TwoButtonPopup() {
            @Override
            public void onPrimaryClick() {
                ClipboardManager cmb = (ClipboardManager) OldThemeContentAdapter.this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                String text = topicTask.getContent();
                cmb.setPrimaryClip(ClipData.newPlainText("topic copy content", text));
                ToastUtils.showError("已复制");
            }

            @Override
            public void onSecondaryClick() {
                DMAlertDialog dialog = new DMAlertDialog(OldThemeContentAdapter.this.mContext) {
                    @Override
                    public void onLeftButtonClick() {
                        // Closes the dialog before starting the split reader.
                        cancel();
                        Intent cp = new Intent(OldThemeContentAdapter.this.mContext, SubsectionActivity.class);
                        cp.putExtra("topic_content", topicTask.getContent());
                        // Indices 0, 1 and 2 map to 300, 500 and 1000 characters; any other index
                        // falls back to 300.
                        switch (getSelectedIndex()) {
                            case 0:
                                cp.putExtra("split_size", 300);
                                break;
                            case 1:
                                cp.putExtra("split_size", 500);
                                break;
                            case 2:
                                cp.putExtra("split_size", 1000);
                                break;
                            default:
                                cp.putExtra("split_size", 300);
                                break;
                        }
                        OldThemeContentAdapter.this.mContext.startActivity(cp);
                    }

                    @Override
                    public void onRightButtonClick() {
                        cancel();
                    }
                };
                // The three options match the switch above, and index 0 starts selected.
                dialog.showList(new String[]{"每300字", "每500字", "每1000字"}, 0);
                dialog.setDialogTitle("请选择分段阅读的字数");
                dialog.show();
            }
        };
        popup.initPopup(mContext);
        // Text of 300 characters or fewer, such as a 250-character post, already fits in one page,
        // so only the copy action is offered.
        if (topicTask.getContent().length() <= 300)
            popup.hideSecondaryButton();
        // Shows the popup anchored to the given view.
        popup.toggleAtLocation(tvStatusInfo);
    }
}
