/*
 * Lists the user's interaction messages in three tabs, with unread counts in the tab titles,
 * paging, pull-to-refresh, mark-all-read, delete and reply. The tab index is the shared key: it
 * picks the REPLY_TYPES entry sent to the server, the unreadCounts slot and the title text, so
 * those three must keep the same order. loadMessages is the one path that fills the shared
 * messages list; the loading flag allows one request at a time, and each response checks whether
 * the tab changed while it was in flight and reloads instead of applying stale results. Unread
 * counts come from the server on each resume and are then adjusted locally as messages are read or
 * deleted.
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.InteractionMessage;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.UserLog;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.adapter.InteractionMessageAdapter;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMReplyDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InteractionMessagesActivity extends SimpleActivity
        implements InteractionMessageAdapter.InteractionListener {

    /**
     * Server type names in tab order: index 0 is the first tab, 1 the second, 2 the third.
     */
    private static final String[] REPLY_TYPES = {
            "REPLY",
            "LIKE",
            "REWARD"
    };

    ImageView back;
    TextView toolbarTitle;
    ImageView readAll;
    Toolbar toolbar;
    TabLayout tabs;
    SwipeRefreshLayout refreshLayout;
    RecyclerView listView;
    TextView emptyView;
    ProgressBar loadingView;

    private final List<InteractionMessage> messages = new ArrayList<>();
    /**
     * Sized from REPLY_TYPES, so there is exactly one count slot per tab type.
     */
    private final int[] unreadCounts = new int[REPLY_TYPES.length];
    private InteractionMessageAdapter adapter;
    /**
     * Page asked for when scrolling loads more; each successful load sets it to the requested page
     * plus one, so after a refresh it is 2.
     */
    private int nextPage = 1;
    private int currentTab;
    /**
     * True from the start of loadMessages until a callback calls hideLoading; while true, further
     * loadMessages calls return at once.
     */
    private boolean loading;
    /**
     * Taken from the last page's isHasNext; false stops the scroll listener from requesting more.
     */
    private boolean hasMore;
    /**
     * Holds the last reply dialog opened, so onPause can save its draft and reply callbacks can
     * change its text.
     */
    private DMReplyDialog replyDialog;

    private void resetUnreadCounts() {
        for (int i = 0; i < unreadCounts.length; i++) {
            unreadCounts[i] = 0;
        }
        updateTabTitles();
    }

    /**
     * Clears the loading flag as well as both spinners; any loadMessages callback that skipped
     * this would block every later load.
     */
    private void hideLoading() {
        loading = false;
        loadingView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Missing or negative counts become 0 through getUnreadCount, and an empty response zeroes all
     * three tabs.
     */
    private void loadUnreadCounts() {
        HttpMethods.getInstance().getUnreadCounts(new ResponseSubscriber<DataResponse<Map<String, Integer>>>(this, false, false) {
            @Override
            protected void onSuccess(DataResponse<Map<String, Integer>> response) {
                Map<String, Integer> counts = response.getObject();
                // Literal names in the same order as REPLY_TYPES, so each count lands in its tab's
                // slot.
                unreadCounts[0] = getUnreadCount(counts, "REPLY");
                unreadCounts[1] = getUnreadCount(counts, "LIKE");
                unreadCounts[2] = getUnreadCount(counts, "REWARD");
                updateTabTitles();
            }

            @Override
            protected void onEmpty() {
                resetUnreadCounts();
            }
        });
    }

    /**
     * On success, only messages already loaded are marked read locally, and all three counts are
     * zeroed without asking the server again.
     */
    private void markAllRead() {
        HttpMethods.getInstance().clearUnread(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                for (InteractionMessage message : messages) {
                    message.setRead(true);
                }
                resetUnreadCounts();
                adapter.notifyDataSetChanged();
                ToastUtils.showError("互动消息已全部标记为已读");
            }
        });
    }

    private void updateEmptyState() {
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Tabs not yet added return null and are skipped. Example: counts {3, 0, 1} make the first
     * title "回复我的（3）".
     */
    private void updateTabTitles() {
        String[] titles = {"回复我的", "点赞我的", "打赏我的"};
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                tab.setText(titles[i] + "（" + unreadCounts[i] + "）");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (replyDialog != null) {
            replyDialog.saveDraft();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadUnreadCounts ends in updateTabTitles, which needs the tab strip, so the request is
        // skipped until the views are bound.
        if (tabs != null) {
            loadUnreadCounts();
        }
    }

    /**
     * Id 2131296450 goes back; any other view wired to this handler marks everything read.
     */
    public void onToolbarClick(View view) {
        if (view.getId() == 2131296450) {
            onBackPressed();
        } else {
            markAllRead();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ButterKnife.bind(this);
        toolbarTitle.setText("互动消息");
        setTitle("互动消息");
        toolbar.setTitle("");
        back.setImageResource(2131492949);
        back.setContentDescription("返回");
        readAll.setVisibility(View.VISIBLE);
        readAll.setImageResource(2131492945);
        readAll.setContentDescription("标记全部互动消息为已读");
        adapter = new InteractionMessageAdapter(messages, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(
                2131099760,
                2131099825,
                2131099752
        );
        // Pull-to-refresh reloads page 1 of the current tab.
        refreshLayout.setOnRefreshListener(() -> loadMessages(true));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls, while more pages exist and no request is running, may
                // trigger a next-page load.
                if (dy <= 0 || !hasMore || loading) {
                    return;
                }
                // 接近列表末尾时加载下一页
                if (layoutManager.findLastVisibleItemPosition() >= messages.size() - 3) {
                    // Example: with 20 messages loaded, the next page is requested once the last
                    // visible position reaches 17.
                    loadMessages(false);
                }
            }
        });
        // Three tabs, one per REPLY_TYPES entry; their text is set by updateTabTitles below.
        tabs.addTab(tabs.newTab());
        tabs.addTab(tabs.newTab());
        tabs.addTab(tabs.newTab());
        updateTabTitles();
        // A tab switch clears the list at once and refreshes; if a request is already running,
        // loadMessages returns and that request's callback sees the changed tab and reloads.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                messages.clear();
                adapter.notifyDataSetChanged();
                loadMessages(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // First load, for tab 0.
        loadMessages(true);
    }

    /**
     * With refresh true it requests page 1 and replaces the list; with false it requests nextPage
     * and appends to it.
     */
    private void loadMessages(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        int requestPage = refresh ? 1 : nextPage;
        // Captured so each callback can compare the tab it asked for with the tab shown when the
        // response arrives.
        int requestTab = currentTab;
        // The full-screen spinner appears only for a refresh of an empty list; otherwise only the
        // swipe indicator, if any, shows progress.
        if (refresh && messages.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.GONE);
        // 请求返回时若已切换标签，则重新加载当前标签
        HttpMethods.getInstance().queryInteractionMessages(new ResponseSubscriber<QueryResponse<InteractionMessage>>(this, false, false) {
            @Override
            protected void onEmpty() {
                // hideLoading runs before the tab check, because the reload below would otherwise
                // return at once on the still-set loading flag.
                hideLoading();
                if (requestTab != currentTab) {
                    loadMessages(true);
                    return;
                }
                if (refresh) {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty page ends paging; for a next-page request the list already shown stays
                // as it is.
                hasMore = false;
                updateEmptyState();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The list is left as it was; only the empty state is recomputed.
                hideLoading();
                if (requestTab != currentTab) {
                    loadMessages(true);
                    return;
                }
                updateEmptyState();
            }

            @Override
            protected void onSuccess(QueryResponse<InteractionMessage> response) {
                hideLoading();
                if (requestTab != currentTab) {
                    loadMessages(true);
                    return;
                }
                if (refresh) {
                    messages.clear();
                }
                // Null items count as an empty page, yet nextPage still advances below.
                if (response.getItems() != null) {
                    messages.addAll(response.getItems());
                }
                // Missing page info is treated as no further pages.
                hasMore = response.getPage() != null && response.getPage().isHasNext();
                // Example: a refresh asks for page 1 and sets nextPage to 2; the next scroll load
                // asks for 2 and sets it to 3.
                nextPage = requestPage + 1;
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }

            @Override
            protected void onFailure(QueryResponse<InteractionMessage> response) {
                super.onFailure(response);
                hideLoading();
                if (requestTab != currentTab) {
                    loadMessages(true);
                } else {
                    updateEmptyState();
                }
            }
        }, requestPage, REPLY_TYPES[currentTab]);
    }

    /**
     * The list and counts change only after the server confirms; the index is looked up then, and
     * if indexOf no longer finds the message nothing changes locally.
     */
    private void deleteMessage(InteractionMessage message) {
        HttpMethods.getInstance().deleteInteraction(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                int index = messages.indexOf(message);
                if (index < 0) {
                    return;
                }
                messages.remove(index);
                adapter.notifyItemRemoved(index);
                // Only unread messages lower a count; a count never drops below 0, and an unknown
                // type leaves all counts alone.
                if (!message.isRead()) {
                    int tabIndex = indexOfType(message.getType());
                    if (tabIndex >= 0 && unreadCounts[tabIndex] > 0) {
                        unreadCounts[tabIndex]--;
                    }
                    updateTabTitles();
                }
                updateEmptyState();
                ToastUtils.showError("互动消息已删除");
            }
        }, message.getId());
    }

    /**
     * Local state and the tab count change first; the read request is then sent without checking
     * its result. An already-read message returns early, so repeated clicks never decrement twice.
     */
    private void markRead(InteractionMessage message) {
        if (message.isRead()) {
            return;
        }
        message.setRead(true);
        int tabIndex = indexOfType(message.getType());
        if (tabIndex >= 0 && unreadCounts[tabIndex] > 0) {
            unreadCounts[tabIndex]--;
            updateTabTitles();
        }
        adapter.notifyItemChanged(messages.indexOf(message));
        HttpMethods.getInstance().markMessagesRead(new ResponseSubscriber(this, false, false), message.getId());
    }

    @Override
    public void onItemLongClick(InteractionMessage message) {
        // Deletion only happens when the dialog's left button is pressed.
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.hideTitle();
        builder.setContent("确定要删除这条互动消息吗？");
        builder.setLeftButton("删除", () -> deleteMessage(message));
        builder.build().show();
    }

    @Override
    public void onItemClick(InteractionMessage message) {
        markRead(message);
        // The message is marked read before the topic opens at the message's floor.
        ThemeContentActivity.startAtFloor(this, message.getTopicId(), message.getTopicTitle(), message.getFloor());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, InteractionMessagesActivity.class));
    }

    /**
     * Example: a map holding "REPLY" as -2 gives 0 for REPLY, and a missing "LIKE" key also gives
     * 0.
     */
    private int getUnreadCount(Map<String, Integer> counts, String type) {
        Integer value = counts == null ? null : counts.get(type);
        return value == null ? 0 : Math.max(0, value);
    }

    /**
     * Returns -1 for a null or unknown type, since equals is called on the constant names.
     */
    private int indexOfType(String type) {
        for (int i = 0; i < REPLY_TYPES.length; i++) {
            if (REPLY_TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onReplyClick(InteractionMessage message) {
        markRead(message);
        DMReplyDialog.Builder builder = DMReplyDialog.Builder.create(this);
        // The draft key depends on the source id, so each source keeps its own draft, which
        // onPause saves.
        builder.setDraftKey("INTERACTION_REPLY_" + message.getSourceId());
        builder.setCallback((content, reply, play) -> {
            // Empty input only shows a warning; nothing is sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showWarning("输入的内容不能为空");
                return false;
            }
            sendReply(message, content, reply, play, null);
            return false;
        });
        // Replaces any earlier dialog reference, so onPause and the reply callbacks act on this
        // dialog.
        replyDialog = builder.build();
        replyDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return 2131427391;
    }

    /**
     * confirmSensitive is null on the first send and true when resending after the user confirms
     * in the sensitive-word dialog.
     */
    private void sendReply(InteractionMessage message, String content, boolean reply, boolean play, Boolean confirmSensitive) {
        Topic topic = new Topic();
        topic.setContent(content);
        topic.setReply(reply);
        topic.setPlay(play);
        HttpMethods.getInstance().postReply(new ResponseSubscriber<DataResponse<UserLog>>(this) {
            @Override
            protected void onFailure(DataResponse<UserLog> rsp) {
                // 77777：内容含敏感词，可替换后编辑或确认后重发
                if (rsp.getCode() == 77777 && ResponseSubscriber.showSensitiveDialog(InteractionMessagesActivity.this, true, rsp,
                        keyword -> {
                            // Masks the flagged keyword in the original content and puts the
                            // result back in the dialog for editing; nothing is sent from this
                            // branch.
                            String maskedContent = GroupUtils.maskKeyword(content, keyword);
                            if (replyDialog != null) {
                                replyDialog.setContent(maskedContent);
                            }
                        },
                        () -> sendReply(message, content, reply, play, true))) {
                    // When the sensitive-word dialog is shown, the default failure handling below
                    // is skipped.
                    return;
                }
                super.onFailure(rsp);
            }

            @Override
            protected void onSuccess(DataResponse<UserLog> response) {
                // The dialog text is cleared only after a confirmed successful reply.
                if (replyDialog != null) {
                    replyDialog.clearContent();
                }
                ToastUtils.showSuccessImmediate("回复成功！");
            }
        }, message.getTopicId(), com.alibaba.fastjson.JSON.toJSONString(topic), message.getSourceId(),
                GroupUtils.getStoredToken(), confirmSensitive);
    }
}
