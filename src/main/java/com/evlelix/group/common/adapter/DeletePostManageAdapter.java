/*
 * Lists forum log entries for deleted posts and lets a tap open the post. Each row's title names
 * the poster and says whether the post is a thread (tid of 0 or less) or a reply. The description
 * gives the handler, remark, board name and deletion time. The restore button gets its text and
 * background in convert and is registered for child clicks.
 */
package com.evlelix.group.common.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.ForumLog;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.User;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyContentActivity;

import java.util.List;

public class DeletePostManageAdapter extends BaseQuickAdapter<ForumLog, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
   
    public DeletePostManageAdapter(List<ForumLog> datas) {
        super(2131427535, datas);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumLog item) {
        TextView title = helper.getView(R.id.title_tv);
        TextView desc = helper.getView(R.id.desc_tv);
        Button restoreBtn = helper.getView(R.id.restore_btn);
        Topic topic = item.getTopic();
        User poster = topic.getPostUser();
        helper.addOnClickListener(R.id.restore_btn);
        String platename = "";
        if (topic.getSname() != null) {
            platename = topic.getSname();
        }
        // With no poster the title starts with the post type; otherwise "<nickname>的" comes first.
        title.setText((poster == null? "" : (poster.getNickname() + "的")) + 
                (topic.getTid() <= 0? ("帖子: " + topic.getTitle()) : ("回复：" + topic.getAbstr())));
        // A missing handler or remark shows "无" through getEmptyText, while a missing board name
        // is left blank.
        desc.setText("处理人：" + Fusion.getEmptyText(item.getOp() == null ? null : item.getOp().getNickname()) + ",备注：" + Fusion.getEmptyText(item.getRemark()) 
                + ",所属版块: " + platename + ",删除时间: " + GroupUtils.formatDateTime(topic.getDeleteDate()));
        restoreBtn.setText("恢复该帖");
        restoreBtn.setBackgroundResource(2131230933);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final ForumLog item = (ForumLog) adapter.getItem(position);
        if (item == null) {
            return;
        }
        Topic topic = item.getTopic();
        // Threads open the thread screen; replies open the reply screen with the whole topic as
        // "topic" and its parent thread id as "firstTopicId".
        if (topic.getTid() <= 0) {
            ThemeContentActivity.start(mContext, topic.getId(), topic.getTopicType() == null ? null : topic.getTopicType().getDescription());
        }
        else {
            Intent intent = new Intent(mContext, ThemeReplyContentActivity.class);
            intent.putExtra("topic", topic);
            intent.putExtra("firstTopicId", topic.getTid());
            mContext.startActivity(intent);
        }
    }

}
