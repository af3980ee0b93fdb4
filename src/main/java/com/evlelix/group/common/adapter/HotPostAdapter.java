/*
 * Binds hot topics, and a row's place in the adapter decides its badge. Positions 0 to 2 get "爆"
 * with one pair of background colors, and later rows get "热". Along with the visible text, convert
 * builds one string for the whole row's content description for screen readers. That string
 * collects the reply count, the badge wording and the full description line.
 */
package com.evlelix.group.common.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;

import java.util.List;

public class HotPostAdapter extends BaseTopicAdapter {


    public HotPostAdapter(List<Topic> data, Activity activity) {
        super(data, activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        // This is the position in the adapter, so the first three adapter rows get the "爆" badge.
        int position = helper.getAdapterPosition();
        TextView title = helper.getView(R.id.hotPostTitle);
        TextView hotPostDescribe = helper.getView(R.id.hotPostDescribe);
        TextView replyCount = helper.getView(R.id.replyCount);
        TextView hotPostFlag = helper.getView(R.id.hotPostFlag);

        title.setText(item.getTitle());
        title.setContentDescription("主题：" + item.getTitle());

        // Made visible first because a recycled row may have been hidden by the else branch below.
        replyCount.setVisibility(View.VISIBLE);

        StringBuilder sb = new StringBuilder();
        // Example: 5 replies at position 1 give the description prefix "5条回复,火爆帖". With 0 replies
        // at position 4 the count badge is hidden and the prefix is "热门帖".
        int replies = item.getReplies();
        if (replies > 0) {
            replyCount.setText(GroupUtils.formatCount(replies));
            sb.append(replies).append("条回复");
        } else {
            replyCount.setVisibility(View.GONE);
        }


        hotPostFlag.setVisibility(View.VISIBLE);
        if (position < 3) {
            replyCount.setBackgroundResource(R.drawable.shape_circular_ff4227);
            hotPostFlag.setText("爆");
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("火爆帖");
            hotPostFlag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circular_fbe74b));
        } else {
            replyCount.setBackgroundResource(R.drawable.shape_circular_alpha_58549b);
            hotPostFlag.setText("热");
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("热门帖");
            hotPostFlag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circular_ff4227));
        }

        /*
         * 回复数、浏览数、点赞数，以及最后回复人和回复时间
         */
        {
            StringBuilder describe = new StringBuilder();
            describe.append(item.getReplies())
                    .append("回复，")
                    .append(item.getTraffic())
                    .append("浏览")
                    .append(item.getZan())
                    .append("点赞");
            // The last-reply part is added only when the hot topic and its poster are both
            // present.
            Topic hotTopic = item.getHotTopic();
            if (hotTopic != null && hotTopic.getPostUser() != null) {
                describe.append("，最后由")
                        .append(hotTopic.getPostUser().getNickname())
                        .append("回复，时间：")
                        .append(GroupUtils.formatDateTime(hotTopic.getCdate()));
            }
            hotPostDescribe.setText(describe.toString());
            if (sb.length() > 0) {
                sb.append("，");
            }
            sb.append(describe.toString());

        }
        if (sb.length() > 0) {
            helper.itemView.setContentDescription(sb.toString());
        }
    }


}
