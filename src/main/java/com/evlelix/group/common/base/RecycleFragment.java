/*
 * List fragment with a fixed layout holding rv_list and swipe_refresh that hands list setup to a
 * presenter from createPresenter. initViews applies the refresh switch, creates the presenter and
 * asks it to bind. bindAdapter installs a vertical layout manager, the adapter and an empty view
 * whose click starts a refresh through the presenter.
 */
package com.evlelix.group.common.base;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.R;
import com.evlelix.group.toast.ToastUtils;

/**
 * 封装列表对象
 *
 */
public abstract class RecycleFragment extends BaseFragment implements AdapterHost {

  private BaseListPresenter presenter;

  protected RecyclerView rvList;

  protected SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Read by initViews and bindAdapter, so setRefreshEnabled must be called before the view is
   * created, for example from configure or initData, to take effect.
   */
  private boolean refreshEnabled = false;

  /**
   * 绑定列表适配器
   */
  @Override
  public void bindAdapter(BaseQuickAdapter adapter){

    LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getBaseActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
    rvList.setLayoutManager(linearLayoutManager);
    rvList.setAdapter(adapter);
    adapter.setEmptyView(
        ToastUtils.createEmptyView(this.refreshEnabled,v -> {
          swipeRefreshLayout.measure(0, 0);
          swipeRefreshLayout.setRefreshing(true);
          presenter.onRefresh();
        })
    );
  }

  /**
   * 设置刷新使能：不使能时，禁用刷新控件
   * @param refreshEnabled 是否启用下拉刷新
   */
  public void setRefreshEnabled(boolean refreshEnabled) {
    this.refreshEnabled = refreshEnabled;
  }

  @Override
  protected void onInvisible() {

  }

  @Override
  protected void onFirstVisible() {

  }

  @Override
  protected void onVisible() {

  }

  @Override
  protected void initViews() {

    if(!refreshEnabled){
      //禁用刷新控件
      swipeRefreshLayout.setEnabled(false);
    }else{
      swipeRefreshLayout.setEnabled(true);

      //启用刷新控件
      swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
    }

    presenter = createPresenter();

    //主动绑定
    presenter.bindAdapter();
  }

  public abstract BaseListPresenter createPresenter();

  @Override
  protected int getLayoutId() {
    return R.layout.empty_simple_recycle_list_recycle;
  }
}
