/*
 * Runs a paged list against a BaseQuickAdapter. bindAdapter builds the adapter through
 * createAdapter, gives it to the view and registers this presenter as the refresh listener. A
 * pull-to-refresh asks loadPage for page 1, and a load-more request asks for the page after the
 * stored one. handleResponse or handlePage then stores the returned Pagination, switches load-more
 * on or off depending on whether another page exists, and replaces the list for page 1 or appends
 * to it for later pages. The adapter field is read without a null check everywhere except
 * onLoadResult, so bindAdapter must run before results or load-more requests arrive.
 */
package com.evlelix.group.common.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.response.Pagination;
import com.mm.response.QueryResponse;

import java.util.List;

public abstract class BaseListPresenter implements Marker, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RefreshView view;

    protected Pagination pagination;
    public BaseQuickAdapter adapter;

    public BaseListPresenter(RefreshView view) {
        this.view = view;
    }

    /**
     * Empty here, so refresh and load-more fetch nothing unless a subclass overrides it; page is 1
     * for a refresh and the stored page plus one for load-more.
     */
    public void loadPage(int page) {
    }

    public abstract BaseQuickAdapter createAdapter();

    /**
     * Only a failed load of page 2 or later marks load-more as failed; success, or a failed first
     * page, asks the view to refresh instead.
     */
    public void onLoadResult(boolean result, int page) {
        if (adapter == null)
            return;

        if (page > 1 && !result)
            adapter.loadMoreFail();
        else
            view.refresh();
    }

    public Pagination getPagination() {
        return pagination;
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    public void bindAdapter() {
        adapter = createAdapter();
        // Load-more fires once the list scrolls within 8 items of its end, not only at the last
        // row.
        adapter.setPreLoadNumber(8);
        // A click listener that createAdapter already set is kept; the view's listener is used
        // only as a fallback.
        if (adapter.getOnItemClickListener() == null)
            adapter.setOnItemClickListener(view.getItemClickListener());

        view.bindAdapter(adapter);
        view.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // With no paging data yet, or no further page, the adapter shows its end state; otherwise,
        // e.g. stored page 3 with a next page, loadPage(4) is called.
        if (pagination == null || !pagination.isHasNext())
            adapter.loadMoreEnd();
        else
            loadPage(pagination.getPage() + 1);
    }

    public void handleResponse(QueryResponse qr) {
        this.pagination = qr.getPage();

        // Without a next page, the load-more listener is removed so scrolling to the end stops
        // requesting pages.
        if (this.pagination == null || !pagination.isHasNext()) {
            adapter.setEnableLoadMore(false);
            adapter.setOnLoadMoreListener(null);
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this);
        }

        if (pagination != null)
            adapter.loadMoreComplete();

        // A missing pagination or page 1 replaces all rows; page 2 or higher appends, so page 2's
        // items follow page 1's.
        if (pagination != null && pagination.getPage() > 1)
            adapter.addData(qr.getItems());
        else {
            adapter.setNewData(qr.getItems());
        }
    }

    /**
     * Same steps as handleResponse, for callers that hold the pagination and items separately.
     */
    public void  handlePage(Pagination page, List data) {
        this.pagination = page;

        if (page == null || !page.isHasNext()) {
            adapter.setEnableLoadMore(false);
            adapter.setOnLoadMoreListener(null);
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this);
        }

        if (page != null)
            adapter.loadMoreComplete();

        if (page != null && page.getPage() > 1)
            adapter.addData(data);
        else {
            adapter.setNewData(data);
        }
    }

    /**
     * Only stores the value; the adapter's load-more state changes at the next handleResponse or
     * handlePage call.
     */
    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
