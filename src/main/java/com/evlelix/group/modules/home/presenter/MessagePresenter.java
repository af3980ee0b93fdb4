/*
 * Loads the whole conversation list from the IM API in one request, keeps a copy of it and shows
 * only the rows matching the current keyword. Visible loads and quiet background reloads share
 * requestConversations. The quiet flag decides whether failures, network errors and expired logins
 * are shown to the user. The loading flag stops a quiet reload from starting while another request
 * is running. Unread badges combine the mail count from the user status, the local push store and
 * a server sum, and go to MessageView.
 */
package com.evlelix.group.modules.home.presenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.group.entity.UserStatus;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.MessageTalkAdapter;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseRecyclePresenter;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.chat.ImClient;
import com.evlelix.group.modules.home.view.MessageView;
import com.evlelix.group.modules.personalcenter.push.PushMessageDatabase;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息页Presenter：the conversation list (api/im/conversations.do) and the unread counts of mails,
 * push messages and interaction messages.
 */
public class MessagePresenter extends BaseRecyclePresenter {

    private BaseActivity activity;

    private MessageView view;

    /**
     * Every conversation of the last response; the list shows those matching keyword.
     */
    private List<IMConversation> conversations = new ArrayList<>();

    private String keyword;

    /**
     * Set when any conversation request starts and cleared in onCompleted or onError; only
     * refreshConversations checks it, so loadPage can still start an overlapping request.
     */
    private boolean loading;

    public MessagePresenter(BaseActivity activity, MessageView view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new MessageTalkAdapter(null);
        }
        return adapter;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Pull-to-refresh and reload show every conversation again, dropping a search.
     */
    @Override
    public void onRefresh() {
        keyword = null;
        super.onRefresh();
    }

    @Override
    public void loadData() {
        // A full reload also drops the search, the same as a refresh.
        keyword = null;
        super.loadData();
    }

    @Override
    public void loadPage(int page) {
        // The page number is used only for onLoadResult; the conversations request itself takes
        // just the token.
        requestConversations(page, false);
    }

    public void loadMessages(int page) {
        loadPage(page);
    }

    /**
     * Reloads the conversations quietly (timers and IM events): failures show nothing. Skipped while
     * a load is running.
     */
    public void refreshConversations() {
        if (loading) {
            return;
        }
        // A quiet reload always counts as page 1, so the list is replaced rather than added to.
        requestConversations(1, true);
    }

    /**
     * The conversation with this imId changed; the server gives the list as a whole, so the list
     * is reloaded.
     */
    public void updateConversation(String imId) {
        refreshConversations();
    }

    /**
     * New unread messages arrived; the conversations are reloaded so their rows show them.
     */
    public void updateMessage(int count, String content) {
        refreshConversations();
    }

    private void requestConversations(final int page, final boolean quiet) {
        loading = true;
        HttpMethods.getInstance().subscribeRequest(new ResponseSubscriber<QueryResponse<IMConversation>>(activity, false, false) {
            @Override
            protected void onSuccess(QueryResponse<IMConversation> response) {
                // Keeps its own copy of every item, so search can filter again later without
                // another request.
                conversations = new ArrayList<>(response.getItems());
                List<IMConversation> shown = filter(conversations);
                // Equal sizes mean either no keyword or every row matches, so the response passes
                // through unchanged. For example, 5 conversations with 2 matching go to handlePage
                // with just those 2.
                if (shown.size() == conversations.size()) {
                    handleResponse(response);
                } else {
                    handlePage(response.getPage(), shown);
                }
            }

            @Override
            protected void onEmpty() {
                // Clears the cached list as well, so a later search on it finds nothing.
                conversations = new ArrayList<>();
                handlePage(null, null);
            }

            @Override
            protected void onFailure(QueryResponse<IMConversation> response) {
                // Quiet reloads skip the base class's failure handling, so a background timer
                // shows no error.
                if (!quiet) {
                    super.onFailure(response);
                }
            }

            @Override
            protected void onNetworkError() {
                if (!quiet) {
                    super.onNetworkError();
                }
            }

            @Override
            protected boolean shouldLoginOnExpired() {
                // A quiet reload does not send the user to log in when the token has expired.
                return !quiet;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Cleared before onLoadResult, so a reload triggered from the result is not
                // skipped.
                loading = false;
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loading = false;
                onLoadResult(false, page);
            }
        }, ImClient.getInstance().getApi().getConversations(GroupUtils.getStoredToken()));
    }

    /**
     * Shows the loaded conversations whose nickname or last message contains the keyword; a later
     * reload keeps the search until a refresh.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        List<IMConversation> shown = filter(conversations);
        // For example, 3 matches show 共搜索到3个会话, shown through showError.
        ToastUtils.showError("共搜索到" + shown.size() + "个会话");
        // Puts the filtered list straight into the adapter, using only the conversations already
        // loaded and sending no request.
        adapter.setNewData(shown);
    }

    private List<IMConversation> filter(List<IMConversation> all) {
        // An empty or null keyword returns the same list object, which is why the size check in
        // onSuccess passes and the full response is used.
        if (Fusion.isEmpty(keyword)) {
            return all;
        }
        List<IMConversation> shown = new ArrayList<>();
        for (IMConversation conversation : all) {
            String nickName = conversation.getNickName();
            String content = conversation.getLastContent();
            // The match is case-sensitive, and a null nickname or last message never matches.
            if ((nickName != null && nickName.contains(keyword)) || (content != null && content.contains(keyword))) {
                shown.add(conversation);
            }
        }
        return shown;
    }

    /**
     * Mails come from the user status the server sends with each answer, push messages from the
     * local store, interaction messages from api/forum/queryinteractionunread.do (all types added).
     */
    public void refreshUnreadCounts() {
        HttpMethods.getInstance().getUnreadCounts(new ResponseSubscriber<DataResponse<Map<String, Integer>>>(activity, false, false) {
            @Override
            protected void onSuccess(DataResponse<Map<String, Integer>> response) {
                int interactionCount = 0;
                // Null values are skipped; values 2, null and 3 add up to 5.
                for (Integer count : response.getObject().values()) {
                    if (count != null) {
                        interactionCount += count;
                    }
                }
                showUnreadCounts(interactionCount);
            }

            @Override
            protected void onEmpty() {
                // An empty answer still updates the mail and push badges, with 0 interactions.
                showUnreadCounts(0);
            }

            // Failures and network errors leave the badges as they were, with no message shown.
            @Override
            protected void onFailure(DataResponse<Map<String, Integer>> response) {
            }

            @Override
            protected void onNetworkError() {
            }

            @Override
            protected boolean shouldLoginOnExpired() {
                return false;
            }
        });
    }

    private void showUnreadCounts(int interactionCount) {
        UserStatus status = DMGroupApp.getUserStatus();
        // With no user status yet, the mail badge shows 0.
        int mailCount = status == null ? 0 : status.getMailCount();
        // A negative count from the push store is shown as 0.
        int pushCount = Math.max(0, PushMessageDatabase.getInstance().getUnreadCount());
        view.showUnreadCounts(mailCount, pushCount, interactionCount);
    }
}
