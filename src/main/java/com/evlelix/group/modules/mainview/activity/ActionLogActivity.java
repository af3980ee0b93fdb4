/*
 * Lists the user's action-log entries in a RecycleActivity with pull-to-refresh. The toolbar more
 * icon is hidden and page 1 is loaded through ActionLogPresenter. A tap reads the ActionLog entity
 * of the item and opens the matching record screen. Both reward entries open
 * RewardRecordsActivity, told apart by the number passed to start.
 */
package com.evlelix.group.modules.mainview.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.ActionLog;
import com.elvator.forum.entity.BaseListItem;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.mine.BlacklistManageActivity;
import com.evlelix.group.modules.Forum.mine.ForbiddenFriendRecordActivity;
import com.evlelix.group.modules.Forum.mine.QueryforbiddenActivity;
import com.evlelix.group.modules.Forum.mine.ReportRecordActivity;
import com.evlelix.group.modules.Forum.mine.RewardRecordsActivity;
import com.evlelix.group.modules.contacts.ActionLogPresenter;

public class ActionLogActivity extends RecycleActivity {

    private ActionLogPresenter presenter;

    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) presenter = new ActionLogPresenter(this);
        return presenter;
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // The more icon from the base layout is hidden on this screen.
        ivMore.setVisibility(View.GONE);
        presenter.loadPage(1);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return (adapter, view, position) -> {
            BaseListItem listItem = (BaseListItem) adapter.getItem(position);
            // An item lookup that returns null is ignored, so a tap on it does nothing.
            if (listItem == null) return ;
            ActionLog entity = (ActionLog) listItem.getEntity();
            switch (entity) {
                case mine_blacklist:
                    GroupUtils.startActivity(this, BlacklistManageActivity.class);
                    break;
                case mine_forbidden:
                    GroupUtils.startActivity(this, QueryforbiddenActivity.class);
                    break;
                case mine_shield:
                    GroupUtils.startActivity(this, ForbiddenFriendRecordActivity.class);
                    break;
                case mine_report:
                    GroupUtils.startActivity(this, ReportRecordActivity.class);
                    break;
                case mine_reward:
                    // The reward record screen is shared: 2 here for rewards the user gave, 1
                    // below for rewards the user received.
                    RewardRecordsActivity.start(this, 2);
                    break;
                case reward_me:
                    RewardRecordsActivity.start(this, 1);
                    break;
            }
        };
    }

    @Override
    public String getTitleText() {
        return "操作日志";
    }

}
