/*
 * Shows the replies to a post as a list that cannot be changed from here. The row layout is the
 * same one `PostReplyResponceAdapter` uses, but this adapter hides the delete, edit and landlord
 * views and the like count, and adds no like action. Each row marks replies written by the first
 * post's author and shows the user's tag or moderator title. It builds a spoken description, and
 * offers an entry to the nested replies when the reply has any. `firstTopic` and `replyTarget` are
 * fixed in the constructor and shared by every row.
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
import com.elvator.forum.entity.TopicOld;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.ThemeOldReplyListActivity;

import java.util.List;

public class PostOldReplyResponceAdapter extends BaseQuickAdapter<TopicOld, BaseViewHolder> {
    /**
     * The thread's first post. Its author id decides the landlord marker, and it is passed on to
     * the nested reply screen.
     */
    private TopicOld firstTopic;
    /**
     * The text put after "回复" in each row's spoken description.
     */
    private String replyTarget;

    public PostOldReplyResponceAdapter(List<TopicOld> datas, TopicOld firstTopic, String replyTarget) {
        super(R.layout.item_article_reply, datas);
        this.firstTopic = firstTopic;
        this.replyTarget = replyTarget;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicOld item) {
        helper.setText(R.id.tvNickName, item.getPostUser().getNickname());
        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        ImageView imgGender = (ImageView) helper.getView(R.id.imgGender);
        TextView tvPraiseNum = (TextView) helper.getView(R.id.tvPraiseNum);
        ImageView imgGrade = (ImageView) helper.getView(R.id.imgGrade);
        TextView tvPraise = (TextView) helper.getView(R.id.tvPraise);
        helper.getView(R.id.tvIsLandlord).setVisibility(View.GONE);
        helper.getView(R.id.tvDipoly).setVisibility(View.GONE);
        helper.getView(R.id.tvDelete).setVisibility(View.GONE);
        helper.getView(R.id.tvUpload).setVisibility(View.GONE);

        TextView tvReplyEntry = (TextView) helper.getView(R.id.tvReplyEntry);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        TextView tvFloor = (TextView) helper.getView(R.id.tvFloor);
        TextView tvTags = (TextView) helper.getView(R.id.tvTags);
        RelativeLayout articleBuddeList = (RelativeLayout) helper.getView(R.id.articleBuddeList);

        tvPraiseNum.setVisibility(View.GONE);
        imgGrade.setImageResource(GroupUtils.getLevelIconRes(item.getPostUser().getLevel()));

        tvTime.setText(GroupUtils.formatDateTime(item.getCdate()));
        tvTime.setContentDescription("回复发表于：" + GroupUtils.formatDateTime(item.getCdate()));

        imgGender.setImageResource(GroupUtils.getGenderIcon(item.getPostUser().getGender()));

        // Defaults are set first and then overwritten. A null state counts as not liked, so a row
        // without a state shows "点赞" in the normal colour.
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
        // The maps give boxed user ids per forum. A missing entry maps to 0, so it matches no
        // user and the sub-moderator check still runs. A NullPointerException is caught and
        // leaves moderatorTitle null. Moderator wins over sub-moderator.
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

        // The user's tag takes the visible slot ahead of a moderator title, which is then only
        // spoken after the tag. For example, tag X and moderator gives the view "X" and the
        // description "X,版主". With no tag, the title itself is shown.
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

        // "回复" is always appended, so `r` is non-empty from here on and the "说," and ","
        // separators below are always added. A landlord reply by N with tag X and target B reads
        // "楼主,XN回复B说,content,点赞数：…,回复数：…".
        r.append(item.getPostUser().getNickname())
                .append("回复").append(replyTarget);

        tvContent.setText(item.getContent());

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

        // The entry to the nested replies is shown only when the reply count is above zero.
        if (item.getReplies() > 0) {
            tvReplyEntry.setVisibility(View.VISIBLE);
        } else {
            tvReplyEntry.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, replacing the one from the item the recycled
        // row showed before. `putExtra` with these objects compiles only because `TopicOld` is
        // Serializable or Parcelable.
        tvReplyEntry.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, ThemeOldReplyListActivity.class);
            intent.putExtra("landTopic", item);
            intent.putExtra("firstTopic", firstTopic);
            mContext.startActivity(intent);
        });
    }
}
