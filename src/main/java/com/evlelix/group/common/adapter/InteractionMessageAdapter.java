/*
 * Renders like, reward and reply notifications in a RecyclerView and forwards taps, long presses
 * and the reply button to an InteractionListener. Each bind derives display strings from the
 * message: fallbacks for a blank nickname, title or content, an action phrase and summary chosen
 * by the type string, and HTML content flattened to plain text. The same strings are joined into a
 * content description so screen readers announce the whole row. Types are matched exactly against
 * "LIKE" and "REWARD"; any other value, null included, is treated as a reply.
 */
package com.evlelix.group.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvator.forum.entity.InteractionMessage;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;

import java.util.List;

public class InteractionMessageAdapter extends RecyclerView.Adapter<InteractionMessageAdapter.InteractionViewHolder> {

    private final List<InteractionMessage> messages;
    private final InteractionListener listener;

    public InteractionMessageAdapter(List<InteractionMessage> messages, InteractionListener listener) {
        this.messages = messages;
        this.listener = listener;
    }

    /**
     * A null, empty or whitespace-only title shows the generic "post" label.
     */
    private String displayTopicName(String title) {
        return isBlank(title) ? "帖子" : title;
    }

    @Override
    public InteractionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_interaction_message, parent, false);
        return new InteractionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InteractionViewHolder holder, int position) {
        InteractionMessage item = messages.get(position);
        String nickname = isBlank(item.getActorNickname()) ? "一位圈友" : item.getActorNickname();
        String title = displayTopicName(item.getTopicTitle());
        String summary = getMessageSummary(item);
        String time = GroupUtils.formatRelativeTime(item.getCdate());
        String originalContent = "原帖《" + title + "》：" + getPlainContent(item.getOriginalContent());

        holder.nameText.setText(nickname + getActionText(item.getType()));
        holder.summaryText.setText(summary);
        holder.timeText.setText(time);
        holder.contentText.setText(originalContent);
        // Shown only for unread messages; INVISIBLE keeps its space, so read and unread rows have
        // the same layout.
        holder.itemRoot.setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);
        // The button appears only for the exact type "REPLY", while getActionText labels every
        // unmatched type as a reply, so such rows read as replies without a button.
        holder.replyButton.setVisibility("REPLY".equals(item.getType()) ? View.VISIBLE : View.GONE);
        holder.replyButton.setContentDescription("快速回复" + nickname);

        // For an unread like from "A" this reads "未读，A 点赞了你的内容，给你点了一个赞，时间…", followed by the
        // original post, floor number and the long-press hint.
        String itemDescription = (item.isRead() ? "" : "未读，") + nickname + getActionText(item.getType()) + "，"
                + summary + "，时间" + time + "，" + originalContent + "，点击查看帖子第"
                + item.getFloor() + "楼，长按删除";
        holder.itemView.setContentDescription(itemDescription);

        // All three listeners are reset on every bind with the current item, so a recycled holder
        // never reports a previous message.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(item);
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        });
        holder.replyButton.setOnClickListener(v -> listener.onReplyClick(item));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private boolean isBlank(String value) {
        // Trimming makes whitespace-only values count as blank.
        return value == null || value.trim().length() == 0;
    }

    private String getPlainContent(String html) {
        if (isBlank(html)) {
            return "内容暂不可见";
        }
        // Html.fromHtml drops tags and decodes entities; trim removes whitespace left around block
        // elements.
        return Html.fromHtml(html).toString().trim();
    }

    private String getActionText(String type) {
        if ("LIKE".equals(type)) {
            return " 点赞了你的内容";
        }
        if ("REWARD".equals(type)) {
            return " 打赏了你";
        }
        return " 回复了你";
    }

    private String getMessageSummary(InteractionMessage item) {
        if ("LIKE".equals(item.getType())) {
            return "给你点了一个赞";
        }
        if ("REWARD".equals(item.getType())) {
            return "打赏了 " + item.getPoints() + " 积分";
        }
        // For replies, the summary is the reply's own content as plain text, or the placeholder
        // when it is blank.
        return getPlainContent(item.getContent());
    }

    public interface InteractionListener {
        void onItemClick(InteractionMessage item);

        void onItemLongClick(InteractionMessage item);

        void onReplyClick(InteractionMessage item);
    }

    static class InteractionViewHolder extends RecyclerView.ViewHolder {
        final View itemRoot;
        final TextView nameText;
        final TextView summaryText;
        final TextView timeText;
        final TextView contentText;
        final Button replyButton;

        InteractionViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.interaction_item_root);
            nameText = itemView.findViewById(R.id.interaction_actor_name);
            summaryText = itemView.findViewById(R.id.interaction_message_summary);
            timeText = itemView.findViewById(R.id.interaction_message_time);
            contentText = itemView.findViewById(R.id.interaction_original_content);
            replyButton = itemView.findViewById(R.id.interaction_reply_button);
        }
    }
}
