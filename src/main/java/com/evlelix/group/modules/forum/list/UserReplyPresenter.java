/*
 * Pages the replies of one user and keeps a reply count in the view. loadPage sets the count from
 * the server pagination. removeReply removes a reply locally and lowers the stored pagination
 * total by one, so the count stays in step without reloading.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.UserReplyAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.modules.forum.view.TopicCountView;
import com.mm.response.Pagination;
import com.mm.response.QueryResponse;

public class UserReplyPresenter extends BaseListPresenter {

    private Activity activity;
    private TopicCountView view;
    private int userId;

    public UserReplyPresenter(Activity baseActivity, TopicCountView view, int userId) {
        super(view);
        this.activity = baseActivity;
        this.view = view;
        this.userId = userId;
    }

    /**
     * Looks up the first item with a matching id. Nothing changes, including the count, when none
     * is found.
     */
    public void removeReply(int replyId) {
        int index = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            Topic topic = (Topic) adapter.getItem(i);
            if (topic != null && topic.getId() == replyId) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            adapter.remove(index);
            // Example: a total of 12 becomes 11 after one removal, and the view shows 11. Without
            // stored pagination, only the item is removed.
            Pagination page = getPagination();
            if (page != null) {
                page.setTotal(page.getTotal() - 1);
                view.setCount(page.getTotal());
            }
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new UserReplyAdapter(null, userId);
        }
        return adapter;
    }

    @Override
    public void loadPage(final int page) {
        HttpMethods.getInstance().queryUserReplies(new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<Topic> response) {
                // Unlike the other presenters here, this runs the inherited onSuccess before
                // handling the page.
                super.onSuccess(response);
                handleResponse(response);
                // Without pagination the count falls back to the number of items just received;
                // for example, 8 items give 8.
                view.setCount(response.getPage() == null ? response.getItems().size() : response.getPage().getTotal());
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
        }, userId, page);
    }
}
