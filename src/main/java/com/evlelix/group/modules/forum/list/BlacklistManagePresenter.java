/*
 * Loads the signed-in user's blacklisted relations page by page into a list adapter. loadPage
 * queries relations of the BLACKLIST kind with the stored token and passes successful results to
 * the inherited handleResponse. It then reports each page's outcome through onLoadResult from the
 * stream's terminal callbacks.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.BlacklistManageAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.utils.GroupUtils;
import com.mm.response.QueryResponse;

/**
 * 用户黑名单管理
 */

public class BlacklistManagePresenter extends BaseListPresenter {
    private Activity activity;

    public BlacklistManagePresenter(RefreshView view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * Builds the adapter once with no initial data, and later calls return the same instance so
     * loaded pages accumulate in it.
     */
    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new BlacklistManageAdapter(null);
        }
        return adapter;
    }

    @Override
    public void loadPage(final int page) {
        HttpMethods.getInstance().queryUserRelations(new ResponseSubscriber<QueryResponse<UserRelation>>(activity) {
            @Override
            protected void onSuccess(QueryResponse<UserRelation> response) {
                handleResponse(response);
            }

            // Under the RxJava contract exactly one of onCompleted or onError ends the stream.
            // Each page therefore reports a single result: true here after the data was handled,
            // and false from onError.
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
        }, Relationship.BLACKLIST.name(), null, GroupUtils.getStoredToken(), page, null, null);
    }
}
