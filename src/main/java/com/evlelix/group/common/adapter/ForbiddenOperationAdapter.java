/*
 * Shows a forum's speaking bans: who was banned, who handled it, when the ban ends, the reason,
 * and when it was created. The forum id given to the constructor is written onto the tapped ban,
 * and the ban is then passed whole in an Intent to ForbiddenDetailsActivity.
 */
package com.evlelix.group.common.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.SectionForbidden;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.moderator.ForbiddenDetailsActivity;

import java.util.List;

public class ForbiddenOperationAdapter extends BaseQuickAdapter<SectionForbidden, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    private int forumId;

    public ForbiddenOperationAdapter(List<SectionForbidden> data, int forumId) {
        super(R.layout.item_forbidden_manage, data);
        this.forumId = forumId;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionForbidden item) {

        // Joins the reason description and the remark with full-width commas and drops the last
        // one. Example: reason "A" and remark "B" give "A，B"; with neither, the text is "无".
        StringBuilder builder = new StringBuilder();

        if (item.getReason() != null) {
            builder.append(item.getReason().getDescription()).append("，");
        }
        if (!Fusion.isEmpty(item.getRemark())) {
            builder.append(item.getRemark()).append("，");
        }
        String remarkContent = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "无";

        // This assumes every ban has a user, because getUser() is dereferenced without a check.
        String forbiddenLabel = "禁言 “" + item.getUser().getNickname() + "”";
        String describe = "处理人：" + (item.getOp() != null ? item.getOp().getNickname() : "无") + ",解禁时间：" + GroupUtils.formatDateTime(item.getVdate()) +
                ",禁言原因: " + remarkContent;

        helper.setText(R.id.forbiddenLabel, forbiddenLabel)
                .setText(R.id.forbiddenDescribe, describe)
                .setText(R.id.forbiddenTime, GroupUtils.formatDateTime(item.getCdate()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SectionForbidden forbidden = (SectionForbidden) adapter.getItem(position);
        if (forbidden == null) return;

        // Sets the forum id on the list's own item object before it is put into the Intent, so the
        // details screen receives it along with the ban.
        forbidden.setFid(forumId);

        Intent intent = new Intent(mContext, ForbiddenDetailsActivity.class);
        intent.putExtra("SectionForbidden", forbidden);
        intent.putExtra("needUserInfo", true);
        mContext.startActivity(intent);
    }
}
