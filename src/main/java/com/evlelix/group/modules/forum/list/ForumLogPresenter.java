/*
 * Loads a paged list of forum log entries using the stored login token and feeds them into a forum
 * log adapter that is created on first request. Each loadPage call builds its own subscriber. A
 * successful response is handed to the base list handling, and completion or error reports success
 * or failure for that page number. The constructor's type is sent unchanged with every request.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.ForumLog;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.ForumLogAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.utils.GroupUtils;
import com.mm.response.QueryResponse;

/**
 * Paged forum log list; type is passed through to queryTopicForumLogs.
 */
public class ForumLogPresenter extends BaseListPresenter {
    private Activity activity;
    private int type;

    public ForumLogPresenter(Activity activity, RefreshView view, int type) {
        super(view);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is created only once and starts with no data, so repeated calls return the
        // same instance.
        if (adapter == null) {
            adapter = new ForumLogAdapter(null);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        String token = GroupUtils.getStoredToken();
        HttpMethods httpMethods = HttpMethods.getInstance();
        // The last constructor argument is true only when loading page 1.
        ResponseSubscriber subscriber = new ResponseSubscriber<QueryResponse<ForumLog>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<ForumLog> forumLogQueryResponse) {
                handleResponse(forumLogQueryResponse);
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
        httpMethods.queryTopicForumLogs(subscriber, type, token, page, null, null);
    }
}
