/*
 * Shows the message tab: a conversation list run by a MessagePresenter, under entries for friends,
 * interaction messages, mails and push messages, each with an unread badge, plus a search field.
 * Event-bus events, two timers started on lazy load, and onRevisit all call into the presenter,
 * which reports counts back through the MessageView method showUnreadCounts. Clicks arrive through
 * MessageFragment_ViewBinding and are routed by view id in onClick.
 */
package com.evlelix.group.modules.mainview.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.base.BaseFragment;
import com.evlelix.group.common.base.BaseRecyclePresenter;
import com.evlelix.group.common.base.RecycleFragment;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.CommonUtils;
import com.evlelix.group.core.callback.VoiceRecognizeCallback;
import com.evlelix.group.core.event.model.ConversationEvent;
import com.evlelix.group.core.event.model.FriendRequestEvent;
import com.evlelix.group.core.event.model.MessageSyncEvent;
import com.evlelix.group.core.event.model.NewMessageEvent;
import com.evlelix.group.core.event.model.UnreadCountEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.common.utils.AudioRecorder;
import com.evlelix.group.modules.home.presenter.MessagePresenter;
import com.evlelix.group.modules.home.view.MessageView;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.evlelix.group.modules.personalcenter.InteractionMessagesActivity;
import com.evlelix.group.modules.personalcenter.PushMessagesActivity;
import com.evlelix.group.modules.personalcenter.mails.MailsActivity;
import com.evlelix.group.modules.personalcenter.manager.UserCenterManager;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

public class MessageFragment extends RecycleFragment implements MessageView {
    /**
     * The view fields are package-private so MessageFragment_ViewBinding can assign them, and the
     * layouts also carry accessibility descriptions that include the counts.
     */
    RelativeLayout layoutFriendMine;
    RelativeLayout layoutInteractionMine;
    RelativeLayout layoutMailMine;
    RelativeLayout layoutPushMine;
    private MessagePresenter presenter;
    MaterialBadgeTextView mFriendApplicationCount;
    MaterialBadgeTextView mUnreadInteractionHint;
    MaterialBadgeTextView mUnreadMailsHint;
    MaterialBadgeTextView mUnreadPushMsgHint;
    EditText postingEdittext;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof ConversationEvent) {
            ConversationEvent conversationEvent = (ConversationEvent) event;
            // Deleted, updated and created all lead to updateConversation with the same im id.
            // Each Boolean flag is null-checked before unboxing, and an event with none of them
            // true does nothing.
            if (conversationEvent.getDeleted() != null && conversationEvent.getDeleted()) {
                presenter.updateConversation(conversationEvent.getImId());
            } else if (conversationEvent.getUpdated() != null && conversationEvent.getUpdated()) {
                presenter.updateConversation(conversationEvent.getImId());
            } else if (conversationEvent.getCreated() != null && conversationEvent.getCreated()) {
                presenter.updateConversation(conversationEvent.getImId());
            }
        } else if (event instanceof MessageSyncEvent) {
            // A sync first refreshes the badge counts and then reloads the list from page 1.
            presenter.refreshUnreadCounts();
            presenter.loadMessages(1);
        } else if (event instanceof NewMessageEvent) {
            NewMessageEvent messageEvent = (NewMessageEvent) event;
            // A new message with an im id updates only that conversation. Without an id, a
            // positive unread count updates the summary with the message content, and anything
            // else refreshes every conversation.
            if (messageEvent.getImId() != null) {
                presenter.updateConversation(messageEvent.getImId());
            } else if (messageEvent.getUnreadCount() > 0) {
                presenter.updateMessage(messageEvent.getUnreadCount(), messageEvent.getContent());
            } else {
                presenter.refreshConversations();
            }
        } else if (event instanceof FriendRequestEvent) {
            // The count comes from UserCenterManager, not from the event.
            showFriendRequestCount(UserCenterManager.getInstance().getFriendRequestCount());
        } else if (event instanceof UnreadCountEvent) {
            UnreadCountEvent countEvent = (UnreadCountEvent) event;
            String content = countEvent.getContent();
            int count = countEvent.getCount();
            // The count and content from the event are passed to the presenter unchanged.
            presenter.updateMessage(count, content);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // One string resource supplies both the hint and the accessibility description.
        postingEdittext.setHint(2131624162);
        postingEdittext.setContentDescription(getString(2131624162));
        postingEdittext.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Only the search IME action is consumed; returning false for any other action leaves
            // it to the editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // This path searches with the raw text and does not run the checkEmpty call that
                // the search button uses in onClick.
                presenter.search(postingEdittext.getText().toString());
                return true;
            }
            return false;
        });
    }

    /**
     * A count above zero shows the badge and puts the count into the friend entry's description.
     * Zero or a negative count hides the badge with GONE, so it takes no space, and restores the
     * plain description.
     */
    public void showFriendRequestCount(int count) {
        if (count > 0) {
            mFriendApplicationCount.setVisibility(View.VISIBLE);
            mFriendApplicationCount.setBadgeCount(count);
            layoutFriendMine.setContentDescription("\u6211\u7684\u597d\u53cb\uff0c\u6709" + count
                    + "\u6761\u597d\u53cb\u7533\u8bf7\u672a\u5904\u7406");
        } else {
            mFriendApplicationCount.setVisibility(View.GONE);
            layoutFriendMine.setContentDescription("\u6211\u7684\u597d\u53cb");
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Unread counts refresh immediately and then every 15000 ms. Conversations first refresh
        // 5000 ms after load and then every 5000 ms.
        startInterval(0, 15000, tick -> presenter.refreshUnreadCounts());
        startInterval(5000, 5000, tick -> {
            // skip while a voice recording is running
            if (getUserVisibleHint() && !AudioRecorder.getInstance().isRecording()) {
                presenter.refreshConversations();
            }
        });
        // The first page is loaded directly, and the friend badge is set from the manager's
        // current count.
        presenter.loadMessages(1);
        showFriendRequestCount(UserCenterManager.getInstance().getFriendRequestCount());
    }

    @Override
    protected void onRevisit() {
        super.onRevisit();
        MessagePresenter presenter = this.presenter;
        // onRevisit can run before createPresenter has created the presenter, so null means nothing
        // is refreshed.
        if (presenter != null) {
            presenter.refreshConversations();
            this.presenter.refreshUnreadCounts();
        }
    }

    @Override
    public BaseRecyclePresenter createPresenter() {
        if (presenter == null) {
            presenter = new MessagePresenter(getHostActivity(), this);
        }
        return presenter;
    }

    public void reload() {
        // The list is cleared and reloaded without the isLoading check that HomeFragment.reload
        // makes.
        presenter.getAdapter().setNewData(null);
        presenter.loadData();
    }

    /**
     * The ids are the ones MessageFragment_ViewBinding attaches listeners to. The four entry
     * layouts (friends, interaction, mails, push) open their screens, and the two views bound
     * without a field are the search button and the voice-input button.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296795:
                CommonUtils.startActivity(getActivity(), FriendListActivity.class);
                break;
            case 2131296797:
                InteractionMessagesActivity.start(getActivity());
                break;
            case 2131296800:
                startActivity(new Intent(getActivity(), MailsActivity.class));
                break;
            case 2131296828:
                startActivity(new Intent(getActivity(), PushMessagesActivity.class));
                break;
            case 2131297081:
                // The search runs only when checkEmpty returns false for the typed text.
                if (!CommonUtils.checkEmpty(getActivity(), postingEdittext.getText().toString())) {
                    presenter.search(postingEdittext.getText().toString());
                }
                break;
            case 2131297082:
                // The dialog reports recognized speech through the callback, or an error message.
                DMVoiceRecordingDialog.showRecordingDialog(getActivity(), new VoiceRecognizeCallback() {
                    @Override
                    public void onResult(String text) {
                        // The recognized text replaces the field, the cursor moves to its end, and
                        // the same check-then-search runs as for the search button.
                        MessageFragment.this.postingEdittext.setText(text);
                        MessageFragment.this.postingEdittext.setSelection(text.length());
                        if (!CommonUtils.checkEmpty(MessageFragment.this.getActivity(),
                                MessageFragment.this.postingEdittext.getText().toString())) {
                            MessageFragment.this.presenter.search(MessageFragment.this.postingEdittext.getText().toString());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Recognition errors are shown as a toast with the callback's message.
                        ToastUtils.show(message);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void configure(BaseFragment.Options options) {
        // The bus flag is set before super.configure, and the five event types handled in onEvent
        // are registered after it.
        setEventBusEnabled(true);
        super.configure(options);
        registerEvent(NewMessageEvent.class);
        registerEvent(ConversationEvent.class);
        registerEvent(MessageSyncEvent.class);
        registerEvent(FriendRequestEvent.class);
        registerEvent(UnreadCountEvent.class);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void showUnreadCounts(int mailCount, int pushCount, int interactionCount) {
        // Both branches pass the count, zero included, to setBadgeCount, so how a zero badge looks
        // is up to the badge widget. Only the accessibility description differs, gaining the count
        // when it is above zero.
        if (mailCount > 0) {
            mUnreadMailsHint.setBadgeCount(mailCount);
            layoutMailMine.setContentDescription("\u7ad9\u5185\u4fe1\uff0c" + mailCount + "\u4e2a\u672a\u8bfb\u6d88\u606f");
        } else {
            mUnreadMailsHint.setBadgeCount(mailCount);
            layoutMailMine.setContentDescription("\u7ad9\u5185\u4fe1");
        }
        if (pushCount > 0) {
            mUnreadPushMsgHint.setBadgeCount(pushCount);
            layoutPushMine.setContentDescription("\u63a8\u9001\u6d88\u606f\uff0c" + pushCount
                    + "\u4e2a\u672a\u8bfb\u6d88\u606f");
        } else {
            mUnreadPushMsgHint.setBadgeCount(pushCount);
            layoutPushMine.setContentDescription("\u63a8\u9001\u6d88\u606f");
        }
        // The interaction entry follows the same rule, written as one conditional expression.
        mUnreadInteractionHint.setBadgeCount(interactionCount);
        layoutInteractionMine.setContentDescription(interactionCount > 0
                ? "\u4e92\u52a8\u6d88\u606f\uff0c" + interactionCount + "\u4e2a\u672a\u8bfb\u6d88\u606f" : "\u4e92\u52a8\u6d88\u606f");
    }

    @Override
    public void finishRefresh() {
        // Called when a refresh ends, so the swipe spinner stops.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        // Returning null gives the list no item-click handler from this fragment.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 2131427480;
    }
}
