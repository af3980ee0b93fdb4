/*
 * Reacts to the end of a like request by switching a like label, its colour and the topic's stored
 * flag to the opposite of the zaned value it was created with. The adapter, label and topic are
 * passed in when the request starts and are read back when onLoaded runs.
 */
package com.evlelix.group.common.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.UserTopicState;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.plate.PageStateListener;

class LikeResultCallback implements PageStateListener {
    final PostReplyResponceAdapter adapter;
    final TextView likeView;
    final boolean zaned;
    final Topic topic;

    LikeResultCallback(PostReplyResponceAdapter adapter, TextView likeView, boolean zaned, Topic topic) {
        this.adapter = adapter;
        this.likeView = likeView;
        this.zaned = zaned;
        this.topic = topic;
    }

    @Override
    public void onLoading() {
        likeView.setEnabled(true);
    }

    @Override
    public void onLoaded() {
        likeView.setEnabled(true);
        // Because zaned holds the state before the request, the shown text and colour use its
        // negation: false gives 已赞 in red.
        likeView.setText(!zaned ? "已赞" : "点赞");
        likeView.setTextColor(ContextCompat.getColor(adapter.mContext, !zaned ? R.color.red : R.color.green));

        UserTopicState state = topic.getState();
        // A topic with no state object keeps no record of the new value, and only the label
        // changes.
        if (state != null) {
            state.setZaned(!zaned);
            topic.setState(state);
        }
    }
}
