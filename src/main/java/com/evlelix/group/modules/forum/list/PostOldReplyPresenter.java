/*
 * Pages through the replies under a post in the older topic format. Each page is requested by the
 * original post's id and goes through the shared list-presenter base. Every non-empty page loses
 * its first entry before it reaches handleResponse, and the page total then goes to the page view.
 * Taps on item children are forwarded to the page view with a null flag.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.TopicOld;
import com.elvator.support.Fusion;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.PostOldReplyResponceAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forum.view.ForumPageView;
import com.mm.response.QueryResponse;

public class PostOldReplyPresenter extends BaseListPresenter implements BaseQuickAdapter.OnItemChildClickListener {
    private Activity activity;
    private ForumPageView pageView;
    private TopicOld topic;
    private TopicOld originalPost;

    public PostOldReplyPresenter(Activity activity, ForumPageView view, TopicOld topic, TopicOld originalPost) {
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
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        pageView.onPageClick(adapter, view, position, null);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is built once and then reused. It gets the author nickname of the original
        // post, or an empty string when the post or its author is null.
        if (adapter == null)
            adapter = new PostOldReplyResponceAdapter(null, topic,
                    originalPost != null && originalPost.getPostUser() != null ? originalPost.getPostUser().getNickname() : "");
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        // The subscriber's third argument is true only for page one. A null original post is
        // requested as id 0.
        HttpMethods.getInstance().queryOldFloorReplies(new ResponseSubscriber<QueryResponse<TopicOld>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<TopicOld> response) {
                // The first entry is dropped from every non-empty page, not only page one. A page
                // of 20 items therefore reaches handleResponse with 19.
                if (!Fusion.isEmpty(response.getItems()))
                    response.getItems().remove(0);
                super.onSuccess(response);
                handleResponse(response);
                pageView.showPageAt(response.getPage().getTotal());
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
        }, GroupUtils.getStoredToken(), originalPost != null ? originalPost.getId() : 0, page, null);
    }
}
