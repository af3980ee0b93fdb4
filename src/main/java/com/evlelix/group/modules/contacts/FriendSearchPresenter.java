/*
 * Drives a paged user search, sending one query per page and passing the current filter string to
 * the server. When a location is set it uses the nearby-user query, and otherwise the keyword
 * query with a sort order. The filter starts out as the keyword, and the gender methods can narrow
 * it. resetFilter, onRefresh, reload and setSearchParams set it back to the plain keyword. Results
 * go to handleResponse, the total count goes to the CountView, and onLoadResult reports each page
 * as finished or failed.
 */
package com.evlelix.group.modules.contacts;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.Gender;
import com.elvator.group.entity.User;
import com.elvator.support.Fusion;
import com.evlelix.group.common.adapter.FriendSearchResultAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.QueryResponse;

/**
 * 朋友搜索引擎
 */
public class FriendSearchPresenter extends BaseListPresenter {

    private double longitude;

    private double latitude;

    /**
     * The condition actually sent to the server; keyword is the base it is rebuilt from.
     */
    private String filter;
    private String keyword;

    private String orderBy;

    private Activity activity;

    private int searchType;

    private CountView view;

    /**
     * Passing zero for both latitude and longitude means no location, which makes loadPage use the
     * keyword query.
     */
    public FriendSearchPresenter(Activity activity, CountView view, int searchType, double latitude, double longitude, String keyword, String orderBy) {
        super(view);
        this.activity = activity;
        this.searchType = searchType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.keyword = keyword;
        this.filter = keyword;
        this.orderBy = orderBy;
        this.view = view;
    }

    @Override
    public void onRefresh() {
        // The filter is reset before the base refresh runs, so a pull-to-refresh drops any gender
        // narrowing.
        resetFilter();
        super.onRefresh();
    }

    public void resetFilter() {
        filter = keyword;
    }

    public void reload() {
        resetFilter();
        loadPage(1);
    }

    public void filterFemale() {
        if (!Fusion.isEmpty(keyword)) {
            // With keyword "k" this gives "k and {alias}.gender = '<ordinal>'", where the ordinal
            // is the enum constant's position. An empty keyword leaves only the gender condition.
            filter = keyword + " and {alias}.gender = '" + Gender.FEMALE.ordinal() + "'";
        } else {
            filter = "{alias}.gender = '" + Gender.FEMALE.ordinal() + "'";
        }
        loadPage(1);
    }

    public void filterMale() {
        if (!Fusion.isEmpty(keyword)) {
            filter = keyword + " and {alias}.gender = '" + Gender.MALE.ordinal() + "'";
        } else {
            filter = "{alias}.gender = '" + Gender.MALE.ordinal() + "'";
        }
        loadPage(1);
    }

    /**
     * Only stores the values and starts no request; call reload or loadPage afterwards.
     */
    public void setSearchParams(String keyword, String orderBy) {
        this.keyword = keyword;
        this.orderBy = orderBy;
        this.filter = keyword;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new FriendSearchResultAdapter(null, searchType);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        String token = GroupUtils.getStoredToken();

        ResponseSubscriber<QueryResponse<User>> subscriber = new ResponseSubscriber<QueryResponse<User>>(activity) {
            @Override
            protected void onSuccess(QueryResponse<User> response) {
                handleResponse(response);
                // The page info can be absent, and then the shown total keeps its old value.
                if(response.getPage() != null) {
                    view.setTotal(response.getPage().getTotal());
                }
            }

            @Override
            protected void onEmpty() {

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
        // Either coordinate being non-zero selects the nearby query. The coordinates are narrowed
        // to float, and orderBy is not sent on that path.
        if (longitude != 0 || latitude != 0) {
            HttpMethods.getInstance().queryNearbyUsers(subscriber, token, page, (float) longitude, (float) latitude, filter);
        } else {
            HttpMethods.getInstance().queryUsersByKey(subscriber, token, page, filter, orderBy);
        }
    }
}
