/*
 * Lists blocked users, each row stating the block, who handled it, when and why, and a tap opens
 * the user's detail screen. Rows are filled in convert from the User fields, and taps reach
 * onItemClick because the adapter registers itself in the constructor.
 */
package com.evlelix.group.common.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.group.entity.User;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;

import java.util.List;

public class VsuserManageOperationAdapter extends BaseQuickAdapter<User, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public VsuserManageOperationAdapter(List<User> data) {
        super(R.layout.vsuser_manage_opeartion_item, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        TextView tvTitle = helper.getView(R.id.vsuser_title);
        TextView tvContent = helper.getView(R.id.vsuser_content);

        TextView autoUnblock = helper.getView(R.id.vsuser_auto_unblock);
        // The auto-unblock line in this layout is always hidden.
        autoUnblock.setVisibility(View.GONE);

        tvTitle.setText("封号 “" + item.getNickname() + "”");

        // A missing reason falls back to a fixed default text, so the reason part is never empty.
        String reason = item.getVsReason() == null ? "违反《星语圈使用协议》" : item.getVsReason();
        // The block time shown is the user's last time passed through formatDateTime. The handler
        // name goes through Fusion.getEmptyText.
        tvContent.setText("处理人：" + Fusion.getEmptyText(item.getVs_op_name()) + ",封号时间: " + GroupUtils.formatDateTime(item.getLastTime()) + ",封号原因: " + reason);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        User user = (User) adapter.getItem(position);
        if (user == null) return;

        // The tapped User is passed straight to the detail screen, together with two zero
        // arguments.
        FriendDetailsActivity.startForPlate(mContext, 0, user, 0);
    }
}
