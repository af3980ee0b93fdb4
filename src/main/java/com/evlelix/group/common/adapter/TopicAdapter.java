/*
 * Renders forum topics as list rows and keeps a per-row accessibility description that reads
 * title, type, status and content in one string. Building each row sets the visible labels and
 * badges through the holder first and then builds the description in a fixed order. A tap on a
 * row's follow button goes through onItemChildClick to toggleAttention, which posts the change and
 * rebinds that row when the server succeeds. startTime is taken once when the adapter is built and
 * is shared by every row to decide the pinned badge.
 */
package com.evlelix.group.common.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.forum.entity.UserTopicState;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;

import java.util.List;

public class TopicAdapter extends BaseTopicAdapter implements BaseQuickAdapter.OnItemChildClickListener {

    private boolean showAttention = true;
    /**
     * Set when the adapter is created, so a topic counts as pinned only while its top date is
     * later than that moment.
     */
    private long startTime;

    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    public TopicAdapter(Activity context) {
        this(context, null);
    }

    public TopicAdapter(Activity context, List<Topic> topics) {
        this(context, topics, true);
    }

    public TopicAdapter(Activity context, List<Topic> topics, boolean showType) {
        super(topics, context, showType);
        // Registering itself here is what routes clicks on the views added through
        // addOnClickListener in convert to onItemChildClick.
        setOnItemChildClickListener(this);

        startTime = System.currentTimeMillis();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Topic topic = (Topic) adapter.getItem(position);
        if (topic == null) return;

        switch (view.getId()) {
            case R.id.att:
                // The current follow flag is read here and passed on, and a topic with no state
                // counts as not followed.
                toggleAttention(topic, topic.getState() != null && topic.getState().isAttention(), position);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic topic) {
        // With this library, setGone shows the view when the flag is true and hides it otherwise.
        // For example, the follow button appears only for gambit topics while showAttention is on,
        // and the reply count only when replies exceed zero.
        helper.setText(R.id.topic_title, topic.getTitle())
                .setText(R.id.tv_topic_statistics_read_count, GroupUtils.formatCount(topic.getReplies()))
                .setText(R.id.tv_topic_jinghua, "精华")
                .setText(R.id.tv_topic_discuss, String.valueOf(topic.getGambitCount()))
                .setText(R.id.att, topic.getState() != null && topic.getState().isAttention() ? "取消关注" : "关注")
                .setGone(R.id.tv_tag, topic.isPlay())
                .setGone(R.id.tv_topic_discuss, topic.isGambit() && topic.getGambitCount() > 0)
                .setGone(R.id.att, showAttention && topic.isGambit())
                .setGone(R.id.tv_topic_statistics_read_count, topic.getReplies() > 0)
                .setBackgroundRes(R.id.tv_topic_statistics_read_count, getRepliesBackground(topic))
                .setGone(R.id.select_index, topic.isChoiceness())
                .setGone(R.id.tv_top, topic.getTopDate() != null && topic.getTopDate().getTime() > startTime)
                .setGone(R.id.tv_topic_jinghua, topic.isEssence())
                .setGone(R.id.tv_topic_examine, topic.getTid() == -1 && topic.getExamineState() != null)
                .addOnClickListener(R.id.att);

        // Each part is prefixed with a comma only when something is already in the builder, so the
        // description never starts with one. A vote topic that is also essence reads title,投票帖,精华帖
        // and then its content.
        StringBuilder builder = new StringBuilder();
        // A tid of -1 with a non-null examine state marks the topic as unreviewed. State 3 puts an
        // extra label in front of the unreviewed one.
        if (topic.getTid() == -1 && topic.getExamineState() != null) {
            if (topic.getExamineState() == 3) {
                if (builder.length() > 0) builder.append(",");
                builder.append("有疑义");
            }
            if (builder.length() > 0) builder.append(",");
            builder.append("未审核");
        } else if (topic.isHide()) {
            if (builder.length() > 0) builder.append(",");
            builder.append("已隐藏");
        }

        if (topic.getTopicType() == TopicType.VOTE) {
            helper.setTextColor(R.id.topic_title, ContextCompat.getColor(mContext, R.color.highlight));
            if (builder.length() > 0) builder.append(",");
            builder.append(topic.getTitle());
            builder.append(",").append("投票帖");

        } else if (topic.getTopicType() == TopicType.VOICE) {
            helper.setTextColor(R.id.topic_title, ContextCompat.getColor(mContext, 2131099823));
            if (builder.length() > 0) builder.append(",");
            // Speech is divided by 1000 before formatting, so a value of 65000 is formatted as 65.
            builder.append(topic.getTitle()).append(",").append("语音帖:").append(GroupUtils.formatDurationText((int) (topic.getSpeech() / 1000)));

        } else if (topic.getTopicType() == TopicType.ACTIVITY) {
            helper.setTextColor(R.id.topic_title, ContextCompat.getColor(mContext, R.color.orange));

            if (builder.length() > 0) builder.append(",");
            builder.append(topic.getTitle()).append(",").append("活动帖");

        } else if (topic.getTopicType() == TopicType.SIGN) {
            helper.setTextColor(R.id.topic_title, ContextCompat.getColor(mContext, R.color.highlight));

            if (builder.length() > 0) builder.append(",");
            // Sign posts add no type label, so the content follows straight after the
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

        // For gambit topics the follower count is read out only when it is above zero. The follow
        // button also gets a spoken label that matches its current state.
        if (topic.isGambit()) {
            if (topic.getGambitCount() > 0) {
                if (builder.length() > 0) builder.append(",");
                builder.append("共").append(topic.getGambitCount()).append("人关注该话题");
            }

            helper.getView(R.id.att).setContentDescription(topic.getState() != null && topic.getState().isAttention() ? "取消关注该话题" : "关注该话题");

        }

        // This uses the same test as the tv_top badge above, so the spoken pinned marker matches
        // the visible one.
        if (topic.getTopDate() != null && topic.getTopDate().getTime() > startTime) {
            if (builder.length() > 0) builder.append(",");
            builder.append("置顶帖");
        }

        if (topic.isEssence()) {
            if (builder.length() > 0) builder.append(",");
            builder.append("精华帖");
        }

        TextView tvContent = helper.getView(R.id.topic_content);
        String data = topic.getContentViewData();
        tvContent.setText(data);

        // The content always goes last, so every row with content ends its description with it.
        if (builder.length() > 0) builder.append(",");
        builder.append(data);

        if (builder.length() > 0) {
            helper.itemView.setContentDescription(builder.toString());
        }
    }

    private int getRepliesBackground(Topic topic) {
        // Counts of 10000 and above get the orange background, so 9999 is green and 10000 is
        // orange.
        return topic.getReplies() >= 10000 ? R.drawable.shape_orange_bg_round_corner : R.drawable.shape_green_bg_round_corner;
    }


    /**
     * Sends 1 to follow when the topic is not yet followed and 0 to unfollow. Nothing changes
     * locally until the request succeeds.
     */
    private void toggleAttention(final Topic topic, final boolean attention, final int position) {
        HttpMethods.getInstance().toggleTopicAttention(new ResponseSubscriber<DataResponse>(mContext) {
            @Override
            protected void onSuccess(DataResponse dataResponse) {
                // A missing state is created here so that the flipped flag has somewhere to live.
                if (topic.getState() == null) {
                    topic.setState(new UserTopicState());
                }

                topic.getState().setAttention(!attention);
                // Rebinding the row runs convert again, which refreshes the button text and its
                // spoken label from the new flag.
                notifyItemChanged(position);

                ToastUtils.showSuccessImmediate(attention ? "取消关注成功！" : "关注成功");
            }
        }, topic.getId(), !attention ? 1 : 0);
    }
}
