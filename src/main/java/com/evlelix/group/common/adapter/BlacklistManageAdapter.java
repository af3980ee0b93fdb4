/*
 * Lists blacklisted users by nickname, each with a delete button. Tapping it asks for
 * confirmation, and the dialog's left action sends a relation change for the BLACKLIST
 * relationship with 0, the user's token and the target user's id. RemoveBlacklistCallback receives
 * the adapter, relation and position to handle the reply.
 */
package com.evlelix.group.common.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;

import java.util.List;

public class BlacklistManageAdapter extends BaseQuickAdapter<UserRelation, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public BlacklistManageAdapter(List<UserRelation> datas) {
        super(2131427501, datas);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRelation item) {
        TextView textView = helper.getView(R.id.name);
        // Registering this child click is what routes delete_btn taps to onItemChildClick.
        helper.addOnClickListener(R.id.delete_btn);
        textView.setText(item.getTargetUser().getNickname());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final UserRelation relation = (UserRelation)adapter.getItem(position);
        if (relation == null) {
            return;
        }
        
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(mContext);
        builder.setContent("确定要解除" + relation.getTargetUser().getNickname() + "的黑名单吗？");
        // The request is sent only from the left callback, so closing the dialog any other way
        // sends nothing.
        builder.setLeftCallback(() -> {
            HttpMethods.getInstance().setUserRelation(new RemoveBlacklistCallback(BlacklistManageAdapter.this, mContext, 
                    relation, adapter, position), Relationship.BLACKLIST.name(), 0, 
                    GroupUtils.getToken(), relation.getTargetUser().getId());
        });
        builder.build().show();
    }
}
