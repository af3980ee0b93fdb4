/*
 * Lists topics for moderator pinning work in one of two modes chosen by type. With type 1 each row
 * offers only a cancel-pin button; otherwise each row shows approve and reject buttons for a pin
 * request. Approve and cancel both ask for confirmation in a dialog, then send the topic message
 * with action 1 or 0. Reject opens a reason screen, and a row click opens the topic itself.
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
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.modules.Forum.moderator.TopManageReasonActivity;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;

import java.util.Date;
import java.util.List;

/**
 * 帖子管理适配器
 */
public class TopPostManageAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter
        .OnItemClickListener {
    /**
     * 1 lists pinned topics and any other value gives the request list. Only 0 adds the request
     * label and the apply date to the info line.
     */
    private int type;

    public TopPostManageAdapter(List<Topic> items, int type) {
        super(R.layout.item_report_operation, items);
        this.type = type;
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        TextView titleView = (TextView) helper.getView(R.id.item_title);
        TextView infoView = (TextView) helper.getView(R.id.item_info);
        Button primaryButton = (Button) helper.getView(R.id.item_operation);
        Button secondaryButton = (Button) helper.getView(R.id.item_secondary_operation);
        User user = item.getPostUser();
        helper.addOnClickListener(R.id.item_operation);
        helper.addOnClickListener(R.id.item_secondary_operation);

        // A tid of zero or less marks a post, and a positive tid marks a reply.
        titleView.setText((user == null ? "" : user.getNickname() + "的") + (item.getTid()<=0 ? "帖子: " : "回复：") + item.getTitle());

        // Each part ends with a comma, and the last comma is cut off. Section "S" with type 0, no
        // apply date and a past top date gives "所属版块: S,置顶申请".
        StringBuilder buffer = new StringBuilder();
        if (item.getSname() != null) {
            buffer.append("所属版块: ");
            buffer.append(item.getSname());
            buffer.append(",");
        }
        if (type == 0) {
            buffer.append("置顶申请");
            buffer.append(",");

            Date applyDate = item.getApplyTopDate();
            if (applyDate != null) {
                buffer.append("申请时间:");
                buffer.append(GroupUtils.formatDate(applyDate));
                buffer.append(",");
            }
        }
        Date topDate = item.getTopDate();
        // The pin expiry is shown only while it lies in the future.
        if (topDate != null && topDate.after(new Date())) {
            buffer.append("置顶有效期至: ");
            buffer.append(GroupUtils.formatDate(item.getTopDate()));
            buffer.append(",");
        }

        infoView.setText(buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "");

        // Both branches set the secondary button's visibility explicitly because rows are
        // recycled.
        if (this.type == 1) {
            secondaryButton.setVisibility(View.GONE);
            primaryButton.setText("取消置顶");
        } else {
            secondaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText("审核通过");
            secondaryButton.setText("拒绝通过");
        }

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final Topic item = (Topic) adapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            // The primary button cancels the pin in the pinned list and approves the request in
            // the request list. The secondary button is visible only when type is not 1.
            case R.id.item_operation: {
                if (type == 1) {
                    cancelTop(item.getId());
                } else {
                    approveTop(position, item.getId());
                }
            }
            break;
            case R.id.item_secondary_operation:
                // Rejecting opens no dialog here; the reason screen gets the topic id and the
                // APPLYTOP tag.
                TopManageReasonActivity.start(mContext, item.getId(), "APPLYTOP");
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final Topic item = (Topic) adapter.getItem(position);
        if (item == null) {
            return;
        }

        ThemeContentActivity.start(mContext, item.getId(), item.getTopicType() == null ? null : item.getTopicType().getDescription());
    }

    /**
     * 批准置顶操作
     */
    private void approveTop(final int position, final int id) {
        // The token and the row's topic are read when the dialog is built, not when the user
        // confirms.
        final String token = GroupUtils.getStoredToken();
        final Topic topic = getItem(position);
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(mContext);
        builder.setContent("确定要同意置顶审核吗？");
        // Nothing is sent until the user confirms. Approval passes 1 and the row's topic to its
        // callback, while cancelling passes 0 and the topic id.
        builder.setLeftCallback(() -> HttpMethods.getInstance().sendTopicMessageAsync(mContext, new TopPostApproveCallback(TopPostManageAdapter.this, mContext, topic), 1, token, null, id));
        builder.build().show();

    }

    /**
     * 取消置顶操作
     */
    private void cancelTop(final int id) {
        // As in approveTop, the token is read when the dialog is built.
        final String token = GroupUtils.getStoredToken();
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(mContext);
        builder.setContent("确定要取消置顶吗？");
        builder.setLeftCallback(() -> {
            HttpMethods.getInstance().sendTopicMessageAsync(mContext, new TopPostCancelCallback(TopPostManageAdapter.this, mContext, id), 0, token, null, id);
        });
        builder.build().show();
    }
}
