/*
 * Saves the state of a topic list: the page number, a scroll position, the loaded topics and the
 * QueryResponse they came with.
 */
package com.evlelix.group.common.entity;

import com.elvator.forum.entity.Topic;
import com.mm.response.QueryResponse;

import java.util.List;

public class TopicScrollSave {
    /**
     * Both ints start at 0 until set.
     */
    private int page;
    private int position;
    /**
     * Stored by reference: setTopicList keeps the caller's list, so later changes to that list
     * show up here.
     */
    private List<Topic> topicList;
    private QueryResponse queryResponse;

    public int getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }

    public QueryResponse getQueryResponse() {
        return queryResponse;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQueryResponse(QueryResponse queryResponse) {
        this.queryResponse = queryResponse;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }
}
