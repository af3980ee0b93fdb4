/*
 * Shows a forum's operation log in the same row layout as the ban list. Each row gets a label
 * naming the operator and the action title, a remark line, and the creation time.
 */
package com.evlelix.group.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.ForumLog;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;

import java.util.List;

public class ForumLogAdapter extends BaseQuickAdapter<ForumLog, BaseViewHolder> {

    public ForumLogAdapter(List<ForumLog> data) {
        super(R.layout.item_forbidden_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumLog item) {

        // With an admin operator "N" and title "T" the label is "被 管理员-N T", otherwise "被 N T".
        // getOp() must not be null.
        String forbiddenLabel = "被" + (item.getOp().isAdmin() ? " 管理员-" : " ") + item.getOp().getNickname()
                + " " + item.getTitle();
        // An empty remark is shown as "无".
        String describe = "备注：" + (Fusion.isEmpty(item.getRemark()) ? "无" : item.getRemark());

        helper.setText(R.id.forbiddenLabel, forbiddenLabel)
                .setText(R.id.forbiddenDescribe, describe)
                .setText(R.id.forbiddenTime, GroupUtils.formatDateTime(item.getCdate()));
    }
}
