/*
 * Handles the end of a like or unlike request on a topic's detail row. When the request finishes,
 * it moves the topic's like count by one according to the state before the request. It then
 * restyles the like button, stores the new state in the topic's UserTopicState, and rebinds the
 * topic body through the adapter using every view captured at construction. In concise mode it
 * also rebuilds the container's accessibility summary. onLoading does nothing.
 */
package com.evlelix.group.common.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.forum.entity.UserTopicState;
import com.evlelix.group.R;
import com.evlelix.group.common.views.ScrollTextView;
import com.evlelix.group.modules.Forum.plate.PageStateListener;

/**
 * 底部点赞相关的操作
 */

class ThemeZanDetailAction implements PageStateListener {
    ThemeContentAdapter adapter;//词法上嵌套的外部类
    Topic topic;
    /**
     * Like state before the request. onLoaded shows and stores its opposite.
     */
    boolean zaned;
    TextView zanView;
    TopicType topicType;
    TextView titleView;
    ScrollTextView contentView;
    LinearLayout headerLayout;
    TextView authorView;
    TextView timeView;
    LinearLayout footerLayout;
    TextView replyCountView;
    TextView viewCountView;
    ListView repliesList;
    TextView shareView;
    Button actionButton;
    int screenWidth;
    /**
     * Row index handed back to bindTopicBody when the body is rebound.
     */
    int position;

    View container;
    String shareText;
    TextView statusView;

    ThemeZanDetailAction(ThemeContentAdapter adapter, Topic topic, boolean zaned, TextView zanView,
        TopicType topicType, TextView titleView, ScrollTextView contentView,
        LinearLayout headerLayout, TextView authorView, TextView timeView,
        LinearLayout footerLayout, TextView replyCountView, TextView viewCountView,
        ListView repliesList, TextView shareView, Button actionButton, int screenWidth, int position, View container, String shareText, TextView statusView) {
        this.adapter = adapter;
        this.topic = topic;
        this.zaned = zaned;
        this.zanView = zanView;
        this.topicType = topicType;
        this.titleView = titleView;
        this.contentView = contentView;
        this.headerLayout = headerLayout;
        this.authorView = authorView;
        this.timeView = timeView;
        this.footerLayout = footerLayout;
        this.replyCountView = replyCountView;
        this.viewCountView = viewCountView;
        this.repliesList = repliesList;
        this.shareView = shareView;
        this.actionButton = actionButton;
        this.screenWidth = screenWidth;
        this.position = position;

        this.container = container;
        this.shareText = shareText;
        this.statusView = statusView;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded() {
        // With zaned true and 10 likes the count becomes 9; with zaned false it becomes 11.
        topic.setZan(topic.getZan() + (zaned ? -1: 1));
        zanView.setEnabled(true);
        zanView.setText(!zaned ? "取消赞" : "点赞");
        // Read after setText, so the description is the new label plus the count, e.g. "点赞，9".
        zanView.setContentDescription(zanView.getText().toString() + "，" + topic.getZan());
        zanView.setTextColor(ContextCompat.getColor(adapter.mContext,
            !zaned ? 2131099749 : R.color.black_323232));
        zanView.setBackgroundResource(!zaned ? R.drawable.off : R.drawable.off_already);

        UserTopicState ts = topic.getState();
        // A topic without state gets a fresh one, so the new like flag is still kept on the topic.
        if(ts == null) ts = new UserTopicState();
        ts.setZaned(!zaned);
        topic.setState(ts);

        //刷新底部的点赞数
        adapter.bindTopicBody(topic, topicType, titleView, contentView, headerLayout, authorView, timeView, footerLayout, replyCountView, viewCountView, repliesList, shareView, actionButton, screenWidth, topic.getZan(), position);


        //精简模式下更新整体的内容描述
        if(adapter.conciseMode) {
            // Built after the rebind above, so the summary reads the refreshed content, reply
            // count, share and status views.
            String accessibleContent = adapter.buildAccessibleSummary(shareText, contentView, replyCountView, shareView, statusView);
            container.setContentDescription(accessibleContent);
        }
    }
}
