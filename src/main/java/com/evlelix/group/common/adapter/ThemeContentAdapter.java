/*
 * Shows a forum thread: each row is one reply floor, and a separate header view shows the opening
 * post. convert binds a row: poster badges, like and reply counts, the delete control, an optional
 * advert, multi-select checkboxes and a spoken description. createHeaderView inflates the top card
 * and hands the body to bindTopicBody, which picks a vote, voice, activity, shop or plain binder.
 * Rows draw nothing until setFirstTopic is called. editMode and selectedIds drive the checkboxes,
 * filterUserId changes the "only see" label, and conciseMode merges each row and the header into
 * fewer accessible elements with long-press menus. Network callbacks for sensitive words, likes
 * and sign-up update dialogs and buttons when they return.
 */
package com.evlelix.group.common.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.enumrate.Gender;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Advert;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.forum.entity.UserTopicState;
import com.elvator.forum.entity.VoteOption;
import com.elvator.group.entity.UserLog;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMListDialog;
import com.evlelix.group.common.entity.ShopData;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.PostTopicContentParse;
import com.evlelix.group.common.views.ScrollTextView;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.popup.TwoButtonPopup;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.mine.ForumMyPostingActivity;
import com.evlelix.group.modules.Forum.moderator.DeleteReasonActivity;
import com.evlelix.group.modules.Forum.plate.RewardActivity;
import com.evlelix.group.modules.Forum.plate.SubsectionActivity;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyListActivity;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONException;
import com.annimon.stream.Stream;
import rx.functions.Action1;

/**
 * Rows use layout theme_content_item2. BaseQuickAdapter reuses row views, so the binders set both
 * branches of each visibility, focus and accessibility state. Otherwise a recycled row would keep
 * the state of the floor it showed before.
 */
public class ThemeContentAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {
    /**
     * The thread's opening post. Its poster id decides which rows get the "楼主" badge, and it is
     * passed to the reply list screen. convert returns early while it is empty.
     */
    private Topic firstTopic;

    private boolean editMode = false;
    /**
     * Ids of the floors chosen in multi-select. Leaving edit mode clears it, and convert drops the
     * ids of deleted floors, so it only holds ids of floors that were not deleted when last bound.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * A positive value means the list is filtered to one author, so every rebound row labels the
     * only-see button "查看全部楼层" instead of "只看他" or "只看她".
     */
    private int filterUserId;
    /**
     * Starts from the "CONCISE_TOPIC_MODE" preference, default false, and can be changed through
     * setConciseMode. Rows and headers pick it up only when they are next bound or built, because
     * every branch reads the field at bind time.
     */
    boolean conciseMode;

    public ThemeContentAdapter(Context context, List<Topic> datas) {
        super(R.layout.theme_content_item2, datas);
        mContext = context;
        conciseMode = AppPrefs.getInstance().getBoolean("CONCISE_TOPIC_MODE", false);
    }

    /**
     * Returns the live list held by the adapter, not a copy, so a caller that changes it changes
     * the selection used by convert and getSelectedCount.
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Switching edit mode off also empties the selection, so turning it back on starts with no
     * floors checked.
     */
    public void toggleEditMode() {
        editMode = !editMode;

        if (!editMode) {
            selectedIds.clear();
        }
    }

    /**
     * Asks the server for the flagged words of one topic. An empty or missing word list only shows
     * a warning toast. Otherwise a dialog names the level and lists the words, and its left button
     * puts them on the clipboard.
     */
    private void checkSensitiveWords(int topicId) {
        HttpMethods.getInstance().getSensitiveWords(new ResponseSubscriber<DataResponse<UserLog>>(mContext) {
            @Override
            protected void onSuccess(DataResponse<UserLog> response) {
                UserLog log = response.getObject();
                String words = log == null ? null : log.getData();
                if (Fusion.isEmpty(words)) {
                    ToastUtils.showWarning("没有获取到敏感字");
                    return;
                }
                // tid 1 marks words of the severe level
                int level = log.getTid();
                // The content picks its wording from the level: level 1 gives "严重等级", and any
                // other value gives "有疑义". The word list is appended verbatim after "包括".
                DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(ThemeContentAdapter.this.mContext);
                builder.setTitle("内容审核提醒");
                builder.setContent("根据智能检查，帖子标题或者内容中含有" + (level == 1 ? "严重等级" : "有疑义")
                        + "的敏感词，包括" + words);
                // Copies the word list as plain text under the label "solution", then confirms
                // with a toast.
                builder.setLeftButton("复制敏感词", () -> {
                    ((ClipboardManager) ThemeContentAdapter.this.mContext.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("solution", words));
                    ToastUtils.showError("复制成功");
                });
                builder.build().show();
            }
        }, topicId);
    }

    /**
     * Same clearing rule as toggleEditMode: turning the mode off empties the selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        if (!editMode) {
            selectedIds.clear();
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their label until they
     * are rebound.
     */
    public void setFilterUserId(int filterUserId) {
        this.filterUserId = filterUserId;
    }

    public void setFirstTopic(Topic topic) {
        firstTopic = topic;
    }

    public void setConciseMode(boolean conciseMode) {
        this.conciseMode = conciseMode;
    }

    /**
     * The int is boxed, and List.contains compares Integer values with equals, so any boxed copy
     * of the same id matches.
     */
    public boolean isSelected(int id) {
        return selectedIds.contains(id);
    }

    /**
     * Finds the floor with this id in the adapter data and refuses to toggle it if it is deleted.
     * An id that is missing from the data is still toggled, because the loop only returns on a
     * match.
     */
    public void toggleSelected(int id) {
        if (mData != null) {
            for (Topic topic : mData) {
                if (topic.getId() == id) {
                    if (topic.getDeleteType() != TopicDeleteType.NORMAL) return;
                    break;
                }
            }
        }

        // The cast makes this List.remove(Object), which removes the id by value. Without it
        // remove(int) would run and remove the element at that index: id 7 would drop the eighth
        // entry or throw.
        if (selectedIds.contains(id))
            selectedIds.remove((Integer) id);
        else
            selectedIds.add(id);
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * Floors 2, 3 and 4 get the traditional reply names, and every other floor gets its number
     * with "楼". For example, 5 gives "5楼" and 1 gives "1楼".
     */
    public String getFloorLabel(int floor) {
        switch (floor) {
            case 2:
                return "沙发";
            case 3:
                return "板凳";
            case 4:
                return "地板";
            default:
                return floor + "楼";
        }
    }

    /**
     * Binds one reply floor. It returns before touching any view when the opening post is not yet
     * set or the floor has no poster.
     */
    @Override
    protected void convert(BaseViewHolder holder, final Topic topic) {
        if (Fusion.isEmpty(firstTopic)) {
            return;
        }
        if (topic.getPostUser() == null) return;

        final String lzStr = getFloorLabel(topic.getFloor());
        CheckBox itemCheck = holder.getView(R.id.item_theme_content_check);

        // In edit mode a deleted floor hides its checkbox and loses any selection, so
        // getSelectedCount never counts it. A live floor shows an enabled box that mirrors
        // selectedIds.
        if (editMode) {
            boolean isPostDeleted = topic.getDeleteType() != TopicDeleteType.NORMAL;
            if (isPostDeleted) {
                itemCheck.setVisibility(View.GONE);
                if (selectedIds.contains(topic.getId())) {
                    selectedIds.remove((Integer) topic.getId());
                }
            } else {
                itemCheck.setVisibility(View.VISIBLE);
                itemCheck.setEnabled(true);
                itemCheck.setChecked(isSelected(topic.getId()));
                // After toggling, the box reads isSelected again rather than flipping itself, so
                // it stays correct when toggleSelected refused the change. The host activity is
                // then asked to refresh its multi-select buttons, if it is ThemeContentActivity.
                itemCheck.setOnClickListener(v -> {
                    toggleSelected(topic.getId());
                    itemCheck.setChecked(isSelected(topic.getId()));
                    if (mContext instanceof ThemeContentActivity)
                        ((ThemeContentActivity) mContext).updateMultiSelectButtons();
                });
                itemCheck.setContentDescription("第" + topic.getFloor() + "楼");
            }
        } else {
            itemCheck.setVisibility(View.GONE);
        }

        // Fills the header line of the row, hides the arrow on pinned floors and labels the pin
        // button. It also registers three child views, whose taps go to the adapter's item-child
        // click listener rather than being handled here.
        holder.setText(R.id.theme_content_item_name, topic.getPostUser().getNickname())
                .setImageResource(R.id.theme_content_item_sex, GroupUtils.getGenderIcon(topic.getPostUser().getGender()))
                .setImageResource(R.id.theme_content_item_level, GroupUtils.getLevelIconRes(topic.getPostUser().getLevel()))
                .setText(R.id.theme_content_item_which, lzStr)
                .setGone(R.id.theme_content_item_arrow, topic.isTopFloor())
                .setText(R.id.theme_content_item_created, topic.getCdate() == null ? "" : GroupUtils.formatDateTime(topic.getCdate()))
                .setText(R.id.theme_item_onlysee, (filterUserId > 0) ? "查看全部楼层" : (topic.getPostUser().getGender() == Gender.MALE ? "只看他" : "只看她"))
                .setText(R.id.theme_item_set_one, topic.isTopFloor() ? "取消置顶" : "置顶楼层")
                .setGone(R.id.item_theme_content_advert, false)
                .addOnClickListener(R.id.theme_item_set_one)
                .addOnClickListener(R.id.theme_item_huifu)
                .addOnClickListener(R.id.theme_item_onlysee);

        // The advert block is shown only when this floor carries an advert. Its title is HTML
        // rendered with Html.fromHtml, and the rendered text doubles as its description.
        LinearLayout advertLayout = holder.getView(R.id.item_theme_content_advert);
        final Advert advert = topic.getAdvert();
        if (advert != null) {
            advertLayout.setVisibility(View.VISIBLE);
            TextView advertTitle = advertLayout.findViewById(android.support.design.R.id.title);
            advertTitle.setText(Html.fromHtml(advert.getTitle()));
            advertTitle.setContentDescription(advertTitle.getText().toString());
            advertLayout.setOnClickListener(v -> onAdvertClick(advert));
            setAdvertAccessibility(advertLayout, advertTitle);
        } else {
            // Clears description, importance and focus, so a recycled row that showed an advert
            // before does not keep them.
            advertLayout.setVisibility(View.GONE);
            advertLayout.setContentDescription(null);
            advertLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            advertLayout.setFocusable(false);
            advertLayout.setFocusableInTouchMode(false);
        }

        TextView lastOpTV = holder.getView(R.id.theme_item_operation_text);
        TextView postTagTV = holder.getView(R.id.theme_content_item_post_tag);
        TextView tagTV = holder.getView(R.id.theme_content_item_tag);
        TextView deleteTV = holder.getView(R.id.theme_content_item_delete);
        TextView contentTV = holder.getView(R.id.theme_content_item_text);
        TextView zanBtn = holder.getView(R.id.theme_content_item_zan);
        TextView replyBtn = holder.getView(R.id.theme_item_huifu);
        TextView onlySeeBtn = holder.getView(R.id.theme_item_onlysee);
        TextView tvHfNum = holder.getView(R.id.theme_content_item_huifu_num);
        View llButtons = holder.getView(R.id.theme_content_debut_theme);
        RelativeLayout rlArticle = holder.getView(R.id.theme_content_item_rl);

        // Id of the thread's poster, or 0 when the opening post has no poster. Floors whose poster
        // has this id get the red "楼主" badge.
        int lzId = firstTopic.getPostUser() == null ? 0 : firstTopic.getPostUser().getId();
        // Collects the spoken description of the row, starting with the floor label; later parts
        // are joined with ASCII commas. For example, a pinned sofa floor by A saying "hi" begins
        // "沙发，置顶楼,A,hi".
        StringBuilder topicDesc = new StringBuilder(lzStr);
        if (topic.isTopFloor()) topicDesc.append("，置顶楼");
        if (topic.getPostUser() != null && topic.getPostUser().getId() == lzId) {
            postTagTV.setVisibility(View.VISIBLE);
            postTagTV.setText(R.string.master);
            postTagTV.setBackgroundResource(R.drawable.shape_bt_red);
        } else {
            postTagTV.setVisibility(View.GONE);
        }

        // The forum's moderator is checked before the assistant moderator, so a user listed in
        // both maps gets "版主".
        String tag = null;
        // getOrDefault with 0 avoids unboxing null when the forum has no moderator entry. The
        // header does the same lookup.
        if (topic.getPostUser() != null && topic.getPostUser().getId() == DMGroupApp.getModeratorMap().getOrDefault(topic.getFid(), 0)) {
            tag = "版主";
        } else if (topic.getPostUser() != null && topic.getPostUser().getId() == DMGroupApp.getMateModeratorMap().getOrDefault(topic.getFid(), 0)) {
            tag = "副版主";
        }

        // The poster's own tag takes priority over the moderator role tag; the role tag is shown
        // only when the user has no tag of their own.
        if (topic.getPostUser() == null || topic.getPostUser().getTag() != null) {
            tagTV.setVisibility(View.VISIBLE);
            tagTV.setText(topic.getPostUser().getTag());
        } else if (tag != null) {
            tagTV.setVisibility(View.VISIBLE);
            tagTV.setText(tag);
        } else {
            tagTV.setVisibility(View.GONE);
        }

        if (topic.getPostUser() != null) {
            if (topicDesc.length() > 0) topicDesc.append(",");
            topicDesc.append(topic.getPostUser().getNickname());
        }

        // Forum moderators and admins see the delete control. The deleted-floor branch below may
        // hide it again, so this must run first.
        boolean manageable = DMGroupApp.isAnyModerator(topic.getFid()) || GroupUtils.isAdmin();
        if (manageable) {
            deleteTV.setVisibility(View.VISIBLE);
        } else {
            deleteTV.setVisibility(View.GONE);
        }

        // A deleted floor still shows its content but hides both the reply button and the delete
        // control, so nobody can reply to it or delete it again.
        boolean topicDeleted = topic.getDeleteType() != TopicDeleteType.NORMAL;
        if (!topicDeleted) {
            contentTV.setText(topic.getContent());
            replyBtn.setVisibility(View.VISIBLE);
        } else {
            replyBtn.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            contentTV.setText(topic.getContent());
        }
        // Removes any click handling left on the content view from earlier binds of this recycled
        // row.
        contentTV.setOnClickListener(null);
        contentTV.setClickable(false);

        // Content is parsed for links and audio only when the floor is not locked behind a reply
        // or a reward. The parsed text replaces the plain text only when at least one span type
        // was found.
        PostTopicContentParse.ParseResult parseResult = null;
        if (!topic.isNeedReply() && !topic.isNeedPlay())
            parseResult = PostTopicContentParse.parseContent(mContext, false, contentTV.getText(), null);
        if (parseResult != null && !Fusion.isEmpty(parseResult.getSpansByType())) {
            contentTV.setText(parseResult.getText());
        }

        // Appended after parsing, so the description reads the text that is actually shown.
        if (topicDesc.length() > 0) topicDesc.append(",");
        topicDesc.append(contentTV.getText().toString());

        // A floor without a state object counts as not liked.
        boolean hasLike = topic.getState() != null && topic.getState().isZaned();
        String likeNum = GroupUtils.formatCount(topic.getZan());
        String replyNum = GroupUtils.formatCount(topic.getReplies());
        String rewardNum = GroupUtils.formatCount(topic.getPlayCount());

        // The button reads the action followed by the count. For example, not liked with 5 likes
        // gives "点赞 5"; with 0 likes the description below drops the number and speaks only "点赞".
        zanBtn.setText((hasLike ? "取消赞 " : "点赞 ") + likeNum);

        if (topicDesc.length() > 0) topicDesc.append(",");
        // If formatCount returns plain digits, 3 replies, 5 likes not liked and 0 rewards append
        // "回复3,点赞 5,打赏0" to the description.
        topicDesc.append("回复").append(replyNum).append(",").append(zanBtn.getText().toString()).append(",打赏").append(rewardNum);
        zanBtn.setTextColor(ContextCompat.getColor(mContext, hasLike ? R.color.bright_red : R.color.gray48));
        replyBtn.setText("回复 " + replyNum);
        replyBtn.setContentDescription("回复此楼");
        zanBtn.setContentDescription(topic.getZan() == 0 ? (hasLike ? "取消赞" : "点赞") : zanBtn.getText().toString());
        // In concise mode the reply and only-see buttons leave the accessibility tree, and the row
        // container becomes the single focus that carries the whole description.
        if (conciseMode) {
            replyBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            replyBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        if (conciseMode) {
            onlySeeBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            onlySeeBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        TextView topButton = holder.getView(R.id.theme_item_set_one);
        if (conciseMode) {
            llButtons.setContentDescription(null);
            llButtons.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            llButtons.setFocusable(false);
            llButtons.setFocusableInTouchMode(false);
            rlArticle.setContentDescription(topicDesc.toString());
            rlArticle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            rlArticle.setFocusable(true);
            rlArticle.setFocusableInTouchMode(true);
            // A tap on the row is forwarded to the button strip's own click handling, and a long
            // press triggers the reply button. Together they stand in for the buttons hidden from
            // accessibility.
            rlArticle.setOnClickListener(v -> llButtons.performClick());
            rlArticle.setOnLongClickListener(v -> {
                replyBtn.performClick();
                return true;
            });
            rlArticle.setClickable(true);
            rlArticle.setLongClickable(true);
            topButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            itemCheck.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            llButtons.setContentDescription(null);
            llButtons.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            llButtons.setFocusable(false);
            llButtons.setFocusableInTouchMode(false);
            rlArticle.setContentDescription(null);
            rlArticle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            rlArticle.setFocusable(false);
            rlArticle.setFocusableInTouchMode(false);
            rlArticle.setOnClickListener(null);
            rlArticle.setOnLongClickListener(null);
            rlArticle.setClickable(false);
            rlArticle.setLongClickable(false);
            topButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            itemCheck.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        // The reply-count view shows only when the floor has replies and isReply_new is false.
        if (topic.getReplies() > 0) {
            if (!topic.isReply_new()) {
                tvHfNum.setVisibility(View.VISIBLE);
            } else {
                tvHfNum.setVisibility(View.GONE);
            }
        } else {
            tvHfNum.setVisibility(View.GONE);
        }


        if (topicDesc.length() > 0) topicDesc.append(",");
        topicDesc.append("回复于").append(GroupUtils.formatDateTime(topic.getCdate()));
        if (Fusion.isEmpty(topic.getLastOp())) {
            lastOpTV.setVisibility(View.GONE);
        } else {
            lastOpTV.setVisibility(View.VISIBLE);
            lastOpTV.setText(topic.getLastOp());
            if (topicDesc.length() > 0) topicDesc.append(",");
            topicDesc.append(topic.getLastOp());
        }
        // Set again here, after the date and last operation are appended, so the shorter
        // description set in the concise branch above is replaced by the complete one.
        if (!conciseMode) {
            rlArticle.setContentDescription(topicDesc.toString());
        } else {
            rlArticle.setContentDescription(topicDesc.toString());
        }
        // The liked state is read when the button is clicked, not when the row was bound, so it
        // reflects any change made after binding.
        zanBtn.setOnClickListener(v -> {
            boolean zaned = topic.getState() != null && topic.getState().isZaned();
            GroupUtils.toggleLike(mContext,
                    new ThemeZanToggle(this, topic, zaned, zanBtn),
                    topic.getId(), zaned);
        });

        // Rights are checked again at click time. Moderators and admins go to the reason screen,
        // and any other user gets a confirmation prompt that deletes with the stored token.
        deleteTV.setOnClickListener(v -> {
            boolean isAdmin = GroupUtils.isAdmin() || DMGroupApp.isAnyModerator(topic.getFid());
            if (isAdmin) {
                DeleteReasonActivity.startForPostDelete(mContext, topic.getId(), null);
            } else {
                GroupUtils.deleteReplies(mContext, null, GroupUtils.getStoredToken(),
                        topic.getId(), true, null, "确定要删除此回复吗？");
            }
        });
        // Opens the reply list for this floor. putExtra only accepts Serializable or Parcelable
        // values, so both Topic objects travel in the intent.
        tvHfNum.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ThemeReplyListActivity.class);
            intent.putExtra("landTopic", topic);
            intent.putExtra("firstTopic", firstTopic);
            mContext.startActivity(intent);
        });
    }

    /**
     * Used by the header's topic menu. A missing clipboard service makes it return silently
     * without a toast.
     */
    private void copyTopicContent(Topic topic) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;

        ClipData clip = ClipData.newPlainText("topic copy content", topic.getContent());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showError("已复制");
    }

    /**
     * For the user's own post, admins go to the personal profile and everyone else to their own
     * post list. For another user it opens friend details, passing whether the topic's tid is
     * positive.
     */
    private void openPosterProfile(Topic topic) {
        if (topic.getPostUser().getId() == DMGroupApp.getClientUser().getUserId()) {
            if (GroupUtils.isAdmin()) {
                Intent intent = new Intent(mContext, PersonalProfileActivity.class);
                mContext.startActivity(intent);
            } else {
                GroupUtils.startActivity(mContext, ForumMyPostingActivity.class);
            }
        } else {
            FriendDetailsActivity.startForPost(mContext, topic.getFid(), topic.getPostUser(),
                    topic.getId(), topic.getTid() > 0);
        }
    }

    /**
     * Style 0 opens the advertised thread by its tid, and style 1 pulls the href out of the HTML
     * title and opens it as a URL. Any other style does nothing.
     */
    private void onAdvertClick(Advert advert) {
        switch (advert.getStyle()) {
            case 0:
                ThemeContentActivity.start(mContext, advert.getTid(), advert.getTitle());
                break;
            case 1:
                GroupUtils.openUrl(mContext, GroupUtils.extractHref(advert.getTitle()));
                break;
        }
    }

    /**
     * In concise mode the whole advert block is one focusable element spoken as "广告，" plus the
     * title, and the title itself is hidden from accessibility. Otherwise both return to default
     * handling.
     */
    private void setAdvertAccessibility(LinearLayout advertLayout, TextView titleText) {
        if (conciseMode) {
            advertLayout.setContentDescription("广告，" + titleText.getText());
            advertLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            advertLayout.setFocusable(true);
            advertLayout.setFocusableInTouchMode(true);
            titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            advertLayout.setContentDescription(null);
            advertLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            advertLayout.setFocusable(false);
            advertLayout.setFocusableInTouchMode(false);
            titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    /**
     * Builds the card for the opening post. The callback receives the id of the comment-count view
     * when it is tapped. Views used only by one topic type are looked up only for that type and
     * stay null otherwise.
     */
    @SuppressLint("SetTextI18n")
    public View createHeaderView(final Topic topic, final Action1<Integer> callback) {
        TopicType type = topic.getTopicType();
        View top = LayoutInflater.from(mContext).inflate(R.layout.theme_content_top, null);
        top.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView themeTitle = top.findViewById(R.id.theme_content_title);
        TextView themeInfo = top.findViewById(R.id.theme_content_info);
        TextView themeClassify = top.findViewById(R.id.theme_content_classify);
        ImageView themeSex = top.findViewById(R.id.theme_content_sex);
        TextView themeName = top.findViewById(R.id.theme_content_name);
        ImageView themeLevel = top.findViewById(R.id.theme_content_level);
        TextView themeTag = top.findViewById(R.id.theme_content_tag);

        ScrollTextView tvDesc = top.findViewById(R.id.theme_content_desc);
        TextView tvDate = top.findViewById(R.id.theme_content_date);
        TextView tvReplyLimit = top.findViewById(R.id.theme_content_follow_detail);
        Button btnSensitive = top.findViewById(R.id.theme_content_sensitive);
        LinearLayout poster = top.findViewById(R.id.item_theme_content_poster);
        TextView tvCommentCount = top.findViewById(R.id.theme_top_num_item);
        TextView tvPointsCount = top.findViewById(R.id.theme_points_num_item);
        TextView tvReward = top.findViewById(R.id.reward_num_item);
        LinearLayout llyPlayAndLink = top.findViewById(R.id.theme_content_play_link);
        TextView tvLink = top.findViewById(R.id.theme_content_link);
        TextView tvPlay = top.findViewById(R.id.theme_content_play);
        TextView lastOpTV = top.findViewById(R.id.theme_item_operation_text);

        tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

        // These start as null and may be reassigned in the branches below, so they are not
        // effectively final. The final copies after the branches let lambdas and listeners capture
        // them.
        LinearLayout votePanel2 = null;
        TextView voteContent2 = null;
        TextView voteCountdownTip2 = null;
        ListView voteOptions2 = null;
        TextView voiceText2 = null;
        Button btnEnroll2 = null;
        if (type == TopicType.VOTE) {
            votePanel2 = top.findViewById(R.id.theme_contenttemup_vote);
            voteContent2 = top.findViewById(R.id.theme_contenttemup_score);
            voteCountdownTip2 = top.findViewById(R.id.theme_content_cancel);
            voteOptions2 = top.findViewById(R.id.theme_congtenttemup_listview);
        } else if (type == TopicType.VOICE) {
            voiceText2 = top.findViewById(R.id.theme_item_huifu_topnum);
        } else if (type == TopicType.ACTIVITY || topic.getShopData() != null) {
            btnEnroll2 = top.findViewById(R.id.theme_item_btn_apply);
        }
        final LinearLayout votePanel1 = votePanel2;
        final TextView voteContent1 = voteContent2;
        final TextView voteCountdownTip1 = voteCountdownTip2;
        final ListView voteOptions1 = voteOptions2;
        final TextView voiceText1 = voiceText2;
        final Button btnEnroll1 = btnEnroll2;

        // Title suffix priority: the deletion description first, then the pending-review mark
        // (examine state 3 adds "有疑义，"), then the hidden mark.
        if (topic.getDeleteType() != TopicDeleteType.NORMAL) {
            themeTitle.setText(topic.getTitle() + "【" + topic.getDeleteType().getDescription() + "】");
        } else if (topic.getTid() == -1) {
            // tid -1 marks a topic still awaiting review
            themeTitle.setText(topic.getTitle() + "【" + (topic.getExamineState() == 3 ? "有疑义，" : "") + "未审核】");
        } else if (topic.isHide()) {
            themeTitle.setText(topic.getTitle() + "【已隐藏】");
        } else {
            themeTitle.setText(topic.getTitle());
        }
        // The sensitive-word check is offered only to admins, and only on topics still pending
        // review.
        if (topic.getTid() == -1 && GroupUtils.isAdmin()) {
            btnSensitive.setVisibility(View.VISIBLE);
            btnSensitive.setOnClickListener(view -> checkSensitiveWords(topic.getId()));
        } else {
            btnSensitive.setVisibility(View.GONE);
        }

        String sectionName = topic.getSname();
        // Only the displayed name is replaced; the section click below still passes the original
        // name from topic.getSname().
        if (sectionName.equals("回收区")) sectionName = "合版精华区";
        themeClassify.setText(sectionName + " >");
        themeClassify.setContentDescription("所属板块:" + sectionName);

        themeSex.setImageResource(GroupUtils.getGenderIcon(topic.getPostUser().getGender()));

        // Falls back to the poster's imId, as a string, when there is no nickname. The same name
        // feeds the poster description and the concise summary.
        String themeNameStr = (topic.getPostUser().getNickname() == null
                ? ("" + topic.getPostUser().getImId())
                : topic.getPostUser().getNickname());
        themeName.setText(themeNameStr);
        StringBuilder topicDesc = new StringBuilder("楼主：").append(themeNameStr);
        themeLevel.setImageResource(GroupUtils.getLevelIconRes(topic.getPostUser().getLevel()));

        String tag = null;
        try {
            // getOrDefault with 0 avoids unboxing null when the forum has no entry.
            if (topic.getPostUser().getId() == DMGroupApp.getModeratorMap().getOrDefault(topic.getFid(), 0)) {
                tag = "版主";
            } else if (topic.getPostUser().getId() == DMGroupApp.getMateModeratorMap().getOrDefault(topic.getFid(), 0)) {
                tag = "副版主";
            }
        } catch (NullPointerException ex) {
            // no moderator registered for this forum
        }
        // The visible tag follows the same priority as rows, but the description speaks both. For
        // example, user tag "T" plus moderator gives "楼主：A,T,版主".
        if (topic.getPostUser().getTag() == null) {
            if (tag != null) {
                themeTag.setVisibility(View.VISIBLE);
                themeTag.setText(tag);
                if (topicDesc.length() > 0) topicDesc.append(",");
                topicDesc.append(tag);
            } else {
                themeTag.setVisibility(View.GONE);
            }
        } else {
            themeTag.setVisibility(View.VISIBLE);
            themeTag.setText(topic.getPostUser().getTag());
            if (topicDesc.length() > 0) topicDesc.append(",");
            if (tag != null) {
                topicDesc.append(topic.getPostUser().getTag()).append(",").append(tag);
            } else {
                topicDesc.append(topic.getPostUser().getTag());
            }
        }

        // Counts are kept as strings, and final copies are made for capture. The reply and view
        // counts are parsed back to ints for the row click listener.
        String commentCount = String.valueOf(topic.getReplies());
        final String commentCount1 = commentCount;
        String viewCount = String.valueOf(topic.getTraffic());
        final String viewCount1 = viewCount;
        String zanCount = String.valueOf(topic.getZan());
        final String zanCount1 = zanCount;

        tvCommentCount.setContentDescription("回复楼主，" + commentCount);
        tvReward.setContentDescription("打赏，" + topic.getPlayCount());
        tvPointsCount.setContentDescription(tvPointsCount.getText().toString() + "，" + zanCount);

        // Must run before cardTarget is chosen, because that choice depends on which body views
        // this call made visible.
        bindTopicBody(topic, type, themeInfo, tvDesc, llyPlayAndLink, tvLink, tvPlay, votePanel1, voteContent1, voteCountdownTip1,
                voteOptions1, voiceText1, btnEnroll1, topic.getReplies(), topic.getZan(), topic.getTraffic());

        tvDate.setText("发表于 " + GroupUtils.formatDateTime(topic.getCdate()));
        // When both limits apply, the two notices are joined by a comma in a single line, and the
        // same text is added to the poster description.
        if (topic.isNotReply() || topic.isLookByAdmin()) {
            tvReplyLimit.setVisibility(View.VISIBLE);
            String replyLimit = "";
            if (topic.isNotReply()) {
                replyLimit += "楼主设置了禁止回复";
            }
            if (topic.isLookByAdmin()) {
                if (replyLimit.length() > 0) replyLimit += ",";
                replyLimit += "楼主设置了回复仅自己和管理员可见";
            }
            tvReplyLimit.setText(replyLimit);
            if (topicDesc.length() > 0) topicDesc.append(",");
            topicDesc.append(replyLimit);
        } else {
            tvReplyLimit.setVisibility(View.GONE);
        }
        if (Fusion.isEmpty(topic.getLastOp())) {
            lastOpTV.setVisibility(View.GONE);
        } else {
            lastOpTV.setVisibility(View.VISIBLE);
            lastOpTV.setText(topic.getLastOp());
            if (topicDesc.length() > 0) topicDesc.append(",");
            topicDesc.append(topic.getLastOp());
        }
        // For example, poster A who is a moderator, with replies disabled, gives
        // "楼主：A,版主,楼主设置了禁止回复".
        poster.setContentDescription(topicDesc.toString());
        final boolean hasLike = topic.getState() != null && topic.getState().isZaned();
        tvPointsCount.setText(hasLike ? "取消赞" : "点赞");
        tvPointsCount.setTextColor(ContextCompat.getColor(mContext, hasLike ? R.color.red : R.color.gray48));
        tvPointsCount.setBackgroundResource(hasLike ? R.drawable.shape_bg_corner_red_line : R.drawable.shape_bg_corner_gray_line);
        // Set again after the label changes, so the description speaks the current like action
        // followed by the like count.
        tvPointsCount.setContentDescription(tvPointsCount.getText().toString() + "，" + zanCount1);
        // Opens the section with posting allowed unless the topic's section forbids posting.
        themeClassify.setOnClickListener(v -> TopicActivity.start(mContext,
                topic.getSname(), null, null, topic.getFid(),
                !(topic.getSection() != null && topic.getSection().isPostForbidden()),
                false, false));

        // Same routing as openPosterProfile: your own post goes to your profile or your post list,
        // and another user's goes to friend details.
        poster.setOnClickListener(v -> {
            if (topic.getPostUser().getId() == DMGroupApp.getClientUser().getUserId()) {
                if (GroupUtils.isAdmin()) {
                    Intent i = new Intent(mContext, PersonalProfileActivity.class);
                    mContext.startActivity(i);
                } else {
                    GroupUtils.startActivity(mContext, ForumMyPostingActivity.class);
                }
            } else {
                FriendDetailsActivity.startForPost(mContext, topic.getFid(), topic.getPostUser(),
                        topic.getId(), topic.getTid() > 0);
            }
        });

        tvCommentCount.setOnClickListener(v -> callback.call(v.getId()));

        // The first visible of voice text, vote content or description becomes the card's focus
        // target in concise mode and the anchor for its long-press menu.
        View cardTarget = voiceText1 != null && voiceText1.getVisibility() == View.VISIBLE ? voiceText1
                : voteContent1 != null && voteContent1.getVisibility() == View.VISIBLE ? voteContent1 : tvDesc;

        String authorName = themeNameStr;
        // The listener receives the same views and counts that likeTopic accepts, apart from the
        // source view.
        TopicRowClickListener topicRowClickListener = new TopicRowClickListener(this, topic, tvPointsCount, type, themeInfo, tvDesc,
                llyPlayAndLink, tvLink, tvPlay, votePanel1, voteContent1, voteCountdownTip1, voteOptions1, voiceText1, btnEnroll1,
                Integer.valueOf(commentCount1), Integer.valueOf(viewCount1), cardTarget, authorName, tvDate);

        tvPointsCount.setOnClickListener(topicRowClickListener);
        // A user id of 0 gets the login-required dialog, and rewarding your own post is refused
        // with a warning. Otherwise it logs the "Reward_Topic" analytics event and opens the
        // reward screen with the post id.
        tvReward.setOnClickListener(view -> {
            if (GroupUtils.getUserId() == 0) {
                LoginActivity.showLoginRequiredDialog(mContext);
            } else {
                if (topic.getPostUser().getId() == DMGroupApp.getClientUser().getUserId()) {
                    ToastUtils.showWarning("不可以给自己打赏哦");
                } else {
                    MobclickAgent.onEvent(mContext, "Reward_Topic");
                    Intent intent = new Intent(mContext, RewardActivity.class);
                    intent.putExtra("postId", topic.getId());
                    mContext.startActivity(intent);
                }
            }
        });

        // In concise mode the header becomes two focus stops. The title speaks title, section and
        // info line, and the card target speaks the author, the body and the date. A long press on
        // the target opens the topic menu.
        if (conciseMode) {
            StringBuilder desc = new StringBuilder();
            appendSegment(desc, themeTitle.getText());
            appendSegment(desc, themeClassify.getContentDescription());
            appendSegment(desc, themeInfo.getText());
            setCardAccessible(top, themeTitle, cardTarget, desc.toString(), buildAccessibleSummary(authorName, tvDesc, voteContent1, voiceText1, tvDate));
            cardTarget.setOnLongClickListener(v -> {
                showTopicMenu(topic, tvCommentCount, tvPointsCount, tvReward);
                return true;
            });
        }
        return top;
    }

    /**
     * Reads the current liked state and asks GroupUtils to toggle it. The ThemeZanDetailAction
     * callback carries the topic, the header views and the counts.
     */
    public void likeTopic(Topic topic, TextView tvPointsCount, TopicType type, TextView tvdetail, ScrollTextView tvDesc,
            LinearLayout llyPlayAndLink, TextView tvLink, TextView tvPlay, LinearLayout votePanel, TextView voteContent,
            TextView voteCountdown, ListView voteOptions, TextView voiceText, Button btnEnroll, int commentCount, int viewCount,
            View cardTarget, String authorName, TextView tvDate, View sourceView) {
        boolean hasLike = topic.getState() != null && topic.getState().isZaned();

        GroupUtils.toggleLike(mContext,
                new ThemeZanDetailAction(this, topic, hasLike, tvPointsCount, type, tvdetail, tvDesc, llyPlayAndLink, tvLink, tvPlay,
                        votePanel, voteContent, voteCountdown, voteOptions, voiceText, btnEnroll, commentCount, viewCount, cardTarget,
                        authorName, tvDate),
                topic.getId(), hasLike);
    }

    /**
     * Joins visible parts with full-width commas and skips hidden or empty ones. For example,
     * author A, visible description "hello" and date text D give "楼主，A，hello，D".
     */
    String buildAccessibleSummary(String author, TextView desc, TextView voteContent, TextView voiceText, TextView tvDate) {
        StringBuilder builder = new StringBuilder();
        appendSegment(builder, "楼主");
        appendSegment(builder, author);
        if (desc.getVisibility() == View.VISIBLE) appendSegment(builder, desc.getText());
        if (voteContent != null && voteContent.getVisibility() == View.VISIBLE)
            appendSegment(builder, voteContent.getText());
        if (voiceText != null && voiceText.getVisibility() == View.VISIBLE)
            appendSegment(builder, voiceText.getText());
        appendSegment(builder, tvDate.getText());
        return builder.toString();
    }

    /**
     * Copy is offered only when the content is non-empty. The like, reward and reply items call
     * performClick on the header views, so they run exactly the same handlers as tapping those
     * views.
     */
    private void showTopicMenu(Topic topic, View commentCount, View tvPointsCount, View tvReward) {
        List<BaseListItem> options = new ArrayList<>();
        if (!TextUtils.isEmpty(topic.getContent())) {
            options.add(new BaseListItem(1, "复制", "复制帖子文字内容"));
        }
        options.add(new BaseListItem(5, "回复楼主", "回复楼主的帖子"));
        options.add(new BaseListItem(2, "查看楼主资料", "进入楼主个人资料页面"));
        boolean hasLike = topic.getState() != null && topic.getState().isZaned();
        options.add(new BaseListItem(3, hasLike ? "取消赞" : "点赞", hasLike ? "取消对该帖的点赞" : "为该帖点赞"));
        options.add(new BaseListItem(4, "打赏", "使用积分打赏楼主"));

        // Items are matched by their item id, not their position, so leaving out the copy item
        // does not shift the other actions. The dialog is asked to focus its first item.
        DMListDialog.showList(mContext, "帖子操作", options, (baseListAdapter, index, item) -> {
            switch (item.getItemId()) {
                case 1:
                    copyTopicContent(topic);
                    break;
                case 2:
                    openPosterProfile(topic);
                    break;
                case 3:
                    tvPointsCount.performClick();
                    break;
                case 4:
                    tvReward.performClick();
                    break;
                case 5:
                    commentCount.performClick();
                    break;
            }
            return true;
        }).focusFirstItem(200L);
    }

    /**
     * Skips null or empty text and puts a full-width comma between parts, so no separator is
     * doubled or left dangling.
     */
    private void appendSegment(StringBuilder builder, CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        if (builder.length() > 0) builder.append("，");
        builder.append(text);
    }

    /**
     * The whole tree is disabled first and the two chosen views are re-enabled after it. In the
     * reverse order the recursive pass would switch them off again.
     */
    private void setCardAccessible(View cardView, View contentView, View targetView, String contentDescription, String targetDescription) {
        disableAccessibilityRecursive(cardView);
        cardView.setId(R.id.theme_content_debut_theme);
        cardView.setContentDescription(null);
        contentView.setContentDescription(contentDescription);
        contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        targetView.setContentDescription(targetDescription);
        targetView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        targetView.setFocusable(true);
        targetView.setFocusableInTouchMode(true);
    }

    /**
     * Walks the whole subtree depth-first and turns off accessibility importance and focus on
     * every view, including nested groups.
     */
    private void disableAccessibilityRecursive(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                disableAccessibilityRecursive(group.getChildAt(i));
            }
        }
    }

    /**
     * Topics locked behind a reply or reward always get the plain binder, whatever their type.
     * After that come vote, voice and activity, then non-empty shop data, and the plain binder
     * last.
     */
    final void bindTopicBody(Topic topic, TopicType type, TextView tvdetail, TextView tvDesc, LinearLayout llyPlayAndLink,
            TextView tvLink, TextView tvPlay, LinearLayout votePanel, TextView voteContent, TextView voteCountdown,
            ListView voteOptions, TextView voiceText, Button btnEnroll, int commentCount, int pointsCount, int viewCount) {
        if (topic.isNeedReply() || topic.isNeedPlay()) {
            bindPlainContent(tvdetail, tvDesc, llyPlayAndLink, tvPlay, tvLink, commentCount, pointsCount, viewCount, topic);
        } else if (type == TopicType.VOTE) {
            bindVote(tvdetail, tvDesc, votePanel, voteContent, voteCountdown, voteOptions, topic, commentCount, pointsCount, viewCount);
        } else if (type == TopicType.VOICE) {
            bindVoice(tvdetail, tvDesc, voiceText, topic, commentCount, pointsCount, viewCount);
        } else if (type == TopicType.ACTIVITY) {
            bindActivity(tvdetail, tvDesc, btnEnroll, topic, commentCount, pointsCount, viewCount);
        } else {
            String shopData = topic.getShopData();
            if (!TextUtils.isEmpty(shopData)) {
                bindShopActivity(tvdetail, tvDesc, btnEnroll, topic, commentCount, pointsCount, viewCount, shopData);
            } else {
                bindPlainContent(tvdetail, tvDesc, llyPlayAndLink, tvPlay, tvLink, commentCount, pointsCount, viewCount, topic);
            }
        }
    }

    /**
     * The option adapter receives an array holding the participant count and the topic id, along
     * with whether the user voted and whether voting is over.
     */
    private void bindVote(TextView tvdetail, TextView tvDesc, LinearLayout votePanel, TextView tvVoteDesc, TextView votePublishTime,
            ListView voteOptions, Topic topic, int commentCount, int pointsCount, int viewCount) {
        int participantCount = topic.getVoteOptionCount();
        int rewardCount = topic.getPlayCount();
        int[] voteIds = {participantCount, topic.getId()};
        tvdetail.setText(String.format("%s参与 %s打赏 %s评 %s阅 %s赞",
                GroupUtils.formatCount(participantCount),
                GroupUtils.formatCount(rewardCount),
                GroupUtils.formatCount(commentCount),
                GroupUtils.formatCount(viewCount),
                GroupUtils.formatCount(pointsCount)));

        // The spoken description uses the raw numbers, while the visible line uses formatCount.
        tvdetail.setContentDescription(String.format("参与%s,打赏%s,回复%s,浏览%s, 点赞%s", participantCount, rewardCount, commentCount, viewCount, pointsCount));

        tvDesc.setVisibility(View.GONE);
        votePanel.setVisibility(View.VISIBLE);
        tvVoteDesc.setText(topic.getContent());
        tvVoteDesc.setContentDescription(topic.getContent() + ",发表于：" + GroupUtils.formatDateTime(topic.getCdate()));

        boolean isOver = false;

        // The remaining time is turned into whole seconds before formatting; 90,061,000 ms ahead
        // gives 90061. A null end date or one already passed marks the vote as over.
        if (topic.getVedate() != null && topic.getVedate().getTime() - System.currentTimeMillis() > 0) {
            int distance = (int) ((topic.getVedate().getTime() - System.currentTimeMillis()) / 1000);
            votePublishTime.setText("结束倒计时" + GroupUtils.formatDaysHours(distance));
        } else {
            isOver = true;
            votePublishTime.setText("投票已结束");
        }

        List<VoteOption> options = topic.getVoteOptions();
        UserTopicState state = topic.getState();
        boolean voted = state != null && state.isVote();
        voteOptions.setAdapter(new VoteOptionAdapter(mContext, options, voteIds, voted, isOver));
        // Sizes the list to its rows after the adapter is set, so every option shows.
        GroupUtils.setListViewHeight(voteOptions);
    }

    /**
     * Hides the text body and shows a tap-to-play line. The speech length is stored in
     * milliseconds and divided down to seconds, so 65000 gives 65.
     */
    private void bindVoice(TextView tvdetail, TextView tvDesc, TextView voiceText, Topic topic, int commentCount, int pointsCount, int viewCount) {
        int rewardCount = topic.getPlayCount();
        tvdetail.setText(String.format("%s打赏 %s评 %s阅 %s赞",
                GroupUtils.formatCount(rewardCount),
                GroupUtils.formatCount(commentCount),
                GroupUtils.formatCount(viewCount),
                GroupUtils.formatCount(pointsCount)));

        tvdetail.setContentDescription(String.format("打赏%s,回复%s,浏览%s, 点赞%s", rewardCount, commentCount, viewCount, pointsCount));

        tvDesc.setVisibility(View.GONE);
        voiceText.setVisibility(View.VISIBLE);
        voiceText.setText("语音" + GroupUtils.formatDurationText((int) (topic.getSpeech() / 1000)) + "，点击播放");
        voiceText.setContentDescription(voiceText.getText().toString() + ",发表于：" + GroupUtils.formatDateTime(topic.getCdate()));
        // Builds a one-track playlist from the title and the stored audio location, then starts it
        // at index 0.
        voiceText.setOnClickListener(v -> {
            List<AudioPlayer.Track> tracks = new ArrayList<>();
            tracks.add(new AudioPlayer.Track(topic.getTitle(), topic.getStockpileLocation()));
            AudioPlayer player = AudioPlayer.getInstance();
            player.setPlaylist(tracks, 0);
            player.playCurrent();
        });
    }

    private void bindActivity(TextView tvdetail, TextView tvDesc, Button btnEnroll, Topic topic, int commentCount, int pointsCount, int viewCount) {
        int applyCount = topic.getApplySize();
        tvdetail.setText(String.format("%s参与 %s评 %s阅 %s赞",
                GroupUtils.formatCount(applyCount),
                GroupUtils.formatCount(commentCount),
                GroupUtils.formatCount(viewCount),
                GroupUtils.formatCount(pointsCount)));
        tvdetail.setContentDescription(String.format("参与%s,回复%s,浏览%s,点赞%s", applyCount, commentCount, viewCount, pointsCount));

        tvDesc.setVisibility(View.VISIBLE);
        tvDesc.setText(topic.getContent());
        tvDesc.setContentDescription(topic.getContent() + ",发表于：" + GroupUtils.formatDateTime(topic.getCdate()));
        btnEnroll.setVisibility(View.VISIBLE);

        // A missing end date counts as closed. While open, the button shows "已报名" and is disabled
        // for users already signed up.
        if (topic.getEdate() == null || System.currentTimeMillis() >= topic.getEdate().getTime()) {
            btnEnroll.setText("报名已截止");
            btnEnroll.setBackgroundResource(R.drawable.shape_bt_disabled);
            btnEnroll.setEnabled(false);
        } else {
            UserTopicState state = topic.getState();
            boolean isEnroll = state != null && state.isApply();
            if (isEnroll) {
                btnEnroll.setText("已报名");
                btnEnroll.setBackgroundResource(R.drawable.shape_bt_disabled);
                btnEnroll.setEnabled(false);
            } else {
                btnEnroll.setText("我要报名");
                btnEnroll.setBackgroundResource(R.drawable.shape_bt_red);
                btnEnroll.setEnabled(true);
            }
        }

        // The listener is set in every state; a disabled button does not deliver clicks, so it
        // only fires while sign-up is possible.
        btnEnroll.setOnClickListener(v -> signUp(btnEnroll, topic.getId()));
    }

    /**
     * The button is disabled before the request to block repeat taps. Only a 200 code keeps it
     * disabled as "已报名". Code 9239 gets its own warning text, any other code shows the server's
     * result text, and any failure re-enables it.
     */
    private void signUp(Button btnEnroll, int topicID) {
        btnEnroll.setEnabled(false);
        HttpMethods methodCommon = HttpMethods.getInstance();
        methodCommon.submitSignUp(new ResponseSubscriber<ApiResponse>(mContext) {
            @Override
            public void onNext(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 200) {
                    ToastUtils.showError("报名成功");
                    btnEnroll.setText("已报名");
                    btnEnroll.setBackgroundResource(R.drawable.shape_bt_disabled);
                    btnEnroll.setEnabled(false);
                } else {
                    if (apiResponse.getCode() == 9239) {
                        ToastUtils.showWarning("报名还没开始");
                    } else {
                        ToastUtils.showWarning(apiResponse.getResult());
                    }
                    btnEnroll.setEnabled(true);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                btnEnroll.setEnabled(true);
                ToastUtils.showError("网络故障，请检查是否联网！");
            }
        }, topicID);
    }


    /**
     * Shows the content and an always-enabled join button that sends an intent to the shop app
     * with the activity's aid and tag name.
     */
    private void bindShopActivity(TextView tvdetail, TextView tvDesc, Button btnEnroll, Topic topic,
                                  int commentCount, int pointsCount, int viewCount, String shopData) {
        // A parse failure leaves the shop data empty; the body is still bound and the button then
        // shows a warning.
        try {
            ShopData shopObj = parseShopData(shopData);
            int applyCount = topic.getApplySize();
            tvdetail.setText(String.format("%s参与 %s评 %s阅 %s赞",
                    GroupUtils.formatCount(applyCount),
                    GroupUtils.formatCount(commentCount),
                    GroupUtils.formatCount(viewCount),
                    GroupUtils.formatCount(pointsCount)));
            tvdetail.setContentDescription(String.format("参与人数:共%s人,回复数:共%s条,浏览数:共%s条,点赞数:共%s条", applyCount, commentCount, viewCount, pointsCount));

            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(topic.getContent());
            btnEnroll.setVisibility(View.VISIBLE);
            btnEnroll.setText("我要参与");
            btnEnroll.setBackgroundResource(R.drawable.shape_bt_red);
            btnEnroll.setEnabled(true);

            btnEnroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // parseShopData returns null when parsing fails, so this warning is all the
                    // button does in that case.
                    if (Fusion.isEmpty(shopObj)) {
                        ToastUtils.showWarning("活动暂不支持跳转，请到示例商店中查看");
                        return;
                    }

                    try {
                        // The intent goes to a fixed action and package and needs
                        // FLAG_ACTIVITY_NEW_TASK. When that app is not installed, startActivity
                        // throws ActivityNotFoundException, which is caught and turned into an
                        // install prompt.
                        Intent intent = new Intent("com.elvator.dmshop.pushmessage");
                        intent.setPackage("com.elvator.dmshop");
                        intent.putExtra("isdmq", true);
                        intent.putExtra("aid", shopObj.getAid());
                        intent.putExtra("tag", shopObj.getTag().name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        ToastUtils.showWarning("您还没有安装示例商店，请先安装好再试！");
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null instead of throwing when the JSON cannot be parsed.
     */
    private ShopData parseShopData(String shopData) {
        try {
            return GroupUtils.fromJson(shopData, ShopData.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Topics that are gambits also show their follow count in front of the other counts.
     */
    private void bindPlainContent(TextView tvdetail, TextView tvDesc, LinearLayout llyPlayAndLink, TextView tvPlay, TextView tvLink, int countHuifu, int countZan, int countJnl, Topic topic) {
        int rewardCount = topic.getPlayCount();
        if (topic.isGambit()) {
            int followCount = topic.getGambitCount();
            tvdetail.setText(String.format("%s关注 %s打赏 %s评 %s阅 %s赞",
                    GroupUtils.formatCount(followCount),
                    GroupUtils.formatCount(rewardCount),
                    GroupUtils.formatCount(countHuifu),
                    GroupUtils.formatCount(countJnl),
                    GroupUtils.formatCount(countZan)));

            tvdetail.setContentDescription(String.format("关注%s，打赏%s,回复%s,浏览%s,点赞%s", followCount, rewardCount, countHuifu, countJnl, countZan));
        } else {
            tvdetail.setText(String.format("%s打赏 %s评 %s阅 %s赞",
                    GroupUtils.formatCount(rewardCount),
                    GroupUtils.formatCount(countHuifu),
                    GroupUtils.formatCount(countJnl),
                    GroupUtils.formatCount(countZan)));

            tvdetail.setContentDescription(String.format("打赏%s,回复%s,浏览%s,点赞%s", rewardCount, countHuifu, countJnl, countZan));
        }

        tvDesc.setVisibility(View.VISIBLE);
        tvDesc.setText(topic.getContent());

        List<BaseListItem> linkUrls = new ArrayList<>();
        List<BaseListItem> playUrls = new ArrayList<>();

        PostTopicContentParse.ParseResult parseResult = null;
        if (!topic.isNeedPlay() && !topic.isNeedReply()) {
            // In concise mode no link handler is passed to the parser; otherwise a tapped link
            // opens its URL.
            parseResult = PostTopicContentParse.parseContent(mContext, false, tvDesc.getText(), conciseMode ? null : (str1, str2) -> GroupUtils.openUrl(mContext, str2));
        }
        if (parseResult != null && !Fusion.isEmpty(parseResult.getSpansByType())) {
            tvDesc.setText(parseResult.getText());
            llyPlayAndLink.setVisibility(View.VISIBLE);

            // key 0 holds links, key 1 holds audio
            List<BaseListItem> list1 = parseResult.getSpansByType().getOrDefault(0, null);
            if (!Fusion.isEmpty(list1)) {
                linkUrls.addAll(list1);
                tvLink.setVisibility(View.VISIBLE);
                // When there is exactly one item, the button is described with its name.
                if (list1.size() == 1) tvLink.setContentDescription("打开" + list1.get(0).getItem());
                tvLink.setOnClickListener(v -> openLinks(list1, false));
            } else {
                tvLink.setVisibility(View.GONE);
            }

            List<BaseListItem> list2 = parseResult.getSpansByType().getOrDefault(1, null);
            if (!Fusion.isEmpty(list2)) {
                playUrls.addAll(list2);
                tvPlay.setVisibility(View.VISIBLE);
                if (list2.size() == 1) tvPlay.setContentDescription("播放" + list2.get(0).getItem());
                tvPlay.setOnClickListener(v -> openLinks(list2, true));
            } else {
                tvPlay.setVisibility(View.GONE);
            }
        } else {
            llyPlayAndLink.setVisibility(View.GONE);
        }
        tvDesc.setContentDescription(tvDesc.getText().toString() + ",发表于：" + GroupUtils.formatDateTime(topic.getCdate()));

        // Tapping the body opens a chooser only when the content yielded at least one link or
        // audio entry.
        if (!Fusion.isEmpty(linkUrls) || !Fusion.isEmpty(playUrls)) {
            tvDesc.setOnClickListener(v -> DMListDialog.showMediaChooser(mContext, linkUrls, playUrls));
        }

        // Without concise mode, links in the text are made directly clickable and a long press
        // opens the copy and split menu. In concise mode the text only scrolls.
        if (!conciseMode) {
            GroupUtils.makeLinksClickable(tvDesc, mContext);
        } else {
            tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if (!conciseMode) {
            tvDesc.setOnLongClickListener(v -> {
                showLongPressMenu(tvdetail, topic);
                return true;
            });
        }
    }

    /**
     * With several items a list dialog opens. Picking an audio entry queues all entries and starts
     * at the one picked, while picking a link opens that URL. A single item plays or opens at
     * once, and each entity is cast to a String.
     */
    private void openLinks(List<BaseListItem> items, boolean isMultiMedia) {
        if (Fusion.isEmpty(items)) return;

        if (items.size() > 1) {
            DMListDialog.showList(mContext, isMultiMedia ? "查看音频" : "查看链接", items, (baseListAdapter, integer, item) -> {
                if (isMultiMedia) {
                    List<AudioPlayer.Track> tracks = new ArrayList<>();
                    Stream.of(items).forEach(i -> tracks.add(new AudioPlayer.Track(i.getItem(), (String) i.getEntity())));
                    AudioPlayer player = AudioPlayer.getInstance();
                    player.setPlaylist(tracks, integer);
                    player.playCurrent();
                } else {
                    GroupUtils.openUrl(mContext, (String) item.getEntity());
                }
                return true;
            });
        } else if (isMultiMedia) {
            List<AudioPlayer.Track> tracks = new ArrayList<>();
            Stream.of(items).forEach(i -> tracks.add(new AudioPlayer.Track(i.getItem(), (String) i.getEntity())));
            AudioPlayer player = AudioPlayer.getInstance();
            player.setPlaylist(tracks, 0);
            player.playCurrent();
        } else {
            GroupUtils.openUrl(mContext, (String) items.get(0).getEntity());
        }
    }

    /**
     * The primary button copies the whole content. The secondary button opens a dialog that sends
     * the content and a segment size to SubsectionActivity for reading in parts.
     */
    private void showLongPressMenu(TextView tvdetail, Topic topic) {

        TwoButtonPopup popup = new TwoButtonPopup() {

            @Override
            public void onPrimaryClick() {
                ClipboardManager clipboard = (ClipboardManager) ThemeContentAdapter.this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("topic copy content", topic.getContent());
                clipboard.setPrimaryClip(clip);
                ToastUtils.showError("已复制");
            }

            @Override
            public void onSecondaryClick() {
                DMAlertDialog selectDialog = new DMAlertDialog(ThemeContentAdapter.this.mContext) {
                    @Override
                    public void onLeftButtonClick() {
                        this.cancel();
                        Intent intent = new Intent(ThemeContentAdapter.this.mContext, SubsectionActivity.class);
                        intent.putExtra("topic_content", topic.getContent());

                        // Choices 0, 1 and 2 map to 300, 500 and 1000 characters per segment, and
                        // any other index falls back to 300.
                        switch (getSelectedIndex()) {
                            case 0:
                                intent.putExtra("split_size", 300);
                                break;
                            case 1:
                                intent.putExtra("split_size", 500);
                                break;
                            case 2:
                                intent.putExtra("split_size", 1000);
                                break;
                            default:
                                intent.putExtra("split_size", 300);
                                break;
                        }
                        ThemeContentAdapter.this.mContext.startActivity(intent);
                    }

                    @Override
                    public void onRightButtonClick() {
                        this.cancel();
                    }
                };
                // Index 0 is selected first, so confirming without a change splits every 300
                // characters.
                selectDialog.showList(new String[]{"每"+ 300 +"字", "每" + 500 + "字",  "每"+ 1000 +"字"}, 0);
                selectDialog.setDialogTitle("请选择分段阅读的字数");
                selectDialog.show();
            }
        };

        popup.initPopup(mContext);
        // Content of 300 characters or fewer fits in one segment at the smallest size, so the
        // split option is hidden. For example, 250 characters shows only the copy button.
        if (topic.getContent().length() <= 300) popup.hideSecondaryButton();
        popup.toggleAtLocation(tvdetail);
    }
}
