/*
 * Lists forum topics for moderators, either as pending essence requests (listType 0) or as current
 * essence posts (listType 1), and lets them act on each row. The adapter registers itself as both
 * the row-click and child-click listener. convert builds the section line and the title line, and
 * it relabels or hides the buttons according to listType. The button clicks branch on the same
 * listType: they either open a confirmation dialog whose left-button callback sends the request
 * through HttpMethods, or they open the reject-reason screen. listType is fixed at construction,
 * so one adapter instance serves only one of the two lists.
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

public class EssencePostManageAdapter extends BaseQuickAdapter<Topic, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * 0: 等待审核的加精申请
     * 1: 精华帖管理
     */
    private int listType;

    /**
     * listType must be 0 or 1; convert and onItemChildClick treat any value other than 1 as the
     * request list.
     */
    public EssencePostManageAdapter(List<Topic> data, int listType) {
        super(R.layout.item_essencepost_manage, data);
        this.listType = listType;
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        TextView postInfo = helper.getView(R.id.postInfo);
        TextView postSection = helper.getView(R.id.postSection);
        Button btnApprove = helper.getView(R.id.btnApprove);
        Button btnReject = helper.getView(R.id.btnReject);
        StringBuilder sb;

        User user = item.getPostUser();
        String postUserNickname = user == null ? "" : user.getNickname() + "的";


        // Registers both buttons as child views so that their taps reach onItemChildClick with the
        // row position; without this only whole-row clicks would be delivered.
        helper.addOnClickListener(R.id.btnApprove)
                .addOnClickListener(R.id.btnReject);

        sb = new StringBuilder();
        // Each part ends with a comma, and the last comma is cut off below. Example: sname "A"
        // with listType 0 and no dates gives "所属版块: A,加精申请".
        if (item.getSname() != null) {
            sb.append("所属版块: ").append(item.getSname()).append(",");
        }
        // 加精申请
        if (listType == 0) {
            sb.append("加精申请").append(",");
            Date applyEssenceDate = item.getApplyEssenceDate();
            if (applyEssenceDate != null) {
                sb.append("申请时间:").append(GroupUtils.formatDateTime(applyEssenceDate)).append(",");
            }
        }
        Date essenceDate = item.getEssenceDate();
        if (essenceDate != null) {
            sb.append("加精时间: ").append(GroupUtils.formatDateTime(essenceDate)).append(",");
        }

        // When nothing was appended the text is set to "" explicitly, so a recycled row does not
        // keep the previous topic's section line.
        postSection.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");

        sb = new StringBuilder();
        sb.append(postUserNickname)
                .append("帖子: ")
                .append(item.getTitle());
        postInfo.setText(sb);

        // Both branches set visibility and text because rows are recycled. In the essence list the
        // reject button is hidden, so the reject case below is reached only from the request list.
        if (listType == 1) {
            // 取消加精
            btnReject.setVisibility(View.GONE);
            btnApprove.setText("取消加精");
        } else {
            // 加精申请
            btnReject.setVisibility(View.VISIBLE);
            btnApprove.setText("审核通过");
            btnReject.setText("拒绝通过");
        }

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up through the adapter passed in, and a null item at that position
        // ends the handler without doing anything.
        Topic topic = (Topic) adapter.getItem(position);
        if (topic == null) return;

        switch (view.getId()) {
            // 审核通过
            case R.id.btnApprove:
                if (listType == 1) {
                    cancelEssence(topic.getId());
                } else {
                    applyEssence(position, topic.getId());
                }
                break;
            // 拒绝通过
            case R.id.btnReject:
                // The reason screen always gets the "APPLYESSENCE" tag, since only request rows
                // show this button.
                TopManageReasonActivity.start(mContext, topic.getId(), "APPLYESSENCE");
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Topic topic = (Topic) adapter.getItem(position);
        if (topic == null) return;
        // Passes the topic's type description, or null when the topic has no type.
        ThemeContentActivity.start(mContext, topic.getId(),
                topic.getTopicType() == null ? null : topic.getTopicType().getDescription());
    }


    /**
     * 审核加精申请
     */
    private void applyEssence(final int position, final int topicId) {
        // The token and the row's topic are read when the dialog is built, not when it is confirmed.
        String token = GroupUtils.getStoredToken();
        // position is used only to fetch the row's topic here, and that topic is handed to the
        // callback.
        Topic topic = getItem(position);
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(mContext);
        builder.setContent("确定要加精该帖吗？");
        builder.setLeftCallback(() -> {
            // The numeric argument is 1 here and 0 in cancelEssence. The callback gets the topic.
            HttpMethods.getInstance().sendTopicMessage(mContext, new EssenceApproveCallback(this, mContext, topic),
                    1, token, null, topicId);
        });
        builder.build().show();
    }

    /**
     * 取消加精
     */
    private void cancelEssence(final int topicId) {
        // Same flow as applyEssence, but the callback is given only the topic id, not the row's
        // Topic.
        String token = GroupUtils.getStoredToken();
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(mContext);
        builder.setContent("确定要取消加精该帖吗？");
        builder.setLeftCallback(() -> {
            HttpMethods.getInstance().sendTopicMessage(mContext, new CancelEssenceCallback(this, mContext, topicId),
                    0, token, null, topicId);
        });
        builder.build().show();
    }


}
