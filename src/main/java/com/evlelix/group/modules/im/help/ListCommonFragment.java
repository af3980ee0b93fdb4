/*
 * Keeps the paging state of a list screen for a host activity: the page counter, listData, the
 * last QueryResponse, and the isRefresh and isLoadMore flags. A subclass supplies requestData, and
 * its results come back through setMessageList. setMessageList merges the rows into listData and
 * then goes to onRequestSuccess or onRequestFail. The refresh and load-more handlers set a flag
 * and update the header or footer before asking for data, and the success and fail paths clear
 * those flags again. The views are handed in through the constructor and are not created here, so
 * the host owns their layout.
 */
package com.evlelix.group.modules.im.help;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Not an Android Fragment. It carries the same refresh and load-more logic as PagedListActivity,
 * driven by an activity, refresh layout and loading dialog passed in. setFooterView and
 * setHeaderView must run before any callback, because the callbacks use the views they create.
 */
public  abstract class ListCommonFragment {
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    protected ImageView       footerImageView;
    protected ProgressBar     footerProgressBar;
    protected TextView        footerTextView;
    protected ImageView       imageView;
    protected boolean         isLoadMore;
    protected boolean         isRefresh;
    protected TextView        textView;
    protected ProgressBar     progressBar;
    private RelativeLayout dialogLoading;
    private Activity    activity;

    /**
     * Next page to request. It starts at 1, onRefresh resets it to 1, and each successful response
     * moves it on by one, so after the first page loads it reads 2.
     */
    public int     page                       = 1;
    /**
     * -1 means no row is marked; onDeleteBackRefresh removes the row at this index and sets it
     * back to -1.
     */
    public    int     delete_post_position   = -1;    // 删除的帖

    /**
     * Last response received; onLoadMore reads its page info to decide whether another page
     * exists.
     */
    protected QueryResponse   qUeryResponse;
    public    List<?>         listData              = new ArrayList<>();
    public ListView        mlistView;

    public ListCommonFragment(Activity activity,SuperSwipeRefreshLayout swipeRefreshLayout,RelativeLayout dialogLoading){
        this.activity=activity;
        this.swipeRefreshLayout=swipeRefreshLayout;
        this.dialogLoading=dialogLoading;
    }


    public void setFooterView() {
        // Inflated with a null parent and then handed to the refresh layout; the three footer
        // fields set here must exist before onLoadMore, onLoadMoreComplete or onPushEnable run.
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerTextView.setText("上拉加载更多...");
        swipeRefreshLayout.setFooterView(footerView);
    }

    public void setHeaderView() {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setHeaderView(headerView);
    }

    public void onRefresh() {
        textView.setText("正在刷新");
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        isRefresh = true;
        page = 1;
        // page is reset before requestData so the subclass asks for the first page, and
        // setMessageList then clears the old rows instead of appending.
        requestData();
    }
    public abstract void requestData();

    public void onPullDistance(int distance) {
    }

    public void onRefreshComplete() {
        // Guarded by the flag, so a call made while no refresh is running, as from a load-more
        // success, leaves the header alone.
        if (isRefresh) {
            isRefresh = false;
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void onPullEnable(boolean enable) {
        textView.setText(enable ? "松开刷新" : "下拉刷新");
        imageView.setVisibility(View.VISIBLE);
        // The arrow turns 180 degrees once releasing would start a refresh, and returns to 0
        // otherwise.
        imageView.setRotation(enable ? 180 : 0);
    }

    public void onLoadMore() {
        // The flag stops a second pull-up from sending another request while one is still pending.
        if (!isLoadMore) {
            footerTextView.setText("正在加载...");
            footerImageView.setVisibility(View.GONE);
            footerProgressBar.setVisibility(View.VISIBLE);

            isLoadMore = true;
            // Another page is requested only when the last response says a next page exists; with
            // no response yet it goes straight to the end message.
            if (qUeryResponse != null && qUeryResponse.getPage() != null && qUeryResponse.getPage().isHasNext()) {
                requestData();
            } else {
                footerTextView.setText("没有更多了");
                ToolUtil.toastShow(DMGroupApp.getAppContext(), "已经到底了");

                // Clears isLoadMore at once, since no request is sent that could clear it later.
                onLoadMoreComplete();
            }


        }
    }

    protected void onLoadMoreComplete() {
        if (isLoadMore) {
            isLoadMore = false;

            footerImageView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.GONE);

            swipeRefreshLayout.setLoadMore(false);
        }
    }

    public void onPushEnable(boolean enable) {
        footerTextView.setText(enable ? "松开加载" : "上拉加载");
        footerImageView.setVisibility(View.VISIBLE);
        // Footer rotation is the reverse of the header's: 0 when releasing would load, 180
        // otherwise.
        footerImageView.setRotation(enable ? 0 : 180);
    }

    public void onPushDistance(int distance) {
    }


    //获取数据成功
    protected void onRequestSuccess(QueryResponse queryResponse) {
        onLoadMoreComplete();
        onRefreshComplete();
        qUeryResponse=queryResponse;
        // Advanced only on success, so after a failure the same page number is requested again.
        page++;
        dialogLoading.setVisibility(View.GONE);
    }
    //获取数据失败
    public void onRequestFail() {
        // Posted to the UI thread, so it can be called from a background callback. It empties
        // listData, resets both flags and shows dialogLoading, which onRequestSuccess hides.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listData.clear();
                onLoadMoreComplete();
                onRefreshComplete();
                ToastUtils.info_delayed(activity, "没有搜索到结果");
                dialogLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    public  boolean onDeleteBackRefresh(BaseAdapter adapter, List list) {
        //判断比较位置有索引值
        if (ToolUtil.isDeleteRefresh) {
            // With a marked position and a non-empty list the row is removed in place: position 3
            // of 10 rows leaves 9 and returns true. Otherwise a full refresh reloads the list and
            // false is returned. In both cases the shared flag is cleared, so one delete is
            // handled once.
            if (delete_post_position != -1 && list!=null && list.size()>0 &&  adapter != null) {
                list.remove(delete_post_position);
                adapter.notifyDataSetChanged() ;
                delete_post_position = -1 ;
                ToolUtil.isDeleteRefresh = false ;
                return true ;
            }
            else {
                onRefresh();
                ToolUtil.isDeleteRefresh = false;
                return false;
            }
        }
        return false ;
    }
    public void setMessageList(List list_new, QueryResponse queryResponse) {
        if (list_new != null) {
            // Only the first page replaces the old rows and turns pull-to-refresh on; later pages
            // append. A refresh returning 10 rows leaves 10 rows and page 2, and a following load
            // of 10 more leaves 20 rows and page 3.
            if (page == 1) {
                swipeRefreshLayout.setEnabled(true);
                listData.clear();
            }
            listData.addAll(list_new);
        }
        // A null list_new with rows already held still counts as success; only an empty listData
        // takes the fail path.
        if (listData == null || listData.size() <= 0) {
            qUeryResponse = queryResponse;
            onRequestFail();
        } else {
            onRequestSuccess(queryResponse);
        }
    }
    public  void replaceContents(List list) {
        // Copies into the caller's list only when rows exist and no refresh or load is running, so
        // a half-finished update is not shown.
        if ((listData != null && listData.size() > 0)  && !isLoadMore && !isRefresh) {
            list.clear() ;
            list.addAll(listData) ;
        }
    }

    public void setAdapterView() {
        // Runs one load-more pass, then detaches the push listener, so pulling up no longer
        // triggers loads from the layout.
        onLoadMore();
        swipeRefreshLayout.setOnPushLoadMoreListener(null);
    }
}
