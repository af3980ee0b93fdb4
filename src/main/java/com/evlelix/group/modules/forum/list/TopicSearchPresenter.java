/*
 * Searches and lists topics through the section topic query, starting from a base filter supplied
 * by the caller. search narrows that base with a title, or title-or-content, like condition and
 * reloads page 1, and refresh restores the base filter. Each success hands the items to the list
 * and sets the count view from the pagination total, or from the item count when there is no
 * pagination. removeTopic takes one topic out locally and lowers the stored total.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class TopicSearchPresenter extends BaseListPresenter {
    private Activity activity;
    private TopicCountView countView;
    private String baseFilter;
    /**
     * Current query filter. It starts as the base filter, is replaced by search and is restored by
     * onRefresh.
     */
    private String filter;

    public TopicSearchPresenter(Activity activity, TopicCountView countView, String baseFilter) {
        super(countView);
        this.activity = activity;
        this.countView = countView;
        this.baseFilter = baseFilter;
        this.filter = baseFilter;
    }

    public void removeTopic(int id) {
        // Only the first item with a matching id is removed. With no match, the list and the count
        // stay unchanged.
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
                // Decrements the total kept in the base pagination so the count matches the list;
                // for example, 12 becomes 11.
                pagination.setTotal(pagination.getTotal() - 1);
                countView.setCount(pagination.getTotal());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Drops a search filter before the base refresh, so any load it starts sees only the base
        // filter.
        filter = baseFilter;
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

        // The subscriber's last argument is true only for page 1. The query passes null before the
        // token and null after the filter.
        HttpMethods.getInstance().queryTopicsBySection(new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {
                                                           @Override
                                                           protected void onSuccess(QueryResponse<Topic> baseQueryResponse) {
                                                               super.onSuccess(baseQueryResponse);
                                                               handleResponse(baseQueryResponse);
                                                               // Uses the pagination total when present, and
                                                               // otherwise the size of this page's items.
                                                               countView.setCount(baseQueryResponse.getPage() == null ? baseQueryResponse.getItems().size() : baseQueryResponse.getPage().getTotal());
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
                                                       },
                null, GroupUtils.getStoredToken(), page, filter, null);
    }

    public void search(String keyword, boolean allFields) {

        // An empty keyword only shows a warning. No request is made and the filter stays as it
        // was.
        if (Fusion.isEmpty(keyword)) {
            ToastUtils.showWarning("请输入标题或内容关键字.");
            return;
        }

        String condition = CriteriaUtil.like("title", "%" + keyword + "%");
        if (allFields) {
            condition = CriteriaUtil.or(condition, CriteriaUtil.like("content", "%" + keyword + "%"));
        }

        // Example: keyword lift with allFields false gives the title like %lift% condition ANDed
        // with the base filter. It stays in place for later pages until refresh.
        filter = CriteriaUtil.and(condition, baseFilter);
        loadPage(1);
    }
}
