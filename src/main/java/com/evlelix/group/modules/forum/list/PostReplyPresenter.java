/*
 * Pages through the replies under one post, keyed by the original post's id, using the shared
 * list-presenter base. Taps on item children go to the page view with a null flag, and long
 * presses go there with a true flag. Unlike the old-format presenter, each page reaches
 * handleResponse whole. An optional callback lets a caller act once a page has been handled and
 * its total shown.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.PostReplyResponceAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forum.view.ForumPageView;
import com.mm.response.QueryResponse;

import rx.functions.Action0;

public class PostReplyPresenter extends BaseListPresenter implements BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemLongClickListener {
    private Activity activity;
    private ForumPageView pageView;
    private Topic topic;
    private Topic originalPost;

    public PostReplyPresenter(Activity activity, ForumPageView view, Topic topic, Topic originalPost) {
        super(view);
        this.activity = activity;
        this.pageView = view;
        this.topic = topic;
        this.originalPost = originalPost;
    }

    @Override
    public void bindAdapter() {
        super.bindAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        pageView.onPageClick(adapter, view, position, null);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long press once it has been forwarded.
        pageView.onPageClick(adapter, view, position, true);
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is built once. It falls back to an empty nickname when the original post or
        // its author is null.
        if (adapter == null)
            adapter = new PostReplyResponceAdapter(null, topic,
                    originalPost != null && originalPost.getPostUser() != null ? originalPost.getPostUser().getNickname() : "");
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        loadPage(page, null);
    }

    /**
     * On success the base handling runs first, then handleResponse, then the page total is shown,
     * and only then the callback. The error path never calls the callback. A null original post is
     * requested as id 0.
     */
    public void loadPage(int page, Action0 callback) {
        HttpMethods.getInstance().queryFloorReplies(new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                onLoadResult(true, page);
            }

            @Override
            protected void onSuccess(QueryResponse<Topic> response) {
                super.onSuccess(response);
                handleResponse(response);
                pageView.showPageAt(response.getPage().getTotal());
                if (callback != null) callback.call();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadResult(false, page);
            }
        }, GroupUtils.getStoredToken(), originalPost != null ? originalPost.getId() : 0, page, null);
    }
}
