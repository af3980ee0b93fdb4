package com.evlelix.group.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.modules.Forum.plate.ThemeReplyContentActivity;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;
import com.mm.response.QueryResponse;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示某个帖子的跟帖列表
 * TopicReplyListAdapter
 */
public class TopicReplyListAdapter extends BaseAdapter {
    private Context context;
    private Topic firstTopic;
    private LayoutInflater inflater;
    /**
     * 显示类型
     */
    private int displayMode;
    private ListView listView;
    private List<Topic> visibleTopics;
    /**
     * The caller's list is kept by reference. visibleTopics is always a prefix of it, sometimes
     * followed by one empty Topic that serves as the "more" row.
     */
    private final List<Topic> allReplies;
    /**
     * Count of 20-reply pages shown. It stays 0 while only the preview, or the whole short list,
     * is visible.
     */
    private int loadedPages;

    TopicReplyListAdapter(Context context, List<Topic> topics, Topic firstTopic, ListView listView, int displayMode) {
        this.context = context;
        this.loadedPages = 0;
        this.visibleTopics = new ArrayList<>();
        this.allReplies = topics;
        this.listView = listView;
        this.firstTopic = firstTopic;
        this.inflater = LayoutInflater.from(context);
        this.displayMode = displayMode;
        initVisibleReplies();
    }

    @Override
    public Object getItem(int position) {
        return visibleTopics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a reply row and type 1 is the "more" row. This must cover every value
        // getItemViewType returns, so recycled views match their layout.
        return 2;
    }

    @Override
    public int getCount() {
        return visibleTopics != null ? visibleTopics.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The preview holds five replies plus an empty placeholder at index 5, recognised by its
        // null post user.
        if (visibleTopics.size() == 6 && position == 5 && visibleTopics.get(5).getPostUser() == null) {
            return 1;
        } else if (visibleTopics.size() < allReplies.size() && position == visibleTopics.size() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.item_active_more, parent, false);
            }
            // Each tap reveals the next batch. The nested list is then resized, because it is laid
            // out at its full content height.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadMoreReplies();
                    notifyDataSetChanged();
                    ThemeTopicListAdapter.fitListHeight(listView);
                }
            });
        } else {
            final Topic topic = this.visibleTopics.get(position);
            if (convertView == null) {
                holder = new ReplyViewHolder();
                convertView = inflater.inflate(R.layout.item_reply, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.itemReplyTitle);
                holder.timeView = (TextView) convertView.findViewById(R.id.itemReplyTime);
                holder.badgeView = (MaterialBadgeTextView) convertView.findViewById(R.id.badge);
                holder.badgeView.initBadgeStyle();
                convertView.setTag(holder);
            } else {
                holder = (ReplyViewHolder) convertView.getTag();
            }

            String content = topic.getAbstr();
            if (topic.getDeleteType() != TopicDeleteType.NORMAL) {
                content = "该回复已被删除";
            }
            // A null user or date stops the rest of the text setup for this row. The click handler
            // below is still attached.
            try {
                // Mode 2 shows whom each reply targets, and stamps the current client user as the
                // poster.
                if (displayMode == 2) {
                    holder.badgeView.setVisibility(View.GONE);
                    holder.titleView.setText("回复给" + topic.getTargetUser().getNickname() + "：" + content);
                    holder.timeView.setText(GroupUtils.formatDateTime(topic.getCdate()));
                    topic.setPostUser(DMGroupApp.getClientUser().getUser());
                } else {
                    String author = topic.getPostUser().getNickname();
                    String postData = author + " 回复" + " 我：" + content;
                    holder.titleView.setText(postData);
                    holder.timeView.setText(GroupUtils.formatDateTime(topic.getCdate()));
                    if (topic.isRead()) {
                        holder.badgeView.setVisibility(View.GONE);
                        holder.titleView.setContentDescription(postData);
                    } else {
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.titleView.setContentDescription("未读." + postData);
                    }
                }
            } catch (NullPointerException ignored) {

            }

            // The detail screen receives the abstract as the topic's content.
            topic.setContent(topic.getAbstr());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only unread replies touch the counters, so a repeat tap does not decrement
                    // the unread count again.
                    if (!topic.isRead()) {
                        markReplyRead(position);
                        markTopicRead(firstTopic.getId());
                    }

                    Intent intent = new Intent(context, ThemeReplyContentActivity.class);
                    intent.putExtra("topic", topic);
                    intent.putExtra("firstTopic", firstTopic);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * 加载更多回复(每次20条)
     */
    private void loadMoreReplies() {
        // With more than 20 replies, the first expansion shows 20 and puts the placeholder at
        // index 20. With 20 or fewer, the check below falls through and shows them all.
        if (loadedPages == 0 && allReplies.size() > 20) {
            loadedPages++;
            visibleTopics.clear();
            visibleTopics.addAll(allReplies.subList(0, 20));

            visibleTopics.add(20, new Topic());
            return;
        }

        // Sizes include the placeholder. With 50 replies: 6 rows, then 21, then 41 (50 - 21 = 29 >
        // 20), then all 50 (50 - 41 = 9).
        if (allReplies.size() - visibleTopics.size() > 20) {
            loadedPages++;
            visibleTopics.clear();
            visibleTopics.addAll(allReplies.subList(0, loadedPages * 20));

            visibleTopics.add(loadedPages * 20, new Topic());
        } else {
            visibleTopics.clear();
            visibleTopics.addAll(allReplies);
        }
    }

    /**
     * 初始化可见回复(最多5条)
     */
    private void initVisibleReplies() {
        // Eight replies, for example, yield six rows: five replies and the placeholder.
        if (allReplies.size() <= 5) {
            visibleTopics.clear();
            visibleTopics.addAll(allReplies);
        } else {
            visibleTopics.clear();
            visibleTopics.addAll(allReplies.subList(0, 5));
            visibleTopics.add(5, new Topic());
        }
    }

    /**
     * 标记"主题"已读
     */
    private void markTopicRead(int id) {
        // The topic is marked through a query request. The response and any error are ignored.
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.queryTopicsByRange(new Subscriber<QueryResponse<Topic>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QueryResponse<Topic> response) {

            }
        }, id, GroupUtils.getStoredToken(), null, null, null, null);
    }

    /**
     * 标记"回复"列表内某个已读(点击了哪个"回复",就标记哪个)
     *
     * @param position 回复所在列表的位置
     */
    private void markReplyRead(int position) {
        visibleTopics.get(position).setRead(true);

        // The global unread count never drops below zero.
        int count = DMGroupApp.getUserStatus().getUnreadReplyCount();
        if (count > 0) {
            DMGroupApp.getUserStatus().setUnreadReplyCount(count - 1);
        }
        notifyDataSetChanged();
    }

    class ReplyViewHolder {
        TextView titleView;
        TextView timeView;
        MaterialBadgeTextView badgeView;
    }
}
