/*
 * Searches registered users page by page, sorted on the lastTime field, and shows the server total
 * with each page. The keyword given at construction is the default. setKeyword changes the search,
 * and onRefresh restores the default before reloading.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.group.entity.User;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.VsuserManageOperationAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.QueryResponse;

/**
 * 注册用户管理
 */

public class VsuserManagePresenter extends BaseListPresenter {
    private String keyword;
    private String defaultKeyword;
    private Activity activity;
    private CountView view;

    public VsuserManagePresenter(Activity activity, CountView view, String keyword) {
        super(view);
        this.activity = activity;
        this.defaultKeyword = keyword;
        this.keyword = keyword;
        this.view = view;
    }

    @Override
    public void onRefresh() {
        keyword = defaultKeyword;
        super.onRefresh();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new VsuserManageOperationAdapter(null);
        }
        return adapter;
    }

    @Override
    public void loadPage(final int page) {
        String token = GroupUtils.getStoredToken();
        // Unlike the topic presenters, the subscriber is built from the activity alone. Each page
        // sends the current keyword and a fixed sort JSON on lastTime, and the total is refreshed
        // on every successful page.
        HttpMethods.getInstance().searchUsers(new ResponseSubscriber<QueryResponse<User>>(activity) {
            @Override
            protected void onSuccess(QueryResponse<User> response) {
                handleResponse(response);
                view.setTotal(GroupUtils.getPageTotal(response));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                onLoadResult(false, page);
            }
        }, token, page, keyword, "{\"field\" :\"lastTime\" , \"direction\":1}");
    }
}
