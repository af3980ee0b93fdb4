/*
 * Drives a forum's topic list by fetching pages for one forum with the current filter and sort
 * type. The first topic of page one goes to the view on its own, and the rest waits in
 * pendingResponse until applyPendingResponse renders it. The skipRender flag, the page counter and
 * the loading flag link jumping to a far page, prepending the previous page, and refusing a topic
 * reply while a fetch runs. The presenter also toggles a per-user filter, tops or untops a topic,
 * loads adverts and posts replies, resending with sudoAction true after the sensitive-word dialog.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.AdvertType;
import com.elvator.forum.entity.Advert;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.UserLog;
import com.elvator.support.Fusion;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.ThemeContentAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.forum.view.TopicListView;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action0;
import rx.functions.Action1;

import java.util.List;

public class ThemeContentPresenter extends BaseListPresenter implements BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemLongClickListener {
    private final Activity activity;
    private final int forumId;
    private String filter = null;
    private int sortType = 0;
    /**
     * Page counter used by loadPreviousPage. Only setPage, jumpToPosition and loadPreviousPage
     * change it, and loadPreviousPage does nothing while it is 1 or less.
     */
    private int page = 0;
    /**
     * When set, the next applyPendingResponse call only clears this flag and leaves
     * pendingResponse unrendered.
     */
    private boolean skipRender = false;
    /**
     * Set when a fetch starts and cleared on success, failure, empty result or error. While it is
     * set, replyToTopic and loadPreviousPage return without doing anything.
     */
    private boolean loading = false;
    /**
     * Bound to the looper of the thread that builds the presenter, so delayed fetches posted here
     * run on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * Holds the result of the last fetch until applyPendingResponse renders it or a
     * loadPreviousPage callback prepends it.
     */
    private QueryResponse<Topic> pendingResponse;
    private final TopicListView topicListView;
    private int userId;

    public ThemeContentPresenter(TopicListView view, final Activity activity, int forumId, String filter) {
        super(view);
        this.activity = activity;
        this.forumId = forumId;
        this.filter = filter;
        topicListView = view;
    }

    /**
     * Works as a toggle. If a user filter is active (userId above zero), any call clears it;
     * otherwise the given id becomes the filter. Starting from 0, toggleUserFilter(42) sets the
     * filter to ({alias}.uid = 42), and a second call with any value sets it back to null. Page
     * one is then reloaded and rendered.
     */
    public void toggleUserFilter(int userId) {
        this.userId = this.userId > 0 ? 0 : userId;
        if (this.userId > 0)
            filter = "({alias}.uid = " + this.userId + ")";
        else filter = null;
        setFilter(filter);
        loadPage(1, true);
    }

    public int getUserId() {
        return userId;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * Loads page one again and renders it at once.
     */
    public void reload() {
        loadPage(1, true);
    }

    public List<Integer> getSelectedIds() {
        return ((ThemeContentAdapter) adapter).getSelectedIds();
    }

    /**
     * Returns 0 when there is no adapter or it is not a ThemeContentAdapter.
     */
    public int getSelectedCount() {
        if (adapter instanceof ThemeContentAdapter) {
            return ((ThemeContentAdapter) adapter).getSelectedCount();
        }
        return 0;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isEditMode() {
        // Returns false while no adapter has been created.
        return adapter != null && ((ThemeContentAdapter) adapter).isEditMode();
    }

    /**
     * Failure, an empty result and a network error each still call showAdverts with null, so the
     * view hears back in these cases too.
     */
    public void loadAdverts() {
        HttpMethods.getInstance().queryAdverts(new ResponseSubscriber<QueryResponse<Advert>>(activity, false, false) {
            @Override
            protected void onFailure(QueryResponse<Advert> response) {
                topicListView.showAdverts(null);
            }

            @Override
            protected void onEmpty() {
                topicListView.showAdverts(null);
            }

            @Override
            protected void onSuccess(QueryResponse<Advert> response) {
                topicListView.showAdverts(response.getItems());
            }

            @Override
            protected void onNetworkError() {
                topicListView.showAdverts(null);
            }
        }, AdvertType.topic, null);
    }

    public void applyPendingResponse() {
        // The skipRender flag is consumed first: a call that finds it set only clears it and keeps
        // pendingResponse for a later call. Otherwise a pending result is rendered once and then
        // dropped, so a repeated call does nothing.
        if (skipRender) {
            skipRender = false;
        } else if (pendingResponse != null) {
            handleResponse(pendingResponse);
            pendingResponse = null;
        }
    }

    public void refreshAdapter() {
        // Flips the adapter's edit mode and redraws every row. Any other adapter type is left
        // alone.
        if (adapter instanceof ThemeContentAdapter) {
            ((ThemeContentAdapter) adapter).toggleEditMode();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        topicListView.onTopicClick(adapter, view, position, null);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        topicListView.onTopicClick(adapter, view, position, true);
        return true;
    }

    /**
     * Positions up to 20 simply reload page one. A higher position maps to a page number, so
     * position 45 gives (45 - 1) / 20 + 1 = 3. The list is then cleared, the page counter reset,
     * and page one fetched after 300 ms without rendering.
     */
    public void jumpToPosition(int position) {
        topicListView.showPage(position);
        if (position <= 20) loadPage(1, true);
        else {
            this.page = 0;
            skipRender = false;
            // 20 entries per page
            int page = (position - 1) / 20 + 1;
            adapter.setNewData(null);
            // The computed page reaches the view as gotoPage through updateTopic. Because it is
            // above 1, fetchTopics also skips loading adverts.
            handler.postDelayed(() -> fetchTopics(1, false, page, null), 300);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setTopped(boolean topped, int topicId) {
        // Sends 3 to top the topic and 0 to untop it. On success a toast is shown and page one is
        // reloaded and rendered.
        HttpMethods.getInstance().setTopFloor(new ResponseSubscriber<ApiResponse>(activity) {
            @Override
            protected void onSuccess(ApiResponse response) {
                ToastUtils.showError(topped ? "置顶成功，正在刷新界面" : "取消置顶成功，正在刷新界面");
                loadPage(1, true);
            }
        }, topped ? 3 : 0, GroupUtils.getStoredToken(), null, topicId);
    }

    @Override
    public void bindAdapter() {
        super.bindAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null)
            adapter = new ThemeContentAdapter(activity, null);
        return adapter;
    }

    public void exitEditMode() {
        ((ThemeContentAdapter) adapter).setEditMode(false);
        if (activity instanceof ThemeContentActivity) {
            ((ThemeContentActivity) activity).updateMultiSelectButtons();
        }
        onRefresh();
    }


    @Override
    public void loadPage(int page) {
        // Pages loaded through the base entry point are rendered as soon as they arrive.
        loadPage(page, true);
    }

    @Override
    public void onRefresh() {
        // The empty view is shown before the base refresh runs.
        topicListView.showEmpty();
        super.onRefresh();
    }

    public void loadPage(int page, boolean applyPending) {
        loadPage(page, applyPending, null);
    }

    public void loadPage(int page, boolean applyPending, Action0 callback) {
        fetchTopics(page, applyPending, null, callback);
    }

    /**
     * The filter and sort type are read when the request is built, so a later change affects only
     * the next fetch. gotoPage is only handed to the view and decides whether adverts load. The
     * callback runs after the result is stored and, if applyPending is true, rendered.
     */
    public void fetchTopics(int page, boolean applyPending, Integer gotoPage, Action0 callback) {
        String token = GroupUtils.getStoredToken();
        loading = true;
        HttpMethods.getInstance().queryTopicFloors(new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {
            @Override
            protected void onFailure(QueryResponse<Topic> response) {
                super.onFailure(response);
                loading = false;
                // Besides the base failure handling, code 9001 finishes the hosting activity.
                if (response.getCode() == 9001) activity.finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loading = false;
                onLoadResult(false, page);
            }

            @Override
            protected void onSuccess(QueryResponse<Topic> response) {
                loading = false;
                ((ThemeContentAdapter) adapter).setFilterUserId(userId);
                // For page one with items, the first topic goes to updateTopic with the page
                // total, and the remainder waits in pendingResponse. Adverts load only when no
                // page beyond the first was requested. Other pages, and an empty page one, are
                // stored whole.
                if (page == 1 && !Fusion.isEmpty(response.getItems())) {
                    // The first item of page one is handed to the view separately
                    Topic firstTopic = response.getItems().get(0);
                    response.getItems().remove(0);
                    pendingResponse = response;
                    topicListView.updateTopic(firstTopic, GroupUtils.getPageTotal(response), gotoPage);
                    if (gotoPage == null || gotoPage <= 1) loadAdverts();
                } else {
                    pendingResponse = response;
                }
                // With applyPending false the result stays pending until applyPendingResponse is
                // called or a loadPreviousPage callback prepends it.
                if (applyPending) applyPendingResponse();
                if (callback != null) callback.call();
            }

            @Override
            protected void onEmpty() {
                super.onEmpty();
                loading = false;
            }
        }, forumId, token, null, page, filter, sortType);
    }

    public void replyToTopic(final String content, final int forumId, final String theme, final boolean play, final boolean reply, final Action0 callback,
                             final Action1<String> sensitive, Boolean sudoAction) {
        // Returns at once while a fetch is running, and the resend from the sensitive-word dialog
        // hits the same check. The reply is sent as the JSON of a Topic holding only content,
        // reply and play, with no post id. On success the callback is called without a null check.
        if (loading) return;
        Topic saveTopic = new Topic();
        saveTopic.setContent(content);
        saveTopic.setReply(reply);
        saveTopic.setPlay(play);
        String topicJson = com.alibaba.fastjson.JSON.toJSONString(saveTopic);
        HttpMethods.getInstance().postReply(new ResponseSubscriber<DataResponse<UserLog>>(activity) {
            @Override
            protected void onSuccess(DataResponse<UserLog> response) {
                MobclickAgent.onEvent(activity, "Begin_Reply_Post_Success");
                callback.call();
                ToastUtils.showSuccessImmediate("回复成功！");
            }

            @Override
            protected void onFailure(DataResponse<UserLog> response) {
                // Each listed code gets its own warning toast. Any other code shows the server's
                // result text.
                if (response.getCode() == 9200) {
                    ToastUtils.showWarning("回复失败！评论内容应该是1-30000个字符");
                } else if (response.getCode() == 9214) {
                    ToastUtils.showWarning("您无权回复该帖");
                } else if (response.getCode() == 9247) {
                    ToastUtils.showWarning("该帖设置了不允许任何人回复哦！");
                } else if (response.getCode() == 77777) {
                    // The dialog helper gets two actions. One masks the reported word in the
                    // content and passes the new text to sensitive if one was given; the other
                    // resends the same reply with sudoAction true. If the helper returns false,
                    // the base failure handling runs instead.
                    if (!ResponseSubscriber.showSensitiveDialog(activity, true, response,
                            word -> {
                                String updated = GroupUtils.maskKeyword(content, word);
                                if (sensitive != null) sensitive.call(updated);
                            },
                            () -> replyToTopic(content, forumId, theme, play, reply, callback, sensitive, true)))
                        super.onFailure(response);
                } else {
                    ToastUtils.showSuccessImmediate("回复失败, " + response.getResult());
                }
            }
        }, forumId, topicJson, null, theme, sudoAction);
    }

    /**
     * Follows the same flow as replyToTopic, with three differences. There is no loading check, a
     * post id of 0 is sent as null, and the first two failure codes use showSuccessImmediate
     * instead of showWarning.
     */
    public void replyToPost(final int forumId, final String content, final String theme, final boolean play, final boolean reply, final Action0 callback, final int postId,
                            final Action1<String> sensitive, Boolean sudoAction) {
        Topic saveTopic = new Topic();
        saveTopic.setContent(content);
        saveTopic.setPlay(play);
        saveTopic.setReply(reply);
        String topicJson = com.alibaba.fastjson.JSON.toJSONString(saveTopic);
        HttpMethods.getInstance().postReply(new ResponseSubscriber<DataResponse<UserLog>>(activity) {
            @Override
            protected void onSuccess(DataResponse<UserLog> response) {
                MobclickAgent.onEvent(activity, "Begin_Reply_Post_Success");
                callback.call();
                ToastUtils.showSuccessImmediate("回复成功！");
            }

            @Override
            protected void onFailure(DataResponse<UserLog> response) {
                if (response.getCode() == 9200) {
                    ToastUtils.showSuccessImmediate("回复失败！评论内容应该是1-30000个字符");
                } else if (response.getCode() == 9214) {
                    ToastUtils.showSuccessImmediate("您无权回复该帖");
                } else if (response.getCode() == 9247) {
                    ToastUtils.showWarning("该帖设置了不允许任何人回复哦！");
                } else if (response.getCode() == 77777) {
                    if (!ResponseSubscriber.showSensitiveDialog(activity, true, response,
                            word -> {
                                String updated = GroupUtils.maskKeyword(content, word);
                                if (sensitive != null) sensitive.call(updated);
                            },
                            () -> replyToPost(forumId, content, theme, play, reply, callback, postId, sensitive, true)))
                        super.onFailure(response);
                } else {
                    ToastUtils.showSuccessImmediate("回复失败, " + response.getResult());
                }
            }
        }, forumId, topicJson, postId == 0 ? null : postId, theme, sudoAction);
    }

    /**
     * Updates the first topic with this id in place: playback is turned off, the content replaced
     * and the play count raised by one. The row notified is one past the data index, so a match at
     * index 0 redraws adapter position 1. Nothing happens when no id matches.
     */
    public void updateTopicContent(int topicId, String content) {
        List<Topic> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            Topic topic = items.get(i);
            if (topic.getId() == topicId) {
                topic.setPlay(false);
                topic.setContent(content);
                topic.setPlayCount(topic.getPlayCount() + 1);
                adapter.notifyItemChanged(i + 1);
                break;
            }
        }
    }

    public void loadPreviousPage(Action0 callback) {
        // Runs only past page 1 and while not loading. From page 3 it fetches page 2 without
        // rendering, puts that page's items at the top of the list, adopts its pagination and then
        // calls the callback. An empty page skips the callback. A step down to page 1 takes the
        // page-one path of fetchTopics, so that page's first topic goes to updateTopic rather than
        // into the list.
        if (page > 1 && !loading) {
            topicListView.showEmpty();
            loading = true;
            // Because this fetch passes applyPending false, the flag stays set after it. The next
            // applyPendingResponse call from elsewhere only clears it.
            skipRender = true;
            page--;
            loadPage(page, false, () -> {
                if (pendingResponse != null && !Fusion.isEmpty(pendingResponse.getItems())) {
                    adapter.addData(0, pendingResponse.getItems());
                    pagination = pendingResponse.getPage();
                    pendingResponse = null;
                    callback.call();
                }
            });
        }
    }
}
