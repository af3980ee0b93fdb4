/*
 * Shows the posts that got likes or replies, switched by mode: mode 1 is the likes list with
 * unread badges, and any other mode is the replies list. A tid of 0 or less marks a thread and a
 * positive tid marks a reply; convert and onItemClick both branch on this. Opening a non-deleted
 * entry marks it read, while a deleted entry is reported and removed instead.
 */
package com.evlelix.group.common.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyContentActivity;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

import java.util.List;

/**
 * 赞我的与回复我的帖子列表adapter
 */
public class ClickPostAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * 1 selects the likes text and unread badges; any other value selects the replies text.
     */
    private int mode = 1;

    public ClickPostAdapter(List<Topic> datas, int mode) {
        super(2131427515, datas);
        this.mode = mode;
        this.setOnItemClickListener(this);
    }

    /**
     * Reply counts under 10000 get one badge background, and larger counts get the other.
     */
    private int getReplyBadgeRes(Topic topic) {
        return topic.getReplies() < 10000 ? 2131230932 : 2131230945;
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        helper.getAdapterPosition();
        TextView subject = helper.getView(R.id.subject);
        TextView content = helper.getView(R.id.content);
        ImageView userPortraitImg = helper.getView(R.id.profile);
        TextView replyView = helper.getView(R.id.reply);
        TextView detailView = helper.getView(R.id.detail);
        TextView platenameTv = helper.getView(R.id.platename_tv);
        MaterialBadgeTextView msgTip = helper.getView(R.id.unread_tip);
        msgTip.applyBadgeStyle();
        StringBuilder desc = new StringBuilder();
        // Likes rows read "<nickname> liked my post:" plus the title, or "<nickname> liked my
        // reply:" plus the abstract, with the like's date as content.
        if (this.mode == 1) {
            String nickname = item.getPostUser() == null ? "" : item.getPostUser().getNickname();
            if (item.getTid() <= 0) {
                subject.setText(nickname + "赞了我的帖子:" + item.getTitle());
                content.setText(GroupUtils.formatDateTime(item.getCdate()));
            }
            else {
                subject.setText(nickname + "赞了我的回复:" + item.getAbstr());
                content.setText(GroupUtils.formatDateTime(item.getCdate()));
            }
            if (item.isRead()) {
                msgTip.setVisibility(View.GONE);
            }
            else {
                msgTip.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Replies rows never show the badge; threads show their title and content, and replies
            // show their abstract and the original title.
            msgTip.setVisibility(View.GONE);
            subject.setText(item.getTitle());
            if (item.getTid() <= 0) {
                subject.setText("主题：" + item.getTitle());
                content.setText(item.getContentViewData());
            }
            else {
                subject.setText("回复:" + item.getAbstr());
                content.setText("原帖:" + item.getTitle());
            }
        }
        desc.append(subject.getText().toString());
        desc.append(",");
        desc.append(content.getText().toString());
        desc.append(",");
        if (item.getPostUser() != null) {
            userPortraitImg.setImageResource(GroupUtils.getGenderIcon(item.getPostUser().getGender()));
        }
        else {
            userPortraitImg.setImageResource(2131492867);
        }

        // Example: 12 replies shows the formatted count on the under-10000 background and appends
        // "共12条回复" to the description.
        if (item.getReplies() > 0) {
            replyView.setVisibility(View.VISIBLE);
            replyView.setBackgroundResource(getReplyBadgeRes(item));
            replyView.setText(GroupUtils.formatCount(item.getReplies()));
            desc.append("共");
            desc.append(item.getReplies());
            desc.append("条回复");
        }
        else {
            replyView.setVisibility(View.GONE);
        }

        if (desc.length() > 0) {
            helper.itemView.setContentDescription(desc.toString());
        }
        else {
            helper.itemView.setContentDescription("");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final Topic topic = (Topic) adapter.getItem(position);
        if (topic == null) {
            return;
        }
        if (topic.getDeleteType() == TopicDeleteType.NORMAL) {
            markRead(topic, position);
            // As in convert, every tid of 0 or less takes the thread path.
            if (topic.getTid() <= 0) { //主题帖
                ThemeContentActivity.start(mContext, topic.getId(), topic.getTopicType() == null ? null : topic.getTopicType().getDescription());
            }
            else { //回复帖
                // The reply screen gets the reply's own id as "tid" and a stub of its parent
                // thread as "firstTopic".
                Intent intent = new Intent(mContext, ThemeReplyContentActivity.class);
                intent.putExtra("tid", topic.getId());
                intent.putExtra("firstTopic", toReplyTopic(topic));
                mContext.startActivity(intent);
            }
        }
        else {
            ToastUtils.showWarning("该帖已被删除!");
            adapter.remove(position);
        }
    }
    
    /**
     * Setting read and notifying the row makes convert hide its badge. Only mode 1 lowers the
     * shared unread like count, and never below zero.
     */
    private void markRead(Topic reply, int position) {
        reply.setRead(true);
        if (this.mode == 1) {
            int cnt = DMGroupApp.getUserStatus().getUnreadZanCount();
            if (cnt > 0) {
                DMGroupApp.getUserStatus().setUnreadZanCount(cnt - 1);
            }
        }
        notifyItemChanged(position);
    }
    
    /**
     * The stub's id is the entry's tid, the parent thread's id, and it carries only fid, title and
     * the entry's poster.
     */
    private Topic toReplyTopic(Topic item) {
        Topic reply = new Topic();
        reply.setId(item.getTid());
        reply.setFid(item.getFid());
        reply.setTitle(item.getTitle());
        reply.setPostUser(item.getPostUser());
        return reply;
    }
}
