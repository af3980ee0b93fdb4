/*
 * Loads paged topic reports with the stored token, optionally limited to one id, and shows the
 * total on the count view after each success. The query filter starts as the default filter.
 * setFilter replaces it for later loads, and refresh resets it to the default. The flag starts as
 * false and is sent with every request.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.TopicReport;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.ReportOperationAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.QueryResponse;

public class ReportPresenter extends BaseListPresenter{
    private Activity activity;
    private CountView countView;
    private String defaultFilter;
    private String filter;
    private int id;
    private Boolean flag;

    public ReportPresenter(Activity activity, CountView countView, String defaultFilter, int id) {
        super(countView);
        this.activity = activity;
        this.defaultFilter = defaultFilter;
        this.filter = defaultFilter;
        this.countView = countView;
        this.id = id;
        this.flag = false;
    }

    @Override
    public void onRefresh() {
        // The reset happens before the base refresh runs, so any load that refresh starts sees the
        // default filter.
        filter = defaultFilter;
        super.onRefresh();
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Takes effect on the next loadPage. Unlike the filter, it is not reset by onRefresh.
     */
    public void setFlag(Boolean flag){
        this.flag = flag;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new ReportOperationAdapter(null);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {

        String token = GroupUtils.getStoredToken();
        HttpMethods httpMethods = HttpMethods.getInstance();
        // The last constructor argument is true only for page 1.
        ResponseSubscriber subscriber = new ResponseSubscriber<QueryResponse<TopicReport>>(activity,false,page == 1) {
            @Override
            protected void onSuccess(QueryResponse<TopicReport> baseQueryResponse) {
                handleResponse(baseQueryResponse);
                // The items are handed to the list first, and then the count view gets
                // GroupUtils.getPageTotal of the same response.
                countView.setTotal(GroupUtils.getPageTotal(baseQueryResponse));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadResult(false, page);
            }
        };
        // An id of 0 means no id restriction
        httpMethods.queryTopicReports(subscriber,id == 0 ? null : id,token,page,filter,flag);
    }
}
