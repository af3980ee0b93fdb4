/*
 * Lists topics waiting for moderator review. It reuses the essence-post row layout with the
 * approve and reject buttons always shown. Approving asks for confirmation and then calls
 * GroupUtils.auditTopic with 1 and the topic id. Rejecting opens ExamineReasonActivity for that
 * topic. Tapping the row opens the topic itself. The adapter is its own row-click and child-click
 * listener, and it keeps no state of its own.
 */
package com.evlelix.group.common.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.User;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.moderator.ExamineReasonActivity;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;

import java.util.List;

public class ExaminePostManageAdapter extends BaseQuickAdapter<Topic, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    public ExaminePostManageAdapter(List<Topic> data) {
        super(R.layout.item_essencepost_manage, data);
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        TextView postInfo = helper.getView(R.id.postInfo);
        TextView postSection = helper.getView(R.id.postSection);
        Button btnApprove = helper.getView(R.id.btnApprove);
        Button btnReject = helper.getView(R.id.btnReject);

        User user = item.getPostUser();
        String postUserNickname = user == null ? "" : user.getNickname() + "的";

        // Without these registrations the button taps would not reach onItemChildClick.
        helper.addOnClickListener(R.id.btnApprove)
                .addOnClickListener(R.id.btnReject);

        StringBuilder sb = new StringBuilder();
        if (item.getSname() != null) {
            sb.append("所属版块: ").append(item.getSname()).append(",");
        }
        // Only the section name is shown, with its trailing comma removed. Without a section name
        // the text is "", which clears any text left on a recycled row.
        postSection.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");

        sb = new StringBuilder();
        sb.append(postUserNickname)
                .append("帖子: ")
                .append(item.getTitle());
        postInfo.setText(sb);

        // The labels and visibility are set again on every bind because the shared layout's
        // buttons are recycled between rows.
        btnReject.setVisibility(View.VISIBLE);
        btnApprove.setText("审核通过");
        btnReject.setText("拒绝通过");

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Topic topic = (Topic) adapter.getItem(position);
        if (topic == null) return;

        switch (view.getId()) {
            // 审核通过
            case R.id.btnApprove:
                // Approval needs confirmation first. Rejection, below, goes straight to the reason
                // screen, which receives only the topic id.
                approveExamine(position, topic.getId());
                break;
            // 拒绝通过
            case R.id.btnReject:
                ExamineReasonActivity.start(mContext, topic.getId());
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Topic topic = (Topic) adapter.getItem(position);
        if (topic == null) return;
        ThemeContentActivity.start(mContext, topic.getId(),
                topic.getTopicType() == null ? null : topic.getTopicType().getDescription());
    }


    /**
     * 审核通过审核单
     */
    private void approveExamine(final int position, final int id) {
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(mContext);
        builder.setContent("确定要审核通过吗？");
        // Nothing is sent until the dialog's left callback runs; the audit call receives the topic
        // id captured when the dialog was built.
        builder.setLeftCallback(() ->
                GroupUtils.auditTopic(mContext, null, 1, id, false, null, null));
        builder.build().show();
    }


}
