/*
 * Base activity for a paged list that supports pull-to-refresh and push-to-load-more through
 * SuperSwipeRefreshLayout. A refresh resets page to 1 and calls the requestPage hook. loadMore
 * calls requestPage only while the last QueryResponse reports a next page. Results arrive in
 * onDataLoaded, which replaces dataList on page 1 and appends to it otherwise, then applyResponse
 * clears the in-progress flags, stores the response and advances page. A scroll listener bound in
 * onStart also triggers loadMore near the bottom, and an empty result swaps the list for the empty
 * layout.
 */
package com.evlelix.group.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.common.ui.CommonActivity;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListActivity extends CommonActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    SuperSwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;

    RelativeLayout dialogLoading;
    View layoutEmpty;
    TextView textWarnning;
    TextView textToDo;

    protected ProgressBar footerProgress;
    protected TextView footerText;
    protected ImageView footerArrow;

    protected ProgressBar headerProgress;
    protected TextView headerText;
    protected ImageView headerArrow;

    /**
     * refreshing and loadingMore keep requests from overlapping: the scroll listener skips while
     * either is set, loadMore returns early while loadingMore is set, and fillFromCache copies
     * nothing during either.
     */
    protected boolean refreshing;
    protected boolean loadingMore;

    /**
     * Last response received; its page info decides whether a next page exists, and loadMore reads
     * it without a null check, so it must be set before loadMore runs.
     */
    protected QueryResponse queryResponse;

    /**
     * Number of the next page to request: onRefresh resets it to 1 and each applyResponse adds
     * one, so after the first page loads it is 2; onDataLoaded treats 1 as a fresh load.
     */
    protected int page = 1;

    /**
     * Row index for handleRemoval to delete; -1 means none, and it returns to -1 after a removal.
     */
    public int removePosition = -1;
    /**
     * Keeps the scroll listener from being set again, since onStart runs on every return to the
     * foreground.
     */
    private boolean scrollListenerBound;

    public List<?> dataList = new ArrayList<>();

    private void bindScrollListener() {
        if (listView == null || scrollListenerBound) {
            return;
        }

        scrollListenerBound = true;

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 滚动到接近列表底部且还有下一页时自动加载更多
                if (totalItemCount < 2) {
                    return;
                }
                if (visibleItemCount > 0 && !loadingMore && !refreshing) {
                    if (queryResponse == null || queryResponse.getPage() == null) {
                        return;
                    }

                    // True when the last visible index is within the last three rows, e.g. total
                    // 20, first 12, visible 6 gives 17 >= 17.
                    boolean end = firstVisibleItem + visibleItemCount - 1 >= totalItemCount - 3;

                    if (!queryResponse.getPage().isHasNext() || !end) {
                        return;
                    }

                    loadMore();
                }
            }
        });
    }

    /**
     * Fires one last loadMore and then detaches the push listener, so pushing up no longer loads;
     * the scroll listener can still call loadMore.
     */
    public void disablePushLoadMore() {
        loadMore();
        swipeRefreshLayout.setOnPushLoadMoreListener(null);
    }

    @Override
    public void updateHeaderState(boolean outOfBounds) {
        headerText.setText(outOfBounds ? "松开刷新" : "下拉刷新");
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setRotation(outOfBounds ? 180 : 0);
    }

    @Override
    public void updateFooterState(boolean outOfBounds) {
        footerText.setText(outOfBounds ? "松开加载" : "上拉加载");
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setRotation(outOfBounds ? 0 : 180);
    }

    @Override
    public void onPullProgress(int progress) {

    }

    @Override
    public void onPushProgress(int progress) {

    }

    @Override
    public void onRefresh() {
        headerText.setText("正在刷新");
        headerArrow.setVisibility(View.GONE);
        headerProgress.setVisibility(View.VISIBLE);
        refreshing = true;
        page = 1;
        requestPage();
    }

    @Override
    public void loadMore() {
        if (loadingMore) {
            return;
        }
        footerText.setText("正在加载...");
        footerArrow.setVisibility(View.GONE);
        footerProgress.setVisibility(View.VISIBLE);
        loadingMore = true;
        if (queryResponse.getPage() != null && queryResponse.getPage().isHasNext()) {
            requestPage();
        } else {
            footerText.setText("没有更多了");
            GroupUtils.showToast(this, "已经到底了");
            stopLoadMore();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dataList.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_list;
    }


    @Override
    protected void onStart() {
        super.onStart();
        bindScrollListener();
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();

        dialogLoading.setVisibility(View.GONE);

        // 默认情况下不支持下拉刷新
        swipeRefreshLayout.setEnabled(false);

        // The header and footer views must exist before the listeners are registered, because the
        // update callbacks write to them.
        initFooterView();
        initHeaderView();

        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
    }

    private void initFooterView() {
        Context context = swipeRefreshLayout.getContext();
        View footerView = LayoutInflater.from(context).inflate(R.layout.footer_list, null);
        footerProgress = footerView.findViewById(R.id.footer_progress);
        footerArrow = footerView.findViewById(R.id.footer_arrow);
        footerText = footerView.findViewById(R.id.footer_text);
        footerProgress.setVisibility(View.GONE);
        footerArrow.setVisibility(View.VISIBLE);
        footerText.setText("上拉加载更多...");
        swipeRefreshLayout.setFooterView(footerView);
    }

    private void initHeaderView() {
        Context context = swipeRefreshLayout.getContext();
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_list, null);
        headerProgress = headerView.findViewById(R.id.header_progress);
        headerText = headerView.findViewById(R.id.header_text);
        headerText.setText("下拉刷新");
        headerArrow = headerView.findViewById(R.id.header_arrow);
        headerArrow.setVisibility(View.VISIBLE);
        headerProgress.setVisibility(View.GONE);
        swipeRefreshLayout.setHeaderView(headerView);
    }

    /**
     * Guarded by the flag, so a call made while nothing is loading does nothing; applyResponse
     * calls both stop methods on every response.
     */
    protected void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerArrow.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            swipeRefreshLayout.setLoadMore(false);
        }
    }

    protected void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            swipeRefreshLayout.setRefreshing(false);
            headerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the UI thread so callers on other threads can use it; it hides the list, shows a
     * warning toast and shows the empty layout, whose button finishes the activity.
     */
    protected void showEmptySearchResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataList.clear();
                swipeRefreshLayout.setVisibility(View.GONE);
                ToastUtils.showWarningDelayed("没有搜索到结果");
                dialogLoading.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                textWarnning.setText("这里是一片荒土，啥都没有……");
                textToDo.setText("返回");
                textToDo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layoutEmpty.setVisibility(View.GONE);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Same as showEmptySearchResult, but with no toast.
     */
    protected void showEmptyPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataList.clear();
                swipeRefreshLayout.setVisibility(View.GONE);
                dialogLoading.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                textWarnning.setText("这里是一片荒土，啥都没有……");
                textToDo.setText("返回");
                textToDo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layoutEmpty.setVisibility(View.GONE);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Same empty layout as showEmptyPage, with different warning text.
     */
    protected void showComingSoon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataList.clear();
                swipeRefreshLayout.setVisibility(View.GONE);
                dialogLoading.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                textWarnning.setText("正在准备优惠活动哦~敬请期待~");
                textToDo.setText("返回");
                textToDo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layoutEmpty.setVisibility(View.GONE);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Clears the in-progress state before storing the response and advancing page; onDataLoaded
     * calls it only when dataList has rows.
     */
    protected void applyResponse(QueryResponse response) {
        stopLoadMore();
        stopRefresh();
        this.queryResponse = response;
        page++;
        dialogLoading.setVisibility(View.GONE);
    }

    /**
     * Hook that fetches the page number in page; since it is empty here, onRefresh and loadMore
     * send no request unless it is overridden.
     */
    protected void requestPage() {

    }

    /**
     * Replaces the caller's list contents with the cached rows, but only when the cache has rows
     * and no load is in progress; otherwise data is left as it is.
     */
    public void fillFromCache(List data) {
        if (dataList != null && dataList.size() > 0 && !loadingMore && !refreshing) {
            data.clear();
            data.addAll(dataList);
        }
    }

    /**
     * Does anything only while GroupUtils.needRefresh is set, and clears that flag on both paths:
     * it deletes removePosition and notifies the adapter (returning true), or it falls back to a
     * full refresh and returns false.
     */
    public boolean handleRemoval(BaseAdapter adapter, List data) {
        if (GroupUtils.needRefresh) {
            if (removePosition != -1 && data != null && data.size() > 0 && adapter != null) {
                data.remove(removePosition);
                adapter.notifyDataSetChanged();
                removePosition = -1;
                GroupUtils.needRefresh = false;
                return true;
            } else {
                onRefresh();
                GroupUtils.needRefresh = false;
            }
        }
        return false;
    }

    /**
     * A null data leaves dataList untouched. Example: page 1 with 10 rows gives dataList 10 and
     * page 2; the next 10 rows append to make 20, and page becomes 3. If the list is still empty,
     * the response is stored, page stays unchanged and the empty-search screen is shown.
     */
    public void onDataLoaded(List data, QueryResponse queryResponse) {
        if (data != null) {
            if (page == 1) {
                swipeRefreshLayout.setEnabled(true);
                dataList.clear();
            }
            dataList.addAll(data);
        }

        if (dataList != null && dataList.size() > 0) {
            applyResponse(queryResponse);
        } else {
            this.queryResponse = queryResponse;
            showEmptySearchResult();
        }
    }
}
