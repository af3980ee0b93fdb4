/*
 * Loads a direct-message conversation's history page by page and fills a chat adapter with it. A
 * pull-down refresh goes through onRefresh to loadNextPage and then to fetchMessages.
 * fetchMessages requests a page on an IO thread and handles the result on the main thread. The
 * shared loading flag lets only one request run at a time. The pagination and earliestMessageId
 * fields carry paging state from one response to the next, and reload clears both before fetching
 * page 1 again.
 */
package com.evlelix.group.modules.contacts;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.support.Fusion;
import com.evlelix.group.common.adapter.ChatMsgAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.dialog.DMProgressDialog;
import com.evlelix.group.common.entity.ChatMessage;
import com.evlelix.group.common.entity.ServerImMessage;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.forumview.view.ContentView;
import com.evlelix.group.modules.chat.ImClient;
import com.mm.response.Pagination;
import com.mm.response.QueryResponse;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 处理会话消息下拉加载更多
 */
public class ChatMessagePresenter extends BaseListPresenter {
    private Activity activity;
    private String groupTag;
    private String selfId;
    /**
     * Set at the start of fetchMessages and cleared in onNext or onError. Every public load method
     * returns early while it is true.
     */
    private boolean loading;
    /**
     * Smallest message id seen in the last non-empty batch, sent with each history request. It is
     * null before the first batch and after reload.
     */
    private Long earliestMessageId = null;
    private ContentView contentView;
    /**
     * Highest conversation unread count reported by any message so far. It only grows, and reload
     * does not reset it.
     */
    private int unreadCount;

    @Override
    public void onRefresh() {
        // Pull-down refresh fetches the next (older) page rather than page 1, because new pages
        // are added above the current list.
        loadNextPage();
    }

    public ChatMessagePresenter(Activity activity, ContentView view, String groupTag, String id) {
        super(view);
        this.activity = activity;
        this.groupTag = groupTag;
        this.selfId = id;
        this.contentView = view;
    }

    public void reload() {
        if (loading) {
            return;
        }
        earliestMessageId = null;
        pagination = null;
        // Page 1 without a progress dialog, so a failure shows no toast.
        fetchMessages(1, false);
    }

    @Override
    public void bindAdapter() {
        super.bindAdapter();

        // Paging is driven by pull-down refresh through onRefresh, not by the adapter's
        // scroll-to-end loading.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(null);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean hasMorePages() {
        return pagination != null && pagination.isHasNext();
    }

    public boolean isEmptyAndNoMore() {
        return adapter.getData().isEmpty() && (pagination == null || !pagination.isHasNext());
    }

    public void loadNextPage() {
        if (loading) {
            return;
        }
        // Before any response, pagination is null. In that case the loader only stops, with no
        // toast, because it is not yet known whether more pages exist.
        if (pagination != null && pagination.isHasNext()) {
            loadPage(pagination.getPage() + 1);
        } else {
            contentView.stopLoadMore();
            if (pagination != null) {
                ToastUtils.showWarning("没有更多了");
            }
        }
    }

    public void loadNextPageSilently() {
        if (loading) {
            return;
        }
        if (pagination != null && pagination.isHasNext()) {
            // Same as loadNextPage, but without the dialog or failure toast, and it does nothing
            // at all when there are no more pages.
            fetchMessages(pagination.getPage() + 1, false);
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new ChatMsgAdapter(null, selfId, groupTag);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        fetchMessages(page, true);
    }

    private void fetchMessages(int page, boolean showDialog) {
        if (loading) {
            return;
        }

        loading = true;
        final DMProgressDialog loadingDialog = showDialog?new DMProgressDialog(activity):null;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The conversation id is the groupTag with its prefix removed. parseInt throws
        // NumberFormatException if the rest is not an integer.
        int conversationId = Integer.parseInt(groupTag.replace("dmgroup_", ""));
        ImClient.getInstance().getApi()
                .getHistory(GroupUtils.getStoredToken(), conversationId, earliestMessageId, page)
                // 請求在後台執行緒執行
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QueryResponse<ServerImMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // showDialog is true only for loadPage and loadNextPage, so silent loads
                        // fail without a toast.
                        if (showDialog) {
                            ToastUtils.showWarning("获取消息失败～");
                        }
                        contentView.stopLoadMore();
                        contentView.setPage(0);
                    }

                    @Override
                    public void onNext(QueryResponse<ServerImMessage> res) {
                        loading = false;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // 1.解析數據並更新 pagination
                        List<ServerImMessage> items = res == null ? null : res.getItems();

                        Pagination pageObj = res == null ? null : res.getPage();
                        if (pageObj == null) {
                            // Fallback when the server sends no paging data: a full batch of 50
                            // means more may exist. For example, 50 items on page 2 give hasNext
                            // true and hasPrev true, while 30 items give hasNext false.
                            pageObj = new Pagination();
                            pageObj.setHasNext(items != null && items.size() == 50); // 根據數量推測
                            pageObj.setPageSize(50);
                            pageObj.setPage(page);
                            pageObj.setHasPrev(page > 1);
                        }
                        setPagination(pageObj);

                        if (Fusion.isEmpty(items)) {
                            contentView.stopLoadMore();
                            // When an empty page 1 arrives while the list already has messages,
                            // the list is left as it is and only the loader stops.
                            if (page == 1 && adapter.getData().isEmpty()) {
                                adapter.setNewData(null); // 空狀態
                                contentView.setPage(0);
                                contentView.hideLoading();
                            } else if (page > 1) {
                                // 加載更多沒有新數據
                                contentView.hideLoading();
                            }
                            return;
                        }

                        // Reset so that the loop below stores the minimum id of this batch only.
                        // For example, ids 120, 105 and 130 leave 105.
                        earliestMessageId = null;

                        List<ChatMessage> merged = new ArrayList<>();
                        Set<String> seenIds = new HashSet<>();

                        for (ServerImMessage sim : items) {
                            if (sim.getConversationUnreadCount() != null) {
                                unreadCount = Math.max(unreadCount, sim.getConversationUnreadCount().intValue());
                            }

                            ChatMessage chatMessage = ChatMessage.fromServer(sim, GroupUtils.getUserId());
                            merged.add(chatMessage);
                            seenIds.add(String.valueOf(sim.getId()));

                            // 同時更新本次加載中最早的 ID（用於下次向上翻頁）
                            if (earliestMessageId == null || sim.getId() < earliestMessageId) {
                                earliestMessageId = sim.getId();
                            }
                        }
                        // On page 1, existing messages whose id is absent from the fetched batch
                        // are kept. This way, messages already shown but not returned by the
                        // server survive a reload.
                        if (page == 1 && !adapter.getData().isEmpty()) {
                            for (ChatMessage cm : (List<ChatMessage>) adapter.getData()) {
                                if (!seenIds.contains(cm.getMessageSqlId())) {
                                    merged.add(cm);
                                }
                            }
                        }
                        // Orders messages by their date string parsed as a long, oldest first. A
                        // pair with a null date compares equal, and the stable sort keeps such
                        // pairs in their list order.
                        Collections.sort(merged, (msg1, msg2) -> {
                            if (msg1.getDate() != null && msg2.getDate() != null) {
                                if (Long.parseLong(msg1.getDate()) > Long.parseLong(msg2.getDate())) {
                                    return 1;
                                } else if (Long.parseLong(msg1.getDate()) < Long.parseLong(msg2.getDate())) {
                                    return -1;
                                }
                            }
                            return 0;
                        });

                        // 4.更新 adapter
                        if (page > 1) {
                            // 向上加載：添加到開頭
                            adapter.addData(0, merged);
                            // Older pages are prepended without checking for duplicates against
                            // rows already shown.
                            contentView.hideLoading();
                        } else {
                            // 首次加載或重新加載
                            adapter.setNewData(merged);
                            // setPage receives the number of messages shown after a first load or
                            // reload.
                            contentView.setPage(merged.size());
                            contentView.hideLoading();
                        }
                        contentView.stopLoadMore();

                    }

                });
    }
}
