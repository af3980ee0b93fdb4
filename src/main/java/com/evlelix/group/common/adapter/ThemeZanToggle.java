/*
 * Finishes a like or unlike request on a topic. It moves the like count by one according to the
 * state before the request, shows the new label with the count, sets the matching color and stores
 * the flipped flag in the topic's UserTopicState.
 */
package com.evlelix.group.common.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.UserTopicState;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.plate.PageStateListener;

/**
 * 点赞与取消点赞的的处理
 */

class ThemeZanToggle implements PageStateListener{
    TextView zanView;
    Topic topic;
    boolean zaned;
    ThemeContentAdapter adapter;

    ThemeZanToggle(ThemeContentAdapter adapter, Topic topic, boolean zaned, TextView zanView)
    {
        this.adapter = adapter;
        this.topic = topic;
        this.zaned = zaned;
        this.zanView = zanView;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded() {
        topic.setZan(topic.getZan() + (zaned ? -1: 1));
        zanView.setText((!zaned ? "取消赞 " : "点赞 ") + topic.getZan());
        // At zero likes the description is only the label, without the trailing number.
        if(topic.getZan() == 0) zanView.setContentDescription(!zaned ? "取消赞" : "点赞");
        else zanView.setContentDescription(zanView.getText().toString());
        int textColorId;
        textColorId = zaned ? R.color.black_323232 : R.color.blue_0384ff;
        zanView.setTextColor(ContextCompat.getColor(adapter.mContext, textColorId));

        UserTopicState ts = topic.getState();
        if(ts == null) ts = new UserTopicState();
        ts.setZaned(!zaned);
        topic.setState(ts);
    }
}
