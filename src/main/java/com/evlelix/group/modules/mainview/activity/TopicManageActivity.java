/*
 * Lists topic management entries through TopicManagePresenter and, when an entry is tapped, runs
 * the action attached to it.
 */
package com.evlelix.group.modules.mainview.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicManage;
import com.elvator.forum.entity.BaseListItem;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.modules.contacts.TopicManagePresenter;

/**
 * 帖子管理界面
 */
public class TopicManageActivity extends RecycleActivity {

    private TopicManagePresenter manageTopicPresenter;

    @Override
    public BaseListPresenter getPresenter() {
        // Created lazily here. initView uses the field directly, so the base initView must have
        // called this method before that.
        if (manageTopicPresenter == null) {
            manageTopicPresenter = new TopicManagePresenter(this);
        }
        return manageTopicPresenter;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initView() {
        super.initView();
        ivMore.setVisibility(View.GONE);
        manageTopicPresenter.loadPage(1);
    }

    @Override
    public String getPageTitle() {
        return "帖子管理";
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return (adapter, view, position) -> {
            // Each entry wraps a TopicManage whose own func is called with this activity and the
            // entry, so the data decides what a tap does. A null item at the tapped position is
            // ignored.
            BaseListItem item = (BaseListItem) adapter.getItem(position);
            if (item == null) {
                return;
            }
            TopicManage manage = (TopicManage) item.getEntity();
            manage.getFunc().call(this, manage);
        };
    }
}
