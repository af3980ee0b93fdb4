/*
 * Shows a list of topics, each row with its title, heat, board and an embedded list of followed
 * replies that is stretched to its full height. Tapping the row or its image marks that topic's
 * replies read, lowers the app-wide unread reply count and opens ThemeContentActivity with the
 * topic id and its type description. displayMode is not used here and is only handed on to each
 * row's reply adapter.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.PagedListActivity;

import java.util.List;

/**
 * 用来展示帖子列表
 */
public class ThemeTopicListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Topic> topics;
    /**
     * Passed unchanged to every TopicReplyListAdapter created in getView.
     */
    private int displayMode;

    public ThemeTopicListAdapter(Context context, List<Topic> forums, int displayMode) {
        this.context = context;
        this.topics = forums;
        this.displayMode = displayMode;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return topics != null ? topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding the last row of a list of 20 or more turns off push-to-load-more. Shorter lists
        // never do. The context must be a PagedListActivity, or this cast fails.
        if (topics.size() >= 20 && position == topics.size() - 1) {
            ((PagedListActivity)context).disablePushLoadMore();
        }

        TopicViewHolder holder;
        String content;
        final Topic topic = topics.get(position);
        if (convertView == null) {
            holder = new TopicViewHolder();
            convertView = inflater.inflate(R.layout.item_topic, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_topic_title);
            holder.heatView = (TextView) convertView.findViewById(R.id.item_topic_hot);
            holder.boardView = (TextView) convertView.findViewById(R.id.item_topic_board);
            holder.repliesList = (ListView) convertView.findViewById(R.id.item_topic_replies);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_topic_image);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        // A null title is shown as an empty string rather than the text "null".
        content = topic.getTitle() == null ? "" : topic.getTitle();
        holder.titleView.setText("原帖：" + content);
        holder.heatView.setText("该帖活跃度 " + GroupUtils.formatHotPercent(topic.getHot()));
        holder.boardView.setText("所属版块 " + topic.getSname());
        final List<Topic> replies = topic.getFollowedReplies();
        // The embedded reply list is disabled, made non-clickable and un-pressed on every bind,
        // including for recycled rows.
        holder.repliesList.setEnabled(false);
        holder.repliesList.setClickable(false);
        holder.repliesList.setPressed(false);
        // A new reply adapter is built on each bind, so a recycled row never keeps the replies of
        // its earlier topic.
        final TopicReplyListAdapter replyListAdapter = new TopicReplyListAdapter(context, replies, topic, holder.repliesList, displayMode);
        holder.repliesList.setAdapter(replyListAdapter);
        // Must run after setAdapter, because fitListHeight reads the adapter and returns without
        // resizing when it is null.
        fitListHeight(holder.repliesList);
        // This and the image handler do the same work, using the replies and adapter captured from
        // this bind.
        convertView.setOnClickListener(v -> {
            markTopicsRead(replies, replyListAdapter);
            ThemeContentActivity.start(context, topic.getId(), topic.getTopicType() == null ? null : topic.getTopicType().getDescription());
        });
        holder.imageView.setOnClickListener(v -> {
            markTopicsRead(replies, replyListAdapter);
            ThemeContentActivity.start(context, topic.getId(), topic.getTopicType() == null ? null : topic.getTopicType().getDescription());
        });
        return convertView;
    }

    /**
     * 跳转到帖子详情页时,将未读跟帖标记已读
     *
     * @param reply        未读跟帖
     * @param replyAdapter 适配器
     */
    private void markTopicsRead(List<Topic> reply, BaseAdapter replyAdapter) {
        // With a null or empty list there is nothing to mark and no refresh happens.
        if (reply != null && reply.size() > 0) {
            for (Topic t : reply) {
                t.setRead(true);
            }

            replyAdapter.notifyDataSetChanged();
        }
        
        // The count drops by the full reply count, whether or not those replies were unread
        // before. For example, a count of 5 with 3 replies becomes 2. A count of 2 with 3 replies
        // stays 2, because the subtraction is skipped rather than stopped at zero.
        int count = DMGroupApp.getUserStatus().getUnreadReplyCount();
        if (reply != null && count >= reply.size()) {
            DMGroupApp.getUserStatus().setUnreadReplyCount(count - reply.size());
        }
    }

    class TopicViewHolder {
        public TextView titleView;
        TextView heatView;
        TextView boardView;
        ListView repliesList;
        ImageView imageView;
    }

    /**
     * 按所有子项的高度设置ListView的完整高度
     */
    static void fitListHeight(ListView listView) {
        // Without an adapter there are no rows to measure, so the height is left as it is.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row is measured at its natural size
            // with no width limit.
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows. For example, 3 rows of 40 px with a 2 px divider give
        // 120 + 2*2 = 124, and an empty adapter gives 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()取得子项间分隔符的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
