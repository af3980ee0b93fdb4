/*
 * Lists a user's posts and replies, each titled with the poster's nickname and either the post
 * title or the reply abstract. A tap opens the thread filtered to one user, passing through the
 * source value given to the constructor. Deleted topics are dropped from the list on tap, except
 * for admins.
 */
package com.evlelix.group.common.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.User;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;

import java.util.List;

public class UserReplyAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Passed unchanged to ThemeContentActivity.startOnlyLookUser when a row is tapped.
     */
    private int source;

    public UserReplyAdapter(List<Topic> topics, int source) {
        super(R.layout.user_topic_reply_layout, topics);
        this.source = source;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic topic) {
        TextView tvTitle = helper.getView(R.id.item_title);
        TextView tvContent = helper.getView(R.id.tv_content);

        Button btnReport = helper.getView(R.id.btn_echo_report);
        // The report button in this layout is always hidden for these rows.
        btnReport.setVisibility(View.GONE);

        User postUser = topic.getPostUser();
        // With no post user the title has no nickname prefix. A tid of 0 or less reads as a post
        // with its title, and a positive tid reads as a reply with its abstract. For example, a
        // nickname of A with tid 0 gives A的帖子: followed by the title.
        String title = postUser == null ? "" : (postUser.getNickname() + "的");
        tvTitle.setText(title += (topic.getTid() <= 0 ? ("帖子: " + topic.getTitle()) : ("回复：" + topic.getAbstr())));

        tvContent.setText(topic.getAbstr());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Topic topic = (Topic) adapter.getItem(position);
        if (topic == null) return;

        // Admins still open deleted topics. Everyone else sees a warning and the row is removed.
        if (topic.getDeleteType() != TopicDeleteType.NORMAL && !GroupUtils.isAdmin()) {
            ToastUtils.showWarning("该帖已被删除!");
            adapter.remove(position);
            return;
        }

        // A topic with no type passes a null description instead of failing.
        ThemeContentActivity.startOnlyLookUser(mContext, topic.getId(), topic.getTopicType() == null ? null : topic.getTopicType().getDescription(), source);
    }
}
