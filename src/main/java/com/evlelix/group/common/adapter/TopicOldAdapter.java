/*
 * Renders older-style topics with the same title colouring and spoken description as the current
 * topic list, with every badge except the reply count and tag kept hidden. A row tap checks the
 * topic's delete type. A deleted topic is removed from the list with a warning, and any other
 * topic opens its detail screen.
 */
package com.evlelix.group.common.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.TopicOld;
import com.elvator.forum.entity.TopicType;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.OldThemeContentActivity;

import java.util.List;

public class TopicOldAdapter extends BaseQuickAdapter<TopicOld, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public TopicOldAdapter(List<TopicOld> topics) {
        super(R.layout.listview_item_topic_old, topics);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicOld topic) {
        // Discuss, follow, choice, pinned and essence views are always hidden here, so only the
        // tag and the reply count depend on the topic.
        helper.setText(R.id.topic_title, topic.getTitle())
                .setText(R.id.tv_topic_statistics_read_count, GroupUtils.formatCount(topic.getReplies()))
                .setGone(R.id.tv_tag, topic.isPlay())
                .setGone(R.id.tv_topic_discuss, false)
                .setGone(R.id.att, false)
                .setGone(R.id.tv_topic_statistics_read_count, topic.getReplies() > 0)
                .setBackgroundRes(R.id.tv_topic_statistics_read_count, getRepliesBackground(topic))
                .setGone(R.id.select_index, false)
                .setGone(R.id.tv_top, false)
                .setGone(R.id.tv_topic_jinghua, false)
                .addOnClickListener(R.id.att);

        // The description holds only the type part and the content. It has none of the review,
        // pinned or essence markers, because those badges are never shown here.
        StringBuilder builder = new StringBuilder();

        // Each branch sets the title colour and starts the description with the title. Vote, voice
        // and activity topics then add their type label after a comma.
        if (topic.getTopicType() == TopicType.VOTE) {
            helper.setTextColor(R.id.topic_title, ContextCompat.getColor(mContext, R.color.highlight));
            if (builder.length() > 0) builder.append(",");
            builder.append(topic.getTitle());
            builder.append(",").append("投票帖");

        } else if (topic.getTopicType() == TopicType.VOICE) {
            helper.setTextColor(R.id.topic_title, ContextCompat.getColor(mContext, 2131099823));
            if (builder.length() > 0) builder.append(",");
            // Speech is divided by 1000 before formatting, so 90000 is formatted as 90.
            builder.append(topic.getTitle()).append(",").append("语音帖:").append(GroupUtils.formatDurationText((int) (topic.getSpeech() / 1000)));

        } else if (topic.getTopicType() == TopicType.ACTIVITY) {
            helper.setTextColor(R.id.topic_title, ContextCompat.getColor(mContext, R.color.orange));

            if (builder.length() > 0) builder.append(",");
            builder.append(topic.getTitle()).append(",").append("活动帖");

        } else if (topic.getTopicType() == TopicType.SIGN) {
            helper.setTextColor(R.id.topic_title, ContextCompat.getColor(mContext, R.color.highlight));

            if (builder.length() > 0) builder.append(",");
            // Sign posts have no type label, so the content follows straight after the
            // title.
            builder.append(topic.getTitle());
        } else {
            TextView tv = helper.getView(R.id.topic_title);
            helper.setTextColor(R.id.topic_title, ContextCompat.getColor(mContext, R.color.highlight));
            if (builder.length() > 0) builder.append(",");
            builder.append(topic.getTitle());

            // Only topics that fall through to this branch get this text appearance on their
            // title.
            TextViewCompat.setTextAppearance(tv, R.style.AccessibleStyle);

        }

        TextView tvContent = helper.getView(R.id.topic_content);
        String data = topic.getContentViewData();
        tvContent.setText(data);

        // The content is always appended last, after a comma when the title part is present.
        if (builder.length() > 0) builder.append(",");
        builder.append(data);

        if (builder.length() > 0) {
            helper.itemView.setContentDescription(builder.toString());
        }
    }

    private int getRepliesBackground(TopicOld topic) {
        // 10000 replies or more use the orange background and anything lower uses the green one.
        return topic.getReplies() >= 10000 ? R.drawable.shape_orange_bg_round_corner : R.drawable.shape_green_bg_round_corner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TopicOld topic = (TopicOld) adapter.getItem(position);
        if (topic == null)
            return;

        // Any delete type other than NORMAL drops the row from the list right away, so it cannot
        // be tapped again.
        if (topic.getDeleteType() != TopicDeleteType.NORMAL) {
            ToastUtils.showWarning("该帖已被删除!");
            adapter.remove(position);
            return;
        }

        OldThemeContentActivity.start(mContext, topic.getId(), topic.getTitle());
    }
}
