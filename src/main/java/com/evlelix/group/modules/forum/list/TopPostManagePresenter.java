/*
 * Pages a section's topics for top-post management and shows the server's total with each page.
 * The keyword is sent in the query's filter argument with no sort order. onRefresh restores the
 * keyword given at construction, so a value set through setKeyword lasts only until the next
 * refresh.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.TopPostManageAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.QueryResponse;

import java.util.List;

/**
 * 置顶帖管理
 */

public class TopPostManagePresenter extends BaseListPresenter {
    private int topicType;
    private String defaultKeyword;
    private String keyword;
    private Activity activity;
    private int sectionId;
    private CountView view;

    public TopPostManagePresenter(Activity activity, CountView view, String keyword, int sectionId, int topicType) {
        super(view);
        this.activity = activity;
        this.defaultKeyword = keyword;
        this.keyword = keyword;
        this.view = view;
        this.sectionId = sectionId;
        this.topicType = topicType;
    }

    /**
     * Removes only the first topic with a matching id.
     */
    public void removeTopic(int topicId) {
        List<Topic> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == topicId) {
                adapter.remove(i);
                break;
            }
        }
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
            // topicType reaches the adapter once, when the adapter is first created.
            adapter = new TopPostManageAdapter(null, topicType);
        }
        return adapter;
    }

    @Override
    public void loadPage(final int page) {
        String token = GroupUtils.getStoredToken();
        // Only a sectionId of exactly 0 becomes null, meaning no section restriction. The total is
        // updated on every page, not just the first.
        HttpMethods.getInstance().queryTopicsBySection(new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<Topic> response) {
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
        }, sectionId == 0 ? null : sectionId, token, page, keyword, null);
    }
}
