/*
 * Loads the current user's topic lists, choosing the query from the manage value. Applied, voted
 * and favourite topics come from actioned-topic queries, and friends' topics have their own query.
 * Every query starts from a filter that keeps only rows with deleteType 0. search adds a title, or
 * title-or-content, like condition on top of that filter until the next refresh restores the
 * default. The count view shows the pagination total, or the item count when there is none.
 * removeTopic drops one topic locally and decrements that total without reloading.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicAction;
import com.elvator.enumrate.TopicManage;
import com.elvator.forum.entity.Topic;
import com.elvator.support.CriteriaUtil;
import com.elvator.support.Fusion;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.TopicAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forum.view.TopicCountView;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.Pagination;
import com.mm.response.QueryResponse;

public class TopicListPresenter extends BaseListPresenter {
    private TopicManage manage;
    private Activity activity;
    private TopicCountView countView;
    private String defaultFilter;
    private String filter;


    public TopicListPresenter(Activity activity, TopicCountView countView, TopicManage manage) {
        super(countView);
        this.activity = activity;
        this.countView = countView;
        this.manage = manage;
        defaultFilter = "{alias}.deleteType = 0";
        filter = defaultFilter;
    }

    /**
     * 话题删除处理
     */
    public void removeTopic(int id) {

        // Scans the loaded items for the id in order. Only the first match is removed, and an
        // unknown id changes nothing.
        int foundPosition = -1;
        for (int position = 0; position < adapter.getData().size(); position++) {
            Topic tmp = (Topic) adapter.getItem(position);
            if (tmp != null && tmp.getId() == id) {
                foundPosition = position;
                break;
            }
        }

        if (foundPosition > -1) {
            adapter.remove(foundPosition);
            Pagination pagination = getPagination();
            if (pagination != null) {
                // Keeps the shown count in step with the local removal. With no pagination, only
                // the list changes.
                pagination.setTotal(pagination.getTotal() - 1);
                countView.setCount(pagination.getTotal());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clears any search filter before the base refresh runs.
        filter = defaultFilter;
        super.onRefresh();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new TopicAdapter(activity);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {

        ResponseSubscriber subscriber = new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<Topic> ret) {
                super.onSuccess(ret);
                handleResponse(ret);
                // Falls back to the number of items on this page when the response has no
                // pagination.
                countView.setCount(ret.getPage() == null ? ret.getItems().size() : ret.getPage().getTotal());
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

        // Any other manage value sends no request.
        switch (manage) {
            case mine_join_apply:
                // The apply and vote lists send a sort spec on rdate. The favourite and friend
                // lists send none.
                HttpMethods.getInstance().queryActionedTopics(subscriber,TopicAction.APPLY.name(), GroupUtils.getStoredToken() ,page, filter, "{\"field\" :\"rdate\" , \"direction\":1}");
                break;
            case mine_join_vote:
                HttpMethods.getInstance().queryActionedTopics(subscriber,TopicAction.VOTE.name(), GroupUtils.getStoredToken(), page, filter, "{\"field\" :\"rdate\" , \"direction\":1}");
                break;
            case mine_collection:
                HttpMethods.getInstance().queryActionedTopics(subscriber,TopicAction.FAVOUR.name(), GroupUtils.getStoredToken(), page, filter, null);
                break;
            case mine_friend:
                HttpMethods.getInstance().queryFriendTopics(subscriber,GroupUtils.getStoredToken(), page, filter, null);
                break;
        }
    }

    public void search(String keyword, boolean allFields) {
        // An empty keyword shows a warning and leaves the filter and the list untouched.
        if (Fusion.isEmpty(keyword)) {
            ToastUtils.showWarning("请输入标题或内容关键字.");
            return;
        }

        // Example: keyword cat with allFields true gives title like %cat% OR content like %cat%,
        // and that is ANDed with the default filter before page 1 loads.
        String condition = CriteriaUtil.like("title", "%" + keyword + "%");
        if (allFields) {
            condition = CriteriaUtil.or(condition, CriteriaUtil.like("content", "%" + keyword + "%"));
        }

        filter = CriteriaUtil.and(condition, defaultFilter);
        loadPage(1);
    }

}
