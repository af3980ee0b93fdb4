/*
 * Lists topics related to likes in one of two modes chosen from the manage value: zan_me sets type
 * 1, and anything else sets type 2. Type 2 asks for topics the user has actioned with ZAN, using
 * the current filter. Type 1 asks for like records and turns each one into its topic. That topic
 * is marked read, shown as posted by the liking user and given the like's date, and the converted
 * response then goes to the list. The filter starts as the keyword, can be changed by setFilter
 * and is restored on refresh. The type is also passed to the adapter.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicManage;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicZan;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.ClickPostAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.QueryResponse;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ZanPresenter extends BaseListPresenter {
    private int type;
    private Activity activity;
    private String keyword;
    private String filter;

    public ZanPresenter(Activity activity, CountView view, String keyword, TopicManage manage) {
        super(view);
        this.activity = activity;
        this.keyword = keyword;
        this.filter = keyword;
        this.type = manage == TopicManage.zan_me ? 1 : 2;
    }

    @Override
    public void onRefresh() {
        // Restored before the base refresh, so any load it starts uses the keyword filter again.
        filter = keyword;
        super.onRefresh();
    }

    public void markAllRead() {
        // Assumes the adapter exists and holds Topic items. Every loaded item is set to read and
        // the whole list is redrawn once.
        List<Topic> topics = adapter.getData();
        for (Topic topic : topics) {
            topic.setRead(true);
        }
        adapter.notifyDataSetChanged();
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new ClickPostAdapter(null, type);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        if (type == 2) {
            ResponseSubscriber subscriber = new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {
                @Override
                protected void onSuccess(QueryResponse<Topic> baseQueryResponse) {
                    handleResponse(baseQueryResponse);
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
            HttpMethods.getInstance().queryActionedTopics(subscriber,"ZAN", GroupUtils.getStoredToken(), page, filter, null);

        } else {
            HttpMethods httpMethods = HttpMethods.getInstance();
            ResponseSubscriber subscriber = new ResponseSubscriber<QueryResponse<TopicZan>>(activity, false, page == 1) {
                @Override
                public void onNext(QueryResponse<TopicZan> zanQueryResponse) {
                    // Logs the whole response as JSON before the conversion.
                    DebugLog.debug(JSON.toJSONString(zanQueryResponse));
                    List<TopicZan> topicZans = zanQueryResponse.getItems();
                    // Items are converted to topics before handleResponse, so the list receives
                    // Topic objects and not like records.
                    toTopics(topicZans, zanQueryResponse);
                    handleResponse(zanQueryResponse);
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
            httpMethods.queryTopicLikes(subscriber, page, null, null);
        }

    }

    // Replaces the like records in the response with their topics, shown as posted by the liking user
    private void toTopics(List<TopicZan> topicZans, QueryResponse response) {
        List<Topic> topics = new ArrayList();

        for (TopicZan topic : topicZans) {
            Topic item = topic.getTopic();
            // There is no de-duplication: each like record yields one list entry with that like's
            // user and creation date.
            item.setRead(true);
            item.setPostUser(topic.getZanUser());
            item.setCdate(topic.getCdate());

            topics.add(item);
        }
        // The raw response type lets a Topic list replace the TopicZan items.
        response.setItems(topics);
    }

}
