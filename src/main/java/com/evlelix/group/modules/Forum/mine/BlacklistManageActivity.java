/*
 * Shows a pull-to-refresh list of blacklist entries and leaves the loading to a
 * BlacklistManagePresenter; the activity wires the swipe layout to the presenter's refresh
 * listener, hides the more icon and asks for page 1.
 */
package com.evlelix.group.modules.Forum.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.modules.forum.list.BlacklistManagePresenter;

public class BlacklistManageActivity extends RecycleActivity {
  private BlacklistManagePresenter presenter;

  @Override
  public BaseListPresenter createPresenter() {
    // The presenter is created lazily and cached, so repeated calls return the same instance;
    // loadData dereferences this field, so createPresenter must have run first.
    if (presenter == null) {
      presenter = new BlacklistManagePresenter(this, this);
    }
    return presenter;
  }

  @Override
  public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
    swipeRefreshLayout.setOnRefreshListener(refreshListener);
  }

  @Override
  public void stopRefreshing() {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  protected void loadData() {
    super.loadData();
    ivMore.setVisibility(View.GONE);
    presenter.loadPage(1);
  }

  @Override
  public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
    return null;
  }

  @Override
  public String getTitleText() {
    return "黑名单管理";
  }
}
