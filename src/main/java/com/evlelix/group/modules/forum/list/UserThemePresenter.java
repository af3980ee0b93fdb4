/*
 * Lists topic floors for one forum with an optional per-user filter and no sort type. Each page
 * goes straight to handleResponse instead of being held back. Taps on item children go to the
 * topic list view with a null flag, and long presses with a true flag. The presenter also tops or
 * untops a topic and then refreshes the list. It posts replies, appending a reply made to the
 * topic itself to the end of the list.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.UserLog;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.ThemeContentAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forum.view.TopicListView;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action0;
import rx.functions.Action1;

public class UserThemePresenter extends BaseListPresenter implements BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemLongClickListener {
    private Activity activity;
    private String filter = null;
    private TopicListView topicListView;
    private int userId;
    /**
     * Stays 0 until setForumId is called. Each loadPage request reads the current value.
     */
    private int forumId;

    public UserThemePresenter(TopicListView view, Activity activity) {
        super(view);
        this.activity = activity;
        this.topicListView = view;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        topicListView.onTopicClick(adapter, view, position, null);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long press once it has been forwarded.
        topicListView.onTopicClick(adapter, view, position, true);
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Built once and then reused for every page.
        if (adapter == null)
            adapter = new ThemeContentAdapter(activity, null);
        return adapter;
    }

    public void toggleUserFilter(int userId) {
        // Works as a toggle. While a user filter is active, any call clears it; otherwise the
        // given id becomes the filter, so 42 gives ({alias}.uid = 42). Page one is then requested
        // through loadPage.
        this.userId = this.userId > 0 ? 0 : userId;
        if (this.userId > 0)
            filter = "({alias}.uid = " + this.userId + ")";
        else filter = null;
        setFilter(filter);
        loadPage(1);
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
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

    /**
     * Unlike ThemeContentPresenter, nothing is split off page one and nothing is kept pending. The
     * adapter learns the active user filter, and then handleResponse gets the whole page. The
     * request uses the current forum id and filter with no sort type.
     */
    @Override
    public void loadPage(int page) {
        String token = GroupUtils.getStoredToken();
        HttpMethods.getInstance().queryTopicFloors(new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {

            @Override
            protected void onSuccess(QueryResponse<Topic> response) {
                ((ThemeContentAdapter) adapter).setFilterUserId(userId);
                handleResponse(response);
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

            @Override
            protected void onEmpty() {
                // Intentionally does nothing on an empty result
            }
        }, forumId, token, null, page, filter, null);
    }

    public void setTopped(boolean topped, int topicId) {
        // Sends 3 to top the topic and 0 to untop it. On success a toast is shown and the list
        // refreshes through onRefresh.
        HttpMethods.getInstance().setTopFloor(new ResponseSubscriber<ApiResponse>(activity) {
            @Override
            protected void onSuccess(ApiResponse response) {
                ToastUtils.showError(topped ? "置顶成功，正在刷新界面" : "取消置顶成功，正在刷新界面");
                onRefresh();
            }
        }, topped ? 3 : 0, GroupUtils.getStoredToken(), null, topicId);
    }

    /**
     * Builds the same content, play and reply JSON as the other presenters and handles failure
     * codes the same way. A post id of 0 is sent as null.
     */
    public void replyToPost(final int forumId, final String content, final String theme, final boolean play, final boolean reply, final Action0 callback,
                            final int postId, final Action1<String> sensitive, Boolean sudoAction) {
        Topic saveTopic = new Topic();
        saveTopic.setContent(content);
        saveTopic.setPlay(play);
        saveTopic.setReply(reply);
        String topicJson = com.alibaba.fastjson.JSON.toJSONString(saveTopic);
        HttpMethods.getInstance().postReply(new ResponseSubscriber<DataResponse<UserLog>>(activity) {
            @Override
            protected void onSuccess(DataResponse<UserLog> response) {
                MobclickAgent.onEvent(activity, "Begin_Reply_Post_Success");
                // The callback runs before the toast and before any reply is added, and it is
                // called without a null check.
                callback.call();
                UserLog userLog = response.getObject();
                ToastUtils.showSuccessImmediate("回复成功！");
                Topic reply = userLog == null ? null : userLog.getReplyTopic();
                // Only a reply to the topic itself (post id 0) that comes back inside the UserLog
                // is appended. A null object or a null reply adds nothing.
                if (reply != null && postId == 0) {
                    adapter.addData(reply);
                }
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
                    // If the dialog helper returns false, the base failure handling runs. Its
                    // retry action resends the reply with sudoAction true, and its word action
                    // passes the masked content to sensitive when one was given.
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
}
