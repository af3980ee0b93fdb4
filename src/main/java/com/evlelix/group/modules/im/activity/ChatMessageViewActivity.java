/*
 * Runs a one-to-one chat screen on top of RecycleActivity. initData stores the conversation
 * extras, createAdapter makes the ChatMessagePresenter that owns the rows, and loadData reloads
 * history and marks the conversation read. Neither the text path nor the voice path adds a row
 * itself. Rows are added only in onMessageEvent, which keeps socket messages for this peer and
 * drops duplicates by server id. The same handler empties the list on a matching SwitchEvent and
 * marks outgoing rows read on a CodeEvent for the peer. Voice recording is touch-driven, kept in
 * recording and recordingStartedAt, and polled every 100 ms.
 */
package com.evlelix.group.modules.im.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvator.group.entity.User;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.entity.ChatMessage;
import com.evlelix.group.common.entity.ServerImMessage;
import com.evlelix.group.common.utils.AudioRecorder;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event2.CodeEvent;
import com.evlelix.group.event2.ServerImMessageEvent;
import com.evlelix.group.event2.SwitchEvent;
import com.evlelix.group.modules.chat.ImClient;
import com.evlelix.group.modules.contacts.ChatMessagePresenter;
import com.evlelix.group.modules.emoji.EmojiAdapter;
import com.evlelix.group.modules.emoji.EmojiManager;
import com.evlelix.group.modules.forumview.view.ContentView;
import com.evlelix.group.modules.mainview.activity.ChatLauncher;
import com.evlelix.group.toast.ToastUtils;

import java.io.File;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * The chat with one user (extras of ChatLauncher: imid "dmgroup_<id>", peerId, name, friend, unreadCount).
 * History comes page by page from the server (pull down for older messages); text, emoji and press-to-talk
 * voice notes go out through ImClient, and messages of this conversation arriving on the socket are added at
 * the bottom.
 */
public class ChatMessageViewActivity extends RecycleActivity implements ContentView {

    /** Microphone images by loudness, from quiet to loud. */
    private static final int[] AMPLITUDE_ICONS = {R.mipmap.record_animate_01, R.mipmap.record_animate_02,
            R.mipmap.record_animate_03, R.mipmap.record_animate_04, R.mipmap.record_animate_05,
            R.mipmap.record_animate_06, R.mipmap.record_animate_07, R.mipmap.record_animate_08,
            R.mipmap.record_animate_09, R.mipmap.record_animate_10, R.mipmap.record_animate_11,
            R.mipmap.record_animate_12, R.mipmap.record_animate_13, R.mipmap.record_animate_14};
    /**
     * Cap in seconds: the poll sends the note once it is reached, and finishRecording clamps the
     * reported length to it.
     */
    private static final int MAX_VOICE_SECONDS = 60;

    LinearLayout inputLayout;
    EditText input;
    Button holdToTalk;
    Button sendButton;
    Button voiceToggle;
    GridView emojiPanel;
    View recordingContainer;
    ImageView micImage;
    TextView recordingStatus;
    TextView recordingDuration;
    /**
     * Shown, with a warning text, only when the "friend" extra is false.
     */
    TextView strangerTip;
    /**
     * Shown when unreadCount is above zero; tapping it hides it and scrolls to the first unread
     * row.
     */
    TextView unreadCountView;

    /**
     * Conversation id; it is passed to the presenter and the settings screen, and compared with
     * SwitchEvent titles.
     */
    private String imid;
    /**
     * Peer user id, 0 when the extra is missing; used to send, to mark read and to filter incoming
     * events.
     */
    private int peerId;
    /**
     * Unread count at opening; it drives both the banner text and the scroll target.
     */
    private int unreadCount;
    private ChatMessagePresenter presenter;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not affect the measured length.
     */
    private long recordingStartedAt;
    /**
     * True only between a successful startRecording and the next finishRecording; it stops the
     * poll and makes later finishRecording calls return at once.
     */
    private boolean recording;

    /** Opens the chat with user. */
    public static void startChat(Activity activity, User user) {
        ChatLauncher.startChat(activity, user.getImId(), user.getNickname(), false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_message_view;
    }

    @Override
    protected void setupRecycle(ActivityConfig config) {
        // Pull-down loads older messages.
        setRefreshEnabled(true);
        // Registers the three event types that onMessageEvent handles.
        addRequiredEvents(ServerImMessageEvent.class);
        addRequiredEvents(SwitchEvent.class);
        addRequiredEvents(CodeEvent.class);
    }

    @Override
    protected void initData() {
        // Extras are stored before super.initData because createAdapter reads imid and the send
        // paths read peerId.
        imid = getIntent().getStringExtra("imid");
        peerId = getIntent().getIntExtra("peerId", 0);
        unreadCount = getIntent().getIntExtra("unreadCount", 0);
        super.initData();
    }

    @Override
    public BaseListPresenter createAdapter() {
        // The current user's id goes in as a string; the presenter's adapter holds the rows that
        // the event handler edits.
        presenter = new ChatMessagePresenter(this, this, imid, String.valueOf(GroupUtils.getUserId()));
        return presenter;
    }

    @Override
    protected void loadData() {
        presenter.reload();
        // Each reload also marks the conversation read on the server.
        markRead();
    }

    @Override
    public String getMoreTitle() {
        return getIntent().getStringExtra("name");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListViews() {
        if (!getIntent().getBooleanExtra("friend", true)) {
            strangerTip.setVisibility(View.VISIBLE);
            strangerTip.setText("不要随意轻信陌生人的话，更不要向陌生人泄露个人及亲朋好友信息，谨防诈骗。");
        }
        if (unreadCount > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText(unreadCount + "条未读消息");
        }
        final EmojiAdapter emojiAdapter = new EmojiAdapter(this);
        emojiPanel.setAdapter(emojiAdapter);
        emojiPanel.setOnItemClickListener((parent, view, position, id) -> {
            Object emoji = emojiAdapter.getItem(position);
            // The cell after the last emoji deletes backwards.
            if (emoji == null) {
                EmojiManager.deleteBackward(input);
            } else {
                EmojiManager.insertEmoji(input, (EmojiManager.Emoji) emoji);
            }
        });
        // Pressing starts recording, moving updates the cancel hint, lifting sends unless the
        // finger is outside the button bounds, and a system cancel discards. Example: on a button
        // 200 px wide, lifting at x=-5 or x=210 cancels.
        holdToTalk.setOnTouchListener((v, event) -> {
            boolean outside = event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecording();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    recordingStatus.setText(outside ? R.string.release_to_cancel : R.string.move_up_to_cancel);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Releasing outside the button cancels.
                    finishRecording(!outside);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    finishRecording(false);
                    return true;
                default:
                    return false;
            }
        });
    }

    public void onChatClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                sendText();
                break;
            case R.id.voice_toggle:
                // The mode is chosen from holdToTalk's current visibility; switching in either
                // direction closes the emoji panel.
                boolean toVoice = holdToTalk.getVisibility() != View.VISIBLE;
                holdToTalk.setVisibility(toVoice ? View.VISIBLE : View.GONE);
                input.setVisibility(toVoice ? View.GONE : View.VISIBLE);
                sendButton.setVisibility(toVoice ? View.GONE : View.VISIBLE);
                emojiPanel.setVisibility(View.GONE);
                voiceToggle.setBackgroundResource(toVoice ? R.mipmap.icon_voice_press : R.mipmap.icon_voice);
                voiceToggle.setContentDescription(toVoice ? "已切换到发送语音状态" : "已切换到发送文字状态");
                break;
            case R.id.unread_count:
                // Scrolls to the first unread message.
                unreadCountView.setVisibility(View.GONE);
                // Example: 50 rows with 3 unread scroll to index 47; if there are more unread than
                // rows, it clamps to 0.
                rvList.scrollToPosition(Math.max(0, presenter.adapter.getData().size() - unreadCount));
                break;
            case R.id.common_toolbar_icon2:
                ChattingSettingActivity.launch(this, imid);
                break;
            case R.id.add_emoji:
                emojiPanel.setVisibility(emojiPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void sendText() {
        String text = input.getText().toString();
        // Whitespace-only text is rejected, but the untrimmed text is what gets sent.
        if (text.trim().isEmpty()) {
            ToastUtils.showWarning("内容不能为空");
            return;
        }
        // The button stays disabled until the send callback reports, and the input is cleared only
        // on success.
        sendButton.setEnabled(false);
        // The sent message comes back as a ServerImMessageEvent and is added there.
        ImClient.getInstance().sendText(peerId, text, success -> {
            sendButton.setEnabled(true);
            if (success) {
                input.setText("");
            }
        }, ToastUtils::showWarning);
    }

    private void startRecording() {
        AudioRecorder recorder = AudioRecorder.getInstance();
        // Any earlier session of the shared recorder is released before starting.
        recorder.release();
        recorder.start();
        // Failure to start is detected through isRecording; recording stays false, so later touch
        // events do nothing in finishRecording.
        if (!recorder.isRecording()) {
            ToastUtils.showError("无法录音，请检查录音权限");
            return;
        }
        recording = true;
        recordingStartedAt = SystemClock.elapsedRealtime();
        recordingContainer.setVisibility(View.VISIBLE);
        recordingStatus.setText(R.string.move_up_to_cancel);
        recordingDuration.setText("0\"");
        micImage.setImageResource(AMPLITUDE_ICONS[0]);
        // Self-rescheduling poll: it stops once recording is cleared, sends at the cap, and
        // otherwise updates the seconds and the microphone level.
        micImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!recording) {
                    return;
                }
                int seconds = recordedSeconds();
                if (seconds >= MAX_VOICE_SECONDS) {
                    // The longest voice note is sent as it is.
                    finishRecording(true);
                    return;
                }
                recordingDuration.setText(seconds + "\"");
                // Example: amplitude 16384 gives 16384*14/32768 = 7, the eighth image; results of
                // 14 or more are clamped to index 13.
                int level = AudioRecorder.getInstance().getAmplitude() * AMPLITUDE_ICONS.length / 32768;
                micImage.setImageResource(AMPLITUDE_ICONS[Math.min(level, AMPLITUDE_ICONS.length - 1)]);
                micImage.postDelayed(this, 100);
            }
        }, 100);
    }

    private int recordedSeconds() {
        // Whole seconds, truncated: 1999 ms counts as 1.
        return (int) ((SystemClock.elapsedRealtime() - recordingStartedAt) / 1000);
    }

    /** Ends the recording and sends it (send) unless it lasted less than a second. */
    private void finishRecording(boolean send) {
        // This guard makes repeated calls from touch up, the cap and onPause do nothing after the
        // first.
        if (!recording) {
            return;
        }
        recording = false;
        recordingContainer.setVisibility(View.GONE);
        AudioRecorder recorder = AudioRecorder.getInstance();
        // Clamped so a poll that fires just after 60 s still reports 60.
        int seconds = Math.min(recordedSeconds(), MAX_VOICE_SECONDS);
        if (!send) {
            recorder.cancel();
            recorder.release();
            return;
        }
        // Anything under 1000 ms truncates to 0 and is discarded with a warning.
        if (seconds < 1) {
            recorder.cancel();
            recorder.release();
            ToastUtils.showWarning("录音时间太短");
            return;
        }
        // stop returns the recorded file, which is sent with the clamped length and no callback.
        File file = recorder.stop();
        recorder.release();
        ImClient.getInstance().sendVoice(peerId, file, seconds, null);
    }

    /** Tells the server the messages of this conversation are read. */
    private void markRead() {
        // Runs on the io scheduler; both the result and any error are ignored.
        ImClient.getInstance().getApi().markRead(GroupUtils.getStoredToken(), peerId)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, error -> {
                });
    }

    @Override
    public void onMessageEvent(Object e) {
        if (e instanceof ServerImMessageEvent) {
            ServerImMessage message = ((ServerImMessageEvent) e).getMessage();
            // A message is kept when the peer is either sender or receiver, so the user's own sent
            // messages echoed back are added too.
            if (message == null || (message.getSenderId() != peerId && message.getReceiverId() != peerId)) {
                return;
            }
            List<ChatMessage> rows = presenter.adapter.getData();
            // The socket may deliver a message the send already added.
            for (ChatMessage row : rows) {
                // Rows are matched by comparing messageSqlId with the server id as a string.
                if (String.valueOf(message.getId()).equals(row.getMessageSqlId())) {
                    return;
                }
            }
            presenter.adapter.addData(ChatMessage.fromServer(message, GroupUtils.getUserId()));
            rvList.scrollToPosition(presenter.adapter.getData().size() - 1);
            // Only messages from the peer trigger another mark-read.
            if (message.getSenderId() == peerId) {
                markRead();
            }
        } else if (e instanceof SwitchEvent) {
            SwitchEvent event = (SwitchEvent) e;
            // The conversation's messages were cleared.
            if (imid != null && imid.equals(event.getTitle()) && Boolean.TRUE.equals(event.getSecondFlag())) {
                // Passing null empties the list.
                presenter.adapter.setNewData(null);
            }
        } else if (e instanceof CodeEvent && ((CodeEvent) e).getCode() == peerId) {
            // The other party has read what this user sent.
            for (Object row : presenter.adapter.getData()) {
                ChatMessage message = (ChatMessage) row;
                // Only INPUT-type rows are flagged, then the whole list is redrawn once.
                if (message.getType() == ChatMessage.Type.INPUT) {
                    message.setRead(true);
                }
            }
            presenter.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPage(int page) {
        // For page > 0 the list jumps to index page - 1; 0 or less leaves the position unchanged.
        if (page > 0) {
            rvList.scrollToPosition(page - 1);
        }
    }

    @Override
    public void hideLoading() {
        // Both loading ends stop the same pull-down spinner, since older history loads through
        // refresh.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void stopLoadMore() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen discards any recording in progress without sending it.
        finishRecording(false);
    }
}
