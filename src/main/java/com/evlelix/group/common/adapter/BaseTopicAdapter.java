/*
 * Topic list whose tap handler opens a thread if the topic is not deleted or the current user is
 * an admin, passing the topic type's description (null when there is no type). Otherwise it warns
 * that the post was deleted and drops the row. convert binds nothing, so rows show only what the
 * layout holds.
 */
package com.evlelix.group.common.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;

import java.util.List;

public class BaseTopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public BaseTopicAdapter(List<Topic> datas, Activity context) {
        this(datas, context, true);
    }

    /**
     * When shouldClick is false, rows get no tap handler; the two-argument constructor passes
     * true.
     */
    public BaseTopicAdapter(List<Topic> datas, Activity context, boolean shouldClick) {
        super(2131427515, datas);
        if (shouldClick) setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final Topic topic = (Topic) adapter.getItem(position);
        if (topic == null) {
            return;
        }

        if (topic.getDeleteType() == TopicDeleteType.NORMAL || GroupUtils.isAdmin()) {
            ThemeContentActivity.start(mContext, topic.getId(), topic.getTopicType() == null ? null : topic.getTopicType().getDescription());
        }
        else {
            ToastUtils.showWarning("该帖已被删除!");
            // The deleted row is removed right away, so it cannot be tapped again.
            adapter.remove(position);
        }
    }

}
