/*
 * Loads pages of forum topics for the home type stored in AppPrefs and chooses the query from that
 * type. Each request gets a sequence number. A first-page request records itself as the active one
 * for its type, so a repeated first-page load for the same type is skipped while one is in flight.
 * Switching type starts a new first-page request, and the older one's callbacks become stale and
 * are ignored. After a non-stale first page, a HomeEvent with total and today's new count is
 * posted on RxBus.
 */
package com.evlelix.group.modules.contacts;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.HomeType;
import com.elvator.forum.entity.Topic;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.adapter.TopicAdapter;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseRecyclePresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.HomeEvent;
import com.evlelix.group.prefs.AppPrefs;
import com.mm.response.QueryResponse;

public class TopicListPresenter extends BaseRecyclePresenter {

    private BaseActivity activity;

    private int requestSeq;

    /**
     * Sequence number of the first-page request in flight, or -1 when none is.
     */
    private int activeRequest = -1;

    private HomeType homeType;

    public boolean isLoadingCurrent() {
        // True only while a first-page request runs for the home type that is stored now.
        return activeRequest != -1 && homeType == AppPrefs.getInstance().getHomeType();
    }

    @Override
    public void bindAdapter() {
        super.bindAdapter();
    }

    // 第一页的请求已被更新的请求取代
    private boolean isStale(int seq, int page) {
        // Only first-page requests can go stale. If request 3 is active and a type switch starts
        // request 4, then isStale(3, 1) is true and request 3's results are dropped.
        return (page == 1 && activeRequest != seq);
    }

    public TopicListPresenter(BaseActivity activity, RefreshView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new TopicAdapter(activity);
        }
        return adapter;
    }

    /**
     * Scans the data and removes only the first topic with this id. Null items are skipped, and
     * nothing changes if the id is not found.
     */
    public void removeTopic(int topicId) {
        boolean found = false;
        int i = 0;
        while (i < adapter.getData().size()) {
            Topic topic = (Topic) adapter.getItem(i);
            if (topic != null && topic.getId() == topicId) {
                found = true;
                break;
            }
            i++;
        }
        if (found) {
            adapter.remove(i);
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void loadPage(final int page) {
        final HomeType currentType = AppPrefs.getInstance().getHomeType();
        // A first-page request is skipped only when one is already active for the same type. Later
        // pages always go out.
        if ((page != 1 || this.activeRequest == -1) || this.homeType != currentType) {
            final int seq = this.requestSeq + 1;
            this.requestSeq = seq;
            if (page == 1) {
                this.activeRequest = seq;
                this.homeType = currentType;
            }
            ResponseSubscriber<QueryResponse<Topic>> topicSubscriber = new ResponseSubscriber<QueryResponse<Topic>>(this.activity, false, page == 1) {
                protected void onEmpty() {
                    if (!TopicListPresenter.this.isStale(seq, page)) {
                        super.onEmpty();
                    }
                }

                public void onCompleted() {
                    // Staleness is read before clearActive runs. Clearing sets activeRequest to
                    // -1, which would make the current request look stale and skip onLoadResult.
                    boolean stale = TopicListPresenter.this.isStale(seq, page);
                    super.onCompleted();
                    TopicListPresenter.this.clearActive(seq, page);
                    if (!stale) {
                        TopicListPresenter.this.onLoadResult(true, page);
                    }
                }

                public void onError(Throwable t) {
                    boolean stale = TopicListPresenter.this.isStale(seq, page);
                    super.onError(t);
                    TopicListPresenter.this.clearActive(seq, page);
                    if (!stale) {
                        TopicListPresenter.this.onLoadResult(false, page);
                    }
                }

                protected void onSuccess(QueryResponse<Topic> response) {
                    if (!TopicListPresenter.this.isStale(seq, page)) {
                        TopicListPresenter.this.handleResponse(response);
                        if (page == 1) {
                            RxBus rxBus = RxBus.getInstance();
                            HomeType homeType = currentType;
                            // The pagination is read after handleResponse has run. If it is null,
                            // 0 is posted for both counts.
                            int total = TopicListPresenter.this.pagination == null ? 0 : TopicListPresenter.this.pagination.getTotal();
                            int todayNewCount = TopicListPresenter.this.pagination == null ? 0 : TopicListPresenter.this.pagination.getTodayNewCount();
                            rxBus.postWithKey(HomeEvent.class, new HomeEvent(homeType, total, todayNewCount));
                        }
                    }
                }

                protected void onFailure(QueryResponse<Topic> response) {
                    if (!TopicListPresenter.this.isStale(seq, page)) {
                        super.onFailure(response);
                    }
                }
            };

            switch (currentType) {
                case top_new:
                    ((TopicAdapter) this.adapter).setShowAttention(true);
                    HttpMethods.getInstance().queryTopicsPaged(topicSubscriber, null, GroupUtils.getStoredToken(), page, "{alias}.deleteType = 0", "{\"field\" :\"cdate\" , \"direction\":1}", 0);
                    break;
                case top_reply:
                    (((TopicAdapter) this.adapter)).setShowAttention(true);
                    HttpMethods.getInstance().queryTopicsPaged(topicSubscriber, null, GroupUtils.getStoredToken(), page, "({alias}.deleteType = 0)", "{\"field\" :\"rdate\" , \"direction\":1}", 1);
                    break;
                case top_hot:
                    ((TopicAdapter) this.adapter).setShowAttention(false);
                    HttpMethods.getInstance().queryHotTopics(topicSubscriber, page, null, "{\"field\" :\"cdate\" , \"direction\":1}");
                    break;
                case mine_topic:
                    // Without a login no request is sent. onCompleted is called directly, so the
                    // active mark is cleared and the load ends as successful.
                    if (Fusion.isEmpty(DMGroupApp.getClientUser().getUser().getLogin())) {
                        topicSubscriber.onCompleted();
                    } else {
                        (((TopicAdapter) this.adapter)).setShowAttention(true);
                        String filter = "({alias}.uid=" + GroupUtils.getUserId() + " and {alias}.deleteType = 0)";
                        HttpMethods.getInstance().queryTopicsPaged(topicSubscriber, null, GroupUtils.getStoredToken(), page, filter, "{\"field\" :\"cdate\" , \"direction\":1}", 2);
                    }
                    break;
                case friend_topic:
                    if (Fusion.isEmpty(DMGroupApp.getClientUser().getUser().getLogin())) {
                        topicSubscriber.onCompleted();
                    } else {
                        (((TopicAdapter) this.adapter)).setShowAttention(true);
                        HttpMethods.getInstance().queryFriendTopics(topicSubscriber, GroupUtils.getStoredToken(), page, null, "{\"field\" :\"cdate\" , \"direction\":1}");
                    }
                    break;
                case section_subscribe:
                    if (Fusion.isEmpty(DMGroupApp.getClientUser().getUser().getLogin())) {
                        topicSubscriber.onCompleted();
                    } else {
                        (((TopicAdapter) this.adapter)).setShowAttention(true);
                        // This branch passes -1 as the section argument, while the essence branch
                        // passes null.
                        HttpMethods.getInstance().queryTopicsBySection(topicSubscriber, -1, GroupUtils.getStoredToken(), page, "{alias}.deleteType = 0", "{\"field\" :\"cdate\" , \"direction\":1}");
                    }
                    break;
                case top_essence:
                    ((TopicAdapter) this.adapter).setShowAttention(true);
                    HttpMethods.getInstance().queryTopicsBySection(topicSubscriber, null, GroupUtils.getStoredToken(), page, "({alias}.essence = 1 and {alias}.deleteType = 0)", "{\"field\" :\"cdate\" , \"direction\":1}");
                    break;
            }
        }
    }

    // 第一页请求结束后释放当前请求标记
    private void clearActive(int seq, int page) {
        // A finished request clears the mark only if it is still the active one, so an older
        // request cannot clear a newer one's mark.
        if (page == 1 && this.activeRequest == seq) {
            this.activeRequest = -1;
            this.homeType = null;
        }
    }
}
