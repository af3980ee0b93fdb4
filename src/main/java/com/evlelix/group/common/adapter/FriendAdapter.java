/*
 * Lists a user's friend relations, showing a display name and a gender icon for each. The row
 * layout's approve button is hidden on every bind. The adapter attaches no click handling itself.
 */
package com.evlelix.group.common.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<UserRelation, BaseViewHolder> {



    public FriendAdapter(List<UserRelation> data) {
        super(R.layout.item_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRelation item) {
        TextView friendName = helper.getView(R.id.postInfo);
        ImageView genderIcon = helper.getView(R.id.genderIcon);
        // The button with id btnApprove is kept in the layout but hidden on every bind.
        Button btnUnlock = helper.getView(R.id.btnApprove);
        btnUnlock.setVisibility(View.GONE);
        // Name precedence: the remark name, then the target user's nickname, then "已注销用户" when
        // both are null.
        String name = item.getRemarkName();
        if (name == null) {
            if (item.getTargetUser() != null) {
                name = item.getTargetUser().getNickname();
            }
        }
        friendName.setText(name == null ? "已注销用户" : name);
        // The gender icon is set only when a target user exists.
        if (item.getTargetUser() != null) {
            genderIcon.setImageResource(GroupUtils.getGenderIcon(item.getTargetUser().getGender()));
        }
    }
}
