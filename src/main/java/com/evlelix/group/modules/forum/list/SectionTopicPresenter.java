/*
 * Pages topics for one section type. The HOT type uses the hot-topic query and its own adapter,
 * while every other type queries topics across sections with a base filter chosen by type.
 * resetFilters runs on construction and on every refresh, restoring the base filter and the
 * creation-date sort, so a search or sort set earlier lasts only until the next refresh.
 * searchTopics narrows the filter and reloads page 1 without a refresh, so the search survives.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.SectionType;
import com.elvator.forum.entity.Topic;
import com.elvator.support.CriteriaUtil;
import com.elvator.support.Fusion;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.HotPostAdapter;
import com.evlelix.group.common.adapter.TopicAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.QueryResponse;

/**
 * 圈首和热帖列表
 */

public class SectionTopicPresenter extends BaseListPresenter {
    /**
     * Filter sent with each query. It equals baseFilter unless a search narrowed it.
     */
    private String filter;
    private Activity activity;
    /**
     * Per-type condition kept so searches can be combined with it. It is null for HOT.
     */
    private String baseFilter;
    private String sortOrder;
    private SectionType sectionType;

    public SectionTopicPresenter(Activity activity, RefreshView view, SectionType sectionType) {
        super(view);
        this.activity = activity;
        this.sectionType = sectionType;
        resetFilters();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            if (sectionType == SectionType.HOT) {
                adapter = new HotPostAdapter(null, activity);
            } else {
                adapter = new TopicAdapter(activity);
            }
        }
        return adapter;
    }

    /**
     * Removes the first topic with a matching id and does nothing when none matches.
     */
    public void removeTopic(int topicId) {
        int index = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            Topic topic = (Topic) adapter.getItem(i);
            if (topic != null && topic.getId() == topicId) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            adapter.remove(index);
        }
    }

    @Override
    public void onRefresh() {
        resetFilters();
        super.onRefresh();
    }

    public void resetFilters() {
        // Any order set through setSortOrder is replaced here.
        sortOrder = "{\"field\" :\"cdate\" , \"direction\":1}";
        switch (sectionType) {
            case ESSENCE:
                baseFilter = "({alias}.essence = 1 and {alias}.deleteType = 0)";
                break;
            case HOT:
                baseFilter = null;
                break;
            default:
                baseFilter = "{alias}.deleteType = 0";
                break;
        }
        filter = baseFilter;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void loadPage(final int page) {
        String token = GroupUtils.getStoredToken();
        ResponseSubscriber<QueryResponse<Topic>> subscriber;
        subscriber = new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<Topic> response) {
                handleResponse(response);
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
        };
        switch (sectionType) {
            case HOT:
                HttpMethods.getInstance().queryHotTopics(subscriber, page, filter, sortOrder);
                break;
            default:
                // The null section argument means the query is not limited to one section.
                HttpMethods.getInstance().queryTopicsBySection(subscriber, null, token, page, filter, sortOrder);
        }
    }

    public void searchTopics(String key, boolean searchContent) {
        if (Fusion.isEmpty(key)) {
            ToastUtils.showWarning("请输入标题或内容关键字.");
            return;
        }
        // Key "abc" gives title like '%abc%', or with searchContent, title or content like
        // '%abc%'. Either is and-ed with the base filter.
        filter = CriteriaUtil.and(searchContent
                ? CriteriaUtil.or(CriteriaUtil.like("title", "%" + key + "%"),
                CriteriaUtil.like("content", "%" + key + "%")) : CriteriaUtil.like("title", "%" + key + "%"), baseFilter);
        // Calls loadPage(1) directly, because onRefresh would reset the filter just built.
        loadPage(1);
    }
}
