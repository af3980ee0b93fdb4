/*
 * Base activity for a paged list screen with pull-to-refresh and pull-up loading. initView wires
 * the refresh layout, which calls back onRefresh and onLoadMore. Those handlers set isRefresh or
 * isLoadMore, update the header or footer, and call requestData, which subclasses override.
 * Results come back through setMessageList. It merges the rows into listData and goes either to
 * onRequestSuccess or to an empty-state method, which shows layoutEmpty with a message and a
 * button. page, qUeryResponse and the two flags carry the state from a request to its answer.
 */
package com.evlelix.group.modules.im.help;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evlelix.group.R;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.common.ui.CommonActivity;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class PagedListActivity extends CommonActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    //下拉刷新组件
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout   swipeRefreshLayout;
    /**
     * Hidden in initView and by onRequestSuccess, and shown by every fail method below.
     */
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;//对话框

    @BindView(R.id.layout_loading)
    View layoutLoading;
    @BindView(R.id.layout_empty)
    View layoutEmpty;

    @BindView(R.id.common_text_warnning)
    TextView textWarnning;
    @BindView(R.id.common_text_tologin)
    TextView textToDo;
    protected ImageView       footerImageView;
    protected ProgressBar     footerProgressBar;
    protected TextView        footerTextView;
    protected ImageView       imageView;
    protected boolean         isLoadMore;
    protected boolean         isRefresh;
    protected TextView        textView;
    protected ProgressBar     progressBar;
    /**
     * Set back to null on back press.
     */
    public    String          criteria_for_loadmore;
    /**
     * Next page to request. It is reset to 1 by onRefresh and advanced by one on each success, so
     * a second load-more after the first page asks for page 2.
     */
    protected int     page               = 1;
    /**
     * -1 means no row is marked for removal by onDeleteBackRefresh.
     */
    public    int     delete_post_position   = -1;    // 删除的帖

    protected QueryResponse   qUeryResponse;
    public    List<?>         listData              = new ArrayList<>();
    public    ListView        mlistView;
    public    Date            refreshDate        = new Date();


    @Override
    protected int getContentView() {
        return R.layout.activity_listview;
    }

    @Override
    protected void initView() {
        super.initView();
        dialogLoading.setVisibility(View.GONE);

        //下拉刷新不可用,有数据的时候就在显示了
        swipeRefreshLayout.setEnabled(false) ;
        //设置下拉刷新上拉加载的状态
        setFooterView();
        // Both views are built before the listeners are set, because the callbacks write to the
        // header and footer fields.
        setHeaderView();
        //设置支持嵌套滚动的view
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        //设置刷新事件
        swipeRefreshLayout.setOnPullRefreshListener(this);
        // The activity itself handles both gestures through the interface methods below.
        swipeRefreshLayout.setOnPushLoadMoreListener(this);

    }

    private void setFooterView() {
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerTextView.setText("上拉加载更多...");
        swipeRefreshLayout.setFooterView(footerView);
    }

    public View getFooterView() {
        // Builds a second footer and reassigns the three footer fields. After this call the
        // load-more state is drawn on this view and not on the one from setFooterView. Tapping it
        // runs onLoadMore.
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerTextView.setText("没有更多了");
        footerView.setBackgroundResource(R.drawable.shapewhite);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PagedListActivity.this.onLoadMore();

            }
        });
        return footerView;
    }

    private void setHeaderView() {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        textView.setText("正在刷新");
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        isRefresh = true;
        page = 1;
        // page is reset before requestData so setMessageList treats the answer as the first page
        // and clears the old rows.
        requestData();
    }
    /**
     * Empty here; subclasses override it to fetch the current page and reply through
     * setMessageList.
     */
    protected void requestData(){

    }

    @Override
    public void onPullDistance(int distance) {
    }

    protected void onRefreshComplete() {
        // Guarded by the flag, so a call made while no refresh is running leaves the header alone.
        if (isRefresh) {
            isRefresh = false;
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullEnable(boolean enable) {
        textView.setText(enable ? "松开刷新" : "下拉刷新");
        imageView.setVisibility(View.VISIBLE);
        // The arrow turns 180 degrees once releasing would start a refresh.
        imageView.setRotation(enable ? 180 : 0);
    }

    @Override
    public void onLoadMore() {
        // The flag blocks a second request while one is pending; onLoadMoreComplete clears it.
        if (!isLoadMore) {
            footerTextView.setText("正在加载...");
            footerImageView.setVisibility(View.GONE);
            footerProgressBar.setVisibility(View.VISIBLE);

            isLoadMore = true;
            // Requests more only when the last response reports a next page; before any response
            // it shows the end message instead.
            if (qUeryResponse != null && qUeryResponse.getPage() != null && qUeryResponse.getPage().isHasNext()) {
                requestData();
            } else {
                footerTextView.setText("没有更多了");
                ToolUtil.toastShow(this, "已经到底了");

                // No request is sent, so the flag is cleared here at once.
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

    @Override
    public void onPushEnable(boolean enable) {
        footerTextView.setText(enable ? "松开加载" : "上拉加载");
        footerImageView.setVisibility(View.VISIBLE);
        // Footer rotation is the reverse of the header's: 0 when releasing would load.
        footerImageView.setRotation(enable ? 0 : 180);
    }

    @Override
    public void onPushDistance(int distance) {
    }


    //获取数据成功
    protected void onRequestSuccess(QueryResponse queryResponse) {
        onLoadMoreComplete();
        onRefreshComplete();
        qUeryResponse=queryResponse;
        // Advanced only on success, so a failed page is requested again.
        page++;
        dialogLoading.setVisibility(View.GONE);
    }
    //获取数据失败
    protected void onRequestFail() {
        // Runs on the UI thread, so a background callback can call it. It shows the empty layout
        // with a back button that hides the layout and finishes the activity. Unlike the fragment
        // version it leaves the flags alone, which is why setMessageList clears them first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listData.clear();
                ToastUtils.info_delayed(PagedListActivity.this, "没有搜索到结果");
                dialogLoading.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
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
     * Same empty layout as onRequestFail, but the toast, message, button text and button action
     * all come from the caller.
     */
    protected void onRequestFailStyle(final String toast,final  String text1,final String text2,final View.OnClickListener onClickListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listData.clear();
                ToastUtils.info_delayed(PagedListActivity.this, toast);
                dialogLoading.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                textWarnning.setText(text1);
                textToDo.setText(text2);
                textToDo.setOnClickListener(onClickListener);
            }
        });


    }

    /**
     * onRequestFail without the toast.
     */
    protected void onRequestFail2NoToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listData.clear();
                dialogLoading.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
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
     * Same empty layout with no toast and a different message.
     */
    protected void onRequestFail3() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listData.clear();
                dialogLoading.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                textWarnning.setText("正在准备优惠活动哦~敬请期待~");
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


    @Override
    public void onBackPressed() {
        // listData and criteria_for_loadmore are cleared after the super call.
        super.onBackPressed();
        listData.clear();
        criteria_for_loadmore=null;
    }
    /**
     * 接收话题删除成功通知刷新视图
     */


    public boolean onDeleteBackRefresh(BaseAdapter adapter, List list) {
        //判断比较位置有索引值
        if (ToolUtil.isDeleteRefresh) {
            // With a marked position and a non-empty list the row is removed in place: index 2 of
            // 5 rows leaves 4 and returns true. Otherwise the whole list is refreshed and false is
            // returned. In both cases the shared flag is cleared so one delete is handled once.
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
            // The first page enables pull-to-refresh and replaces the rows; later pages append. 10
            // rows on page 1 then 10 on page 2 give 20 rows, and page ends at 3.
            if (page == 1) {
                    swipeRefreshLayout.setEnabled(true);
                listData.clear();
            }
            listData.addAll(list_new);
        }
        if (listData == null || listData.size() <= 0) {
            qUeryResponse = queryResponse;
            // Both flags are cleared before the empty state, since onRequestFail here does not
            // clear them.
            onLoadMoreComplete();
            onRefreshComplete();
            onRequestFail();
        } else {
            onRequestSuccess(queryResponse);
        }
    }
    public  void replaceContents(List list) {
        // Copies into the caller's list only when rows exist and no refresh or load is running.
        if ((listData != null && listData.size() > 0)  && !isLoadMore && !isRefresh) {
            list.clear() ;
            list.addAll(listData) ;
        }
    }

    public void setAdapterView() {
        // Runs one load-more pass, then detaches the push listener so pulling up no longer loads.
        onLoadMore();
        swipeRefreshLayout.setOnPushLoadMoreListener(null);
    }
}
