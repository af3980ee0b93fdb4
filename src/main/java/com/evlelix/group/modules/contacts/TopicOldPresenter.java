/*
 * Builds a new criteria string on every page request from the user id, the optional year range and
 * the optional search criteria. It sends that string with a cdate order rule through
 * ForumApi.queryTopicOldList. The results go back to BaseListPresenter through handleResponse or
 * handlePage, and every page ends with onLoadResult. setYear and setCriteria only store values, so
 * a change shows only on the next loadPage call.
 */
package com.evlelix.group.modules.contacts;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.TopicOld;
import com.elvator.support.CriteriaUtil;
import com.evlelix.group.api.ForumApi;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.TopicOldAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.utils.GroupUtils;
import com.mm.response.QueryResponse;

/**
 * 我的老帖子：the signed-in user's old topics (api/forum/querytopicoldlist.do), newest first,
 * optionally of one year and matching a search.
 */
public class TopicOldPresenter extends BaseListPresenter {

    private Activity activity;

    /**
     * 0 for every year.
     */
    private int year;

    /**
     * The search's criteria, or null for none.
     */
    private String criteria;

    public TopicOldPresenter(Activity activity, RefreshView view) {
        super(view);
        this.activity = activity;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new TopicOldAdapter(null);
        }
        return adapter;
    }

    /**
     * The year as a cdate range, e.g. 2020 gives cdate from 2020-01-01 up to 2021-01-01.
     */
    private String getYearFilter() {
        // A year of 0 or below gives null, so no cdate condition is passed to CriteriaUtil.and.
        if (year <= 0) {
            return null;
        }
        // The upper bound uses <, so a topic dated 2021-01-01 00:00:00 falls in 2021, not 2020.
        return "({alias}.cdate >= '" + year + "-01-01 00:00:00' and {alias}.cdate < '" + (year + 1)
                + "-01-01 00:00:00')";
    }

    @Override
    public void loadPage(int page) {
        // Built inside loadPage rather than cached, so a later page uses whatever year and
        // criteria are set at that moment.
        String filter = CriteriaUtil.and(CriteriaUtil.eq("uid", GroupUtils.getUserId()), getYearFilter(), criteria);
        HttpMethods.getInstance().subscribeRequest(new ResponseSubscriber<QueryResponse<TopicOld>>(activity) {
            @Override
            protected void onSuccess(QueryResponse<TopicOld> response) {
                handleResponse(response);
            }

            @Override
            protected void onEmpty() {
                super.onEmpty();
                // An empty first page clears the list; an empty later page ends the paging.
                if (page == 1) {
                    handlePage(null, null);
                } else {
                    // Calls the adapter directly, so createAdapter must already have run before a
                    // later page can come back empty.
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // With the Rx subscriber, onCompleted and onError are exclusive, so each page
                // reports exactly one result.
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadResult(false, page);
            }
        }, HttpMethods.getInstance().getRetrofit().create(ForumApi.class).queryTopicOldList(null,
                GroupUtils.getStoredToken(), page, filter, CriteriaUtil.orderByRule("cdate", 1)));
    }
}
