/*
 * Shows the home list. A HomePresenter owns the adapter and loading, and a BannerController fills
 * the banner strip. Event-bus events registered in configure edit the list in place or trigger a
 * load, and the first lazy load runs reload, which clears the list and then fetches list data and
 * banners. The fragment also acts as the RefreshableView through which the presenter drives the
 * swipe-refresh widget.
 */
package com.evlelix.group.modules.mainview.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.AdvertType;
import com.elvator.enumrate.HomeType;
import com.evlelix.group.common.base.BaseFragment;
import com.evlelix.group.common.base.BaseRecyclePresenter;
import com.evlelix.group.common.base.RecycleFragment;
import com.evlelix.group.common.base.RefreshableView;
import com.evlelix.group.core.event.model.HomeRefreshEvent;
import com.evlelix.group.core.event.model.ItemAddedEvent;
import com.evlelix.group.core.event.model.ItemRemovedEvent;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.modules.home.banner.BannerController;
import com.evlelix.group.modules.home.presenter.HomePresenter;

public class HomeFragment extends RecycleFragment implements RefreshableView {
    /**
     * Package-private so HomeFragment_ViewBinding can assign it; it must be bound before initData
     * builds the BannerController.
     */
    RecyclerView bannerList;
    private BannerController bannerController;
    private HomePresenter presenter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The controller receives the bound view itself, so the binding has to have run already.
        bannerController = new BannerController(getHostActivity(), bannerList, AdvertType.section, 0);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof ItemRemovedEvent) {
            int itemId = ((ItemRemovedEvent) event).getItemId();
            // Removal is passed to the presenter by item id alone.
            presenter.removeItem(itemId);
        } else if (event instanceof ItemAddedEvent) {
            ItemAddedEvent addedEvent = (ItemAddedEvent) event;
            // new items are only put on top of the "newest" list
            if (addedEvent.getItem() != null && AppPrefs.getInstance().getHomeType() == HomeType.top_new) {
                presenter.getAdapter().addData(0, addedEvent.getItem());
            }
        } else if (event instanceof HomeRefreshEvent) {
            // A refresh event reloads without clearing the adapter first, unlike reload.
            presenter.loadData();
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The first lazy load fills both the list and the banners.
        reload();
    }

    @Override
    public BaseRecyclePresenter createPresenter() {
        // The presenter is created once and reused, so events, reload and the base class all work
        // on the same instance.
        if (presenter == null) {
            presenter = new HomePresenter(getHostActivity(), this);
        }
        return presenter;
    }

    public void reload() {
        // A reload while a load is running returns at once, so the list is not cleared under an
        // active load.
        if (presenter.isLoading()) {
            return;
        }
        // Clearing with null empties the adapter before the fresh data arrives.
        presenter.getAdapter().setNewData(null);
        presenter.loadData();
        bannerController.load(getHostActivity());
    }

    @Override
    protected void configure(BaseFragment.Options options) {
        // The bus flag is set before super.configure runs, and the event types are registered
        // after it.
        setEventBusEnabled(true);
        super.configure(options);
        registerEvent(ItemRemovedEvent.class);
        registerEvent(ItemAddedEvent.class);
        registerEvent(HomeRefreshEvent.class);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // swipeRefreshLayout is inherited from RecycleFragment.
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        // Returning null gives the list no item-click handler from this fragment.
        return null;
    }
}
