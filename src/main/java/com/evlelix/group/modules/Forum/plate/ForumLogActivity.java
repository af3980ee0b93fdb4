/*
 * Shows a refreshable list of log entries for one topic, whose id comes from the "tid" int extra.
 * createPresenter builds one ForumLogPresenter on its first call, and initViews hides the more
 * icon and loads page 1 through it. setRefreshListener passes the given listener to the swipe
 * layout, and stopRefreshing clears its spinner. Rows get no item click handler from this
 * activity.
 */
package com.evlelix.group.modules.Forum.plate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.modules.forum.list.ForumLogPresenter;

/**
 * 帖子日志列表
 */
public class ForumLogActivity extends RecycleActivity implements RefreshView {

    private ForumLogPresenter presenter;

    public static void start(Activity activity, int id) {
        activity.startActivity(new Intent(activity, ForumLogActivity.class).putExtra("tid", id));
    }

    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) {
            // A missing extra defaults to 0, and the presenter is then built with id 0.
            int id = getIntent().getIntExtra("tid", 0);
            presenter = new ForumLogPresenter(this, this, id);
        }
        return presenter;
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.forum_logs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivMore.setVisibility(View.GONE);
        // Requires createPresenter to have run before this point, since presenter is only assigned
        // there.
        presenter.loadPage(1);
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig configure) {
        // Refresh is enabled before super.configure runs.
        setRefreshEnabled(true);
        super.configure(configure);
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        return null;
    }
}
