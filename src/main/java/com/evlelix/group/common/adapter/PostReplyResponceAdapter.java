/*
 * Shows the replies to a post as a list with actions. The display logic is the same as in
 * `PostOldReplyResponceAdapter`: landlord marker, tag or moderator title, like state and spoken
 * description. The like view toggles the like through `GroupUtils.toggleLike`. The delete tap is
 * passed to the adapter's child-click listener. The edit view appears for the reply's own author,
 * for moderators of the forum and for admins, and leads either to a delete-reason screen or to a
 * confirmed delete. Replies whose delete type is not NORMAL lose both actions.
 */
package com.evlelix.group.common.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.moderator.DeleteReasonActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyListActivity;

import java.util.List;

public class PostReplyResponceAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {
    private Topic firstTopic;
    private String replyTarget;

    public PostReplyResponceAdapter(List<Topic> datas, Topic firstTopic, String replyTarget) {
        super(R.layout.item_article_reply, datas);
        this.firstTopic = firstTopic;
        this.replyTarget = replyTarget;
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        helper.getAdapterPosition();

        // Registering `tvDelete` sends its taps to the adapter's item-child click listener instead
        // of handling them here.
        helper.setText(R.id.tvNickName, item.getPostUser().getNickname())
                .addOnClickListener(R.id.tvDelete);

        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        ImageView imgGender = (ImageView) helper.getView(R.id.imgGender);
        TextView tvPraiseNum = (TextView) helper.getView(R.id.tvPraiseNum);
        ImageView imgGrade = (ImageView) helper.getView(R.id.imgGrade);
        TextView tvPraise = (TextView) helper.getView(R.id.tvPraise);
        TextView tvDelete = (TextView) helper.getView(R.id.tvDelete);
        TextView tvReplyEntry = (TextView) helper.getView(R.id.tvReplyEntry);
        TextView tvUpload = (TextView) helper.getView(R.id.tvUpload);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        TextView tvFloor = (TextView) helper.getView(R.id.tvFloor);
        TextView tvTags = (TextView) helper.getView(R.id.tvTags);
        RelativeLayout articleBuddeList = (RelativeLayout) helper.getView(R.id.articleBuddeList);

        tvPraiseNum.setVisibility(View.GONE);
        imgGrade.setImageResource(GroupUtils.getLevelIconRes(item.getPostUser().getLevel()));

        tvTime.setText(GroupUtils.formatDateTime(item.getCdate()));
        tvTime.setContentDescription("回复发表于：" + GroupUtils.formatDateTime(item.getCdate()));

        imgGender.setImageResource(GroupUtils.getGenderIcon(item.getPostUser().getGender()));

        String ggg = "点赞";
        tvPraise.setText(ggg);
        tvPraise.setTextColor(ContextCompat.getColor(mContext, R.color.cm_text_color));

        boolean isZaned = (item.getState() != null && item.getState().isZaned());
        tvPraise.setText(isZaned ? "已赞" : ggg);
        tvPraise.setTextColor(
                isZaned
                        ? ContextCompat.getColor(mContext, R.color.cm_red)
                        : ContextCompat.getColor(mContext, R.color.cm_text_color)
        );

        StringBuilder r = new StringBuilder();
        // If the first post has no author, no row is marked as the landlord.
        if (firstTopic.getPostUser() != null
                && item.getPostUser().getId() == firstTopic.getPostUser().getId()) {
            tvFloor.setVisibility(View.VISIBLE);
            tvFloor.setText(R.string.lord);
            tvFloor.setBackgroundResource(R.drawable.bg_btn_textview_red_ui2);

            if (r.length() > 0) {
                r.append(",");
            }
            r.append("楼主");
        } else {
            tvFloor.setVisibility(View.GONE);
        }

        String moderatorTitle = null;
        // A missing map entry leaves that title unset; the other map is still checked.
        try {
            if (
                    item.getPostUser().getId()
                            == DMGroupApp.getModeratorMap().getOrDefault(item.getFid(), 0)
            ) {
                moderatorTitle = "版主";
            } else if (
                    item.getPostUser().getId()
                            == DMGroupApp.getMateModeratorMap().getOrDefault(item.getFid(), 0)
            ) {
                moderatorTitle = "副版主";
            }
        } catch (NullPointerException et) {
        }

        // The tag takes precedence in the view. A moderator title is spoken after the tag, or
        // shown itself when there is no tag.
        if (!TextUtils.isEmpty(item.getPostUser().getTag())) {
            tvTags.setVisibility(View.VISIBLE);
            tvTags.setText(item.getPostUser().getTag());

            if (r.length() > 0) {
                r.append(",");
            }
            if (moderatorTitle != null) {
                r.append(item.getPostUser().getTag())
                        .append(",").append(moderatorTitle);
            } else {
                r.append(item.getPostUser().getTag());
            }
        } else if (moderatorTitle != null) {
            tvTags.setVisibility(View.VISIBLE);
            tvTags.setText(moderatorTitle);

            if (r.length() > 0) {
                r.append(",");
            }
            r.append(moderatorTitle);
        } else {
            tvTags.setVisibility(View.GONE);
        }

        // This append makes `r` non-empty, so the "说," and "," separators further down are always
        // added.
        r.append(item.getPostUser().getNickname()).append("回复").append(replyTarget);

        // This sets the baseline of showing `tvUpload` only to the reply's author. The next check
        // can only widen it to moderators of this forum and admins, so the two checks must stay in
        // this order.
        if (item.getPostUser().getId() == DMGroupApp.getClientUser().getUserId()) {
            tvUpload.setVisibility(View.VISIBLE);
        } else {
            tvUpload.setVisibility(View.GONE);
        }

        if (DMGroupApp.isAnyModerator(item.getFid()) || GroupUtils.isAdmin()) {
            tvUpload.setVisibility(View.VISIBLE);
        }

        // Any delete type other than NORMAL hides both actions, overriding the visibility chosen
        // above. The content is shown in both branches.
        if (item.getDeleteType() == TopicDeleteType.NORMAL) {
            tvContent.setText(item.getContent());
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
            tvUpload.setVisibility(View.GONE);
            tvContent.setText(item.getContent());
        }

        if (r.length() > 0) {
            r.append("说,");
        }
        r.append(tvContent.getText().toString());

        String likeCount = GroupUtils.formatCount(item.getZan());
        String reactCount = GroupUtils.formatCount(item.getReplies());

        if (r.length() > 0) {
            r.append(",");
        }
        r.append("点赞数：").append(likeCount)
                .append(",回复数：").append(reactCount);

        articleBuddeList.setContentDescription(r.toString());

        if (item.getReplies() > 0) {
            tvReplyEntry.setVisibility(View.VISIBLE);
        } else {
            tvReplyEntry.setVisibility(View.GONE);
        }

        // The like state is read again at click time, not taken from bind time. The view is
        // disabled before the request, which blocks repeated taps. `LikeResultCallback` receives
        // the view, the prior state and the item.
        tvPraise.setOnClickListener((v) -> {
            boolean zaned = (item.getState() != null && item.getState().isZaned());
            tvPraise.setEnabled(false);
            GroupUtils.toggleLike(
                    mContext,
                    new LikeResultCallback(
                            this,
                            tvPraise,
                            zaned,
                            item
                    ),
                    item.getId(),
                    zaned
            );
        });

        tvUpload.setOnClickListener((v) -> {
            // Permission is checked again on each tap. Admins and moderators go to the reason
            // screen; the author gets a confirmation prompt and then a direct delete.
            if (GroupUtils.isAdmin() || DMGroupApp.isAnyModerator(item.getFid())) {
                DeleteReasonActivity.startForPostDelete(mContext, item.getId(), null);
            } else {
                GroupUtils.deleteReplies(
                        mContext,
                        null,
                        GroupUtils.getStoredToken(),
                        item.getId(),
                        true,
                        null,
                        "确定要删除此回复吗？"
                );
            }
        });

        tvReplyEntry.setOnClickListener((v) -> {
            // This opens the nested replies and hands over both this reply and the thread's first
            // post.
            Intent intent = new Intent(mContext, ThemeReplyListActivity.class);
            intent.putExtra("landTopic", item);
            intent.putExtra("firstTopic", firstTopic);
            mContext.startActivity(intent);
        });
    }

}
