/*
 * Lists users found by a search. Each row shows the gender, the nickname and the last login time,
 * with the distance in metres put in front when it is known. Tapping a row opens
 * FriendDetailsActivity for that user with the source type given at construction.
 */
package com.evlelix.group.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.group.entity.User;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;

import java.util.List;

public class FriendSearchResultAdapter extends BaseQuickAdapter<User, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 跳转朋友详情的来源类型
     */
    private int sourceType;

    public FriendSearchResultAdapter(List<User> data, int sourceType) {
        super(R.layout.item_ucar, data);
        this.sourceType = sourceType;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        // BaseViewHolder.setGone(id, true) makes a view visible and false hides it. So userState
        // is shown here to carry the gender icon, and timeLabel is hidden.
        helper.setGone(R.id.userState, true)
                .setImageResource(R.id.userGender, GroupUtils.getGenderIcon(item.getGender()))
                .setText(R.id.userName, item.getNickname())
                .setText(R.id.describe, "最后登录时间：" + GroupUtils.formatDateTime(item.getLastTime()))
                .setGone(R.id.timeLabel, false);
        TextView describe = helper.getView(R.id.describe);
        ImageView genderIcon = helper.getView(R.id.userState);
        GroupUtils.setGenderIcon(genderIcon, item.getGender());
        double distance = item.getDistance();

        // A distance of exactly 0 is treated as unknown and keeps the plain login text. Otherwise
        // the text is replaced: 123.6 becomes "124米以内，最后登录时间：…".
        if (distance != 0) {
            describe.setText(Math.round(distance) + "米以内，" + "最后登录时间：" + GroupUtils.formatDateTime(item.getLastTime()));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        User user = (User) adapter.getItem(position);
        if (user == null) return;
        // 跳转朋友详情
        FriendDetailsActivity.startForPlate(mContext, 0, user, sourceType);
    }
}
