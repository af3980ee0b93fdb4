/*
 * Shows a pull-to-refresh list whose data comes from a SectionPresenter that also serves as its
 * list source. createPresenter builds that presenter once and caches it in a field. onFirstVisible
 * asks it for page 1, and clearList empties its adapter and then triggers its refresh. The swipe
 * gesture goes to whatever listener is passed to setOnRefreshListener, while refresh only stops
 * the spinner.
 */
package com.evlelix.group.modules.mainview.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.base.BaseFragment;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleFragment;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.modules.contacts.SectionPresenter;

/**
 * Fragment for the group list; loading is driven by the presenter that createPresenter creates.
 */
public class GroupListFragment extends RecycleFragment implements RefreshView {

    /**
     * Presenter shared by every method here; it is null until createPresenter first runs.
     */
    private SectionPresenter adapter;

    /**
     * 创建实例
     */
    public static GroupListFragment newInstance() {
        return new GroupListFragment();
    }

    @Override
    protected void configure(BaseFragment.FragmentConfig config) {
        setRefreshEnabled(true);
        super.configure(config);
    }

    @Override
    public void refresh() {
        // Reloads nothing itself; it only stops the refresh indicator.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Relies on createPresenter having created the presenter already, since the field is
        // assigned nowhere else.
        adapter.loadPage(1);
    }

    /**
     * 获取列表 Presenter，首次调用时创建
     */
    @Override
    public BaseListPresenter createPresenter() {
        // Lazy creation makes repeated calls return the same presenter, so onFirstVisible and
        // clearList work on the instance this method hands out.
        if (adapter == null) {
            adapter = new SectionPresenter(getBaseActivity(), this, false);
        }
        return adapter;
    }

    /**
     * 清空列表
     */
    public void clearList() {
        // The adapter data is set to null first, so the list shows empty before onRefresh reloads
        // it.
        adapter.createAdapter().setNewData(null);
        adapter.onRefresh();
    }

    @Override
    public void setOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Returns null, so no item click listener is supplied for any row.
        return null;
    }
}
