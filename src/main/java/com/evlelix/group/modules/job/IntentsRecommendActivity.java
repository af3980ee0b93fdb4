/*
 * Paged list of intentions for the talent market screen. loadData always combines the user's
 * criteria with the fixed filter from initFooterView and requests the current page and order. Page
 * 1 replaces the adapter data and enables pull-to-refresh and load-more; later pages append. While
 * searching, a server-side total is shown. Tapping an intention opens IntentionManagerActivity in
 * OTHERCHECK mode.
 */
package com.evlelix.group.modules.job;

import android.view.View;

import com.elvator.enumrate.IntentStatus;
import com.elvator.group.entity.Intention;
import com.elvator.support.CriteriaUtil;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.job.adapter.IntentionAdapter;
import com.evlelix.group.modules.job.callback.ListSubscriber;
import com.evlelix.group.modules.job.enums.ActionMode;
import com.mm.response.QueryResponse;

import java.util.List;

public class IntentsRecommendActivity extends ListRecommandActivity {

    /**
     * Built as a field initializer, so it exists before initView sets its listener.
     */
    private IntentionAdapter adapter = new IntentionAdapter(this, false);

    @Override
    protected void loadData() {
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.subscribeRequest(new ListSubscriber<QueryResponse<Intention>>(IntentsRecommendActivity.this) {

            @Override
            public void onSuccess(QueryResponse<Intention> response) {
                if (response.getCode() == 200) {
                    List<Intention> intentions = response.getItems();
                    // Page 1 attaches the adapter and registers this activity for refresh and
                    // load-more; later pages only append and notify.
                    if (page == 1) {
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setOnPullRefreshListener(IntentsRecommendActivity.this);
                        swipeRefreshLayout.setOnPushLoadMoreListener(IntentsRecommendActivity.this);
                        adapter.setItems(intentions);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.addItems(intentions);
                        adapter.notifyDataSetChanged();
                    }

                    // The count appears only during a search and comes from
                    // GroupUtils.getPageTotal, not from the number of rows loaded so far.
                    if (searching) {
                        framelayout_search.setVisibility(View.VISIBLE);
                        count_info.setVisibility(View.VISIBLE);
                        count_info_left.setText("共查询到");
                        int count = GroupUtils.getPageTotal(response);
                        count_info_center.setText("" + count);
                        count_info_right.setText("条求职信息");
                    }
                    onQuerySuccess(response);
                } else {
                    // During a search, a failed query empties the list and shows 0; otherwise the
                    // current rows stay on screen.
                    if (searching) {
                        count_info_center.setText("0");
                        adapter.setItems(null);
                        adapter.notifyDataSetChanged();
                        ToastUtils.showWarningFor("没有搜索到结果", 500);
                    }
                    // Every non-200 response is passed on with its result text and a retry hint
                    // label.
                    onQueryError(response.getResult(), "刷新试试");
                }
            }
        },
                httpMethods.getService().queryIntentions(GroupUtils.getStoredToken(),
                        CriteriaUtil.and(criteria, initFooterView()), order, page));
    }

    /**
     * Returns the fixed filter joined to every query: CriteriaUtil.vsTrue() AND status equal to
     * the ordinal of IntentStatus.VALID.
     */
    protected String initFooterView(){
        return CriteriaUtil.and(CriteriaUtil.vsTrue(),
                CriteriaUtil.eq("status", IntentStatus.VALID.ordinal()));
    }

    @Override
    protected void initView() {
        super.initView();
        adapter.setListener(this);
        setToolbarTitle("人才市场");
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Only Intention rows react to a click; any other data type is ignored.
        if (data instanceof Intention)
            IntentionManagerActivity.start(IntentsRecommendActivity.this, (Intention) data, ActionMode.OTHERCHECK);
    }
}
