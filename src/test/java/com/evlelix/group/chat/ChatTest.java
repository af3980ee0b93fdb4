/*
 * Runs the chat features end to end against the replacement server. The signed-in user talks to a
 * second user whose side is a plain OkHttp WebSocket that records every frame it gets, while
 * SocialStore lets the test seed and read server-side messages, relations and online state
 * directly. Socket frames and HTTP replies arrive on other threads, so the tests wait on a
 * condition with Jobs.waitFor instead of asserting at once. RecyclerViews are measured and laid
 * out by hand before rows are read. setUp makes both users friends and waits for the second
 * socket; tearDown drains the main looper and then closes the socket and the server.
 */
package com.evlelix.group.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.Relationship;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.ChatMessage;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.common.utils.AudioRecorder;
import com.evlelix.group.common.utils.NotificationHelper;
import com.evlelix.group.modules.friend.FriendManager;
import com.evlelix.group.modules.im.activity.ChatMessageViewActivity;
import com.evlelix.group.modules.im.activity.ChattingSettingActivity;
import com.evlelix.group.modules.im.activity.FriendDetails2Activity;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.modules.mainview.activity.ChatLauncher;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.home.presenter.MessagePresenter;
import com.evlelix.group.modules.mainview.fragment.MessageFragment;
import com.evlelix.group.modules.personalcenter.AllSettingActivity;
import com.evlelix.group.modules.personalcenter.SystemNotifySettingsActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.SocialStore;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: two users on the replacement server, the second one on a WebSocket of its own. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private ReplacementServer server;
    /**
     * Built over server.store() in setUp; the tests seed and inspect messages, relations and
     * online state through it.
     */
    private SocialStore social;
    private UserRecord me;
    private UserRecord bob;
    /** What reaches the second user's socket. */
    private final List<String> bobHears = new CopyOnWriteArrayList<>();
    /**
     * Kept open for the whole test so that every frame pushed to bob lands in bobHears; it is
     * cancelled in tearDown.
     */
    private WebSocket bobSocket;

    @Before
    public void setUp() throws IOException {
        server = Jobs.startServer();
        social = SocialStore.of(server.store());
        // me is signed in through Jobs, so the app holds its session; bob only exists in the store
        // and reaches the server through bobSocket.
        me = Jobs.signIn(server, "13800000001", "阿甲");
        bob = server.store().createUser("13800000002", "secret", "阿乙");
        Jobs.freshChat();
        social.makeFriends(me.id, bob.id);
        bobSocket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(server.url() + "api/im/ws?token=" + server.store().issueToken(bob)).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                bobHears.add(text);
            }
        });
        // Waiting here means no test starts sending before the server counts bob as connected.
        Jobs.waitFor("the second user online", () -> social.online(bob.id));
    }

    @After
    public void tearDown() throws IOException {
        // Pending main-looper work runs first, while the socket and server it may still touch are
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        bobSocket.cancel();
        server.close();
    }

    /**
     * Reads the adapter's data, which holds every message whether or not a row view has been made
     * for it.
     */
    static List<ChatMessage> rows(ChatMessageViewActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_list);
        return ((BaseQuickAdapter<ChatMessage, ?>) list.getAdapter()).getData();
    }

    static View row(ChatMessageViewActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.rv_list);
        // A forced measure and layout makes the layout manager create row views for the current
        // data; findViewByPosition finds only rows that have been laid out, and 3000 pixels of
        // height leaves room for the few rows used here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Opens the chat the way a user would: the main screen with the message tab, then the friend
     * list, then a tap on its one row, which is bob, because setUp made him the only friend.
     */
    private ChatMessageViewActivity openChatFromTheMainScreen() {
        MainActivity main = Jobs.launch(MainActivity.class, new Intent().putExtra("open_message_tab", true));
        Jobs.waitFor("my socket", () -> social.online(me.id));
        main.findViewById(R.id.layout_friend_mine).performClick();
        FriendListActivity friends = Jobs.next(main, FriendListActivity.class);
        RecyclerView list = friends.findViewById(R.id.rv_list);
        // The friend list loads asynchronously, so its single row is awaited before layout and
        // click.
        Jobs.waitFor("the friend", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getLayoutManager().findViewByPosition(0).performClick();
        return Jobs.next(friends, ChatMessageViewActivity.class);
    }

    @Test
    public void textAndEmojiGoBothWaysOverTheSocketAndStayInTheHistory() {
        ChatMessageViewActivity chat = openChatFromTheMainScreen();
        EditText input = chat.findViewById(R.id.input);
        input.setText("你好");
        // With the cursor after both characters, the picked emoji ends up after them, as the
        // content asserted below expects.
        input.setSelection(2);
        chat.findViewById(R.id.add_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView emojis = chat.findViewById(R.id.emoji_panel);
        assertEquals(View.VISIBLE, emojis.getVisibility());
        emojis.performItemClick(null, 0, 0);
        String emoji = emojis.getAdapter().getItem(0).toString();
        chat.findViewById(R.id.send).performClick();
        // The sent text is checked in three places: bob's socket frame, the store's copy, and my
        // own chat list, whose input must then be empty.
        Jobs.waitFor("the message at the other user", () -> bobHears.size() == 1);
        // The first argument picks whose copy is read; the delete and clear tests below show that
        // removing my copy leaves bob's.
        SocialStore.Message sent = social.conversation(bob.id, me.id).get(0);
        assertEquals("你好[angry]", sent.content);
        assertTrue(bobHears.get(0).contains("你好[angry]"));
        Jobs.waitFor("my message shown", () -> rows(chat).size() == 1);
        assertEquals("", input.getText().toString());

        // bob's reply is put in through the store and must reach my open chat over my socket.
        social.send(bob.id, me.id, "TEXT", "你也好[smile]", null, 0, "bob-1");
        Jobs.waitFor("the answer shown", () -> rows(chat).size() == 2);
        assertEquals("你也好[smile]", ((TextView) row(chat, 1).findViewById(R.id.chat_left_msg_text)).getText().toString());
        // While the chat is open, showing the reply marks it read on the server, and the last
        // frame bob receives carries the read notice.
        Jobs.waitFor("the answer read", () -> social.unread(me.id, bob.id) == 0);
        assertTrue(bobHears.get(bobHears.size() - 1).contains("\"read\""));

        // A second chat screen from the same intent must rebuild both messages from the server
        // history, mine first.
        ChatMessageViewActivity again = Jobs.launch(ChatMessageViewActivity.class, chat.getIntent());
        Jobs.waitFor("the history", () -> rows(again).size() == 2);
        assertEquals("你好[angry]", rows(again).get(0).getMsg());
        assertEquals(ChatMessage.Type.OUTPUT, rows(again).get(1).getType());
    }

    /** The chat with the second user as ChatLauncher opens it, with the socket the main screen opens. */
    private ChatMessageViewActivity chatWithBob() {
        // The chat needs my socket; connectWithAppContext opens it without a main screen, and the
        // wait makes sure it is up before the chat starts.
        FriendManager.getInstance().connectWithAppContext();
        Jobs.waitFor("my socket", () -> social.online(me.id));
        ChatLauncher.startChat(DMGroupApp.getInstance(), bob.imId, bob.nickname, false);
        // Under Robolectric, startChat only records the intent, so the test builds the activity
        // from that intent itself.
        return Jobs.launch(ChatMessageViewActivity.class, shadowOf(DMGroupApp.getInstance()).getNextStartedActivity());
    }

    private static void touch(View view, int action) {
        // Builds one event at point (5, 5), with the current uptime as both down time and event
        // time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    @Test
    public void aVoiceNoteIsRecordedSentAndPlayed() throws IOException {
        ChatMessageViewActivity chat = chatWithBob();
        chat.findViewById(R.id.voice_toggle).performClick();
        View holdToTalk = chat.findViewById(R.id.hold_to_talk);
        assertEquals(View.VISIBLE, holdToTalk.getVisibility());
        // Giving the view a 300 by 60 size puts the touch point at (5, 5) inside its bounds.
        holdToTalk.layout(0, 0, 300, 60);
        touch(holdToTalk, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recording_container).getVisibility());
        // What the microphone gave (Robolectric's recorder writes nothing).
        byte[] sound = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '};
        // stop returns the file the recording went to; writing known bytes into it gives the
        // upload a content to compare later.
        try (FileOutputStream out = new FileOutputStream(AudioRecorder.getInstance().stop())) {
            out.write(sound);
        }
        // Three seconds of main-looper time pass between press and release, which the stored
        // duration of 3 reflects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(holdToTalk, MotionEvent.ACTION_UP);
        Jobs.waitFor("the voice note sent", () -> social.conversation(bob.id, me.id).size() == 1);
        SocialStore.Message note = social.conversation(bob.id, me.id).get(0);
        assertEquals("VOICE", note.messageType);
        assertEquals(3, note.durationSeconds);
        // The stored file is named by the part of mediaUrl after its last slash, and its bytes
        // must equal those written above.
        assertTrue(java.util.Arrays.equals(sound, social.media(note.mediaUrl.substring(note.mediaUrl.lastIndexOf('/') + 1))));
        Jobs.waitFor("my voice note shown", () -> rows(chat).size() == 1);

        // Robolectric's MediaPlayer can only prepare a data source it has media info for; a 2000
        // ms length and a 100 ms prepare delay let playback end within the three seconds idled
        // below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.mediaUrl), new ShadowMediaPlayer.MediaInfo(2000, 100));
        // bob answers with the same file and a duration of 2, which the left bubble shows as 2'.
        social.send(bob.id, me.id, "VOICE", null, note.mediaUrl, 2, "bob-voice");
        Jobs.waitFor("the answer shown", () -> rows(chat).size() == 2);
        assertEquals("2'", ((TextView) row(chat, 1).findViewById(R.id.tv_chat_left_voice_time)).getText().toString());
        row(chat, 1).findViewById(R.id.chat_left_voice_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Playing the note sets the read flag on that row's message.
        assertTrue(rows(chat).get(1).isVoiceIsRead());
    }

    /** Picks the only friend of a friend list started for a topic share or a recommendation, and sends. */
    private static void pickTheFriendAndSend(FriendListActivity friends) {
        RecyclerView list = friends.findViewById(R.id.rv_list);
        Jobs.waitFor("the friend", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row opens a confirmation dialog, and its left button sends.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_left).performClick();
    }

    @Test
    public void aTopicSharedAndAUserRecommendedShowAsCards() {
        // Only id and title are set, because those are the extras the share list is started with.
        Topic topic = new Topic();
        topic.setId(77);
        topic.setTitle("周末去爬山");
        FriendListActivity share = Jobs.launch(FriendListActivity.class, new Intent()
                .putExtra("isShareTopicFunc", true).putExtra("shareTopicId", topic.getId())
                .putExtra("shareTopicTitle", topic.getTitle()));
        pickTheFriendAndSend(share);
        // The share screen finishing is the sign that the share went out.
        Jobs.waitFor("the topic shared", () -> share.isFinishing());

        // carol is made a friend only so she can be recommended; the list still shows a single
        // row, bob, who receives the recommendation.
        UserRecord carol = server.store().createUser("13800000003", "secret", "阿丙");
        social.makeFriends(me.id, carol.id);
        User recommended = user(carol);
        FriendListActivity recommend = Jobs.launch(FriendListActivity.class, new Intent()
                .putExtra("isRecommendFunc", true).putExtra("user", recommended));
        pickTheFriendAndSend(recommend);
        // Both messages land in bob's copy in send order, the topic share first.
        Jobs.waitFor("the user recommended", () -> social.conversation(bob.id, me.id).size() == 2);
        assertEquals("TOPIC_SHARE", social.conversation(bob.id, me.id).get(0).messageType);
        assertEquals("RECOMMEND", social.conversation(bob.id, me.id).get(1).messageType);

        // Opened afterwards, the chat loads both messages from history as card rows with a title
        // and a description.
        ChatMessageViewActivity chat = chatWithBob();
        Jobs.waitFor("the history", () -> rows(chat).size() == 2);
        View shared = row(chat, 0);
        assertEquals("帖子分享", ((TextView) shared.findViewById(R.id.chat_msg_card_title)).getText().toString());
        assertEquals("周末去爬山", ((TextView) shared.findViewById(R.id.chat_msg_card_desc)).getText().toString());
        View card = row(chat, 1);
        assertEquals("好友推荐", ((TextView) card.findViewById(R.id.chat_msg_card_title)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.chat_msg_card_desc)).getText().toString().startsWith("昵称：阿丙"));
    }

    @Test
    public void theConversationListCountsUnreadOpensReadsAndDeletesAConversation() {
        UserRecord carol = server.store().createUser("13800000003", "secret", "阿丙");
        // carol sends a friend request rather than a message; the list shows it as its own row,
        // and the request badge counts it.
        social.apply(carol.id, me.id, "加个好友", null);
        social.send(bob.id, me.id, "TEXT", "在吗", null, 0, "bob-1");
        social.send(bob.id, me.id, "TEXT", "晚上一起吃饭", null, 0, "bob-2");
        MainActivity main = Jobs.launch(MainActivity.class, new Intent().putExtra("open_message_tab", true));
        MessageFragment messages = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MessageFragment) {
                messages = (MessageFragment) page;
            }
        }
        RecyclerView list = messages.getView().findViewById(R.id.rv_list);
        // Two rows are expected: bob's conversation, with his latest text and an unread count of
        // 2, then the friend request.
        Jobs.waitFor("the conversations", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View conversation = list.getLayoutManager().findViewByPosition(0);
        assertEquals("阿乙", ((TextView) conversation.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("晚上一起吃饭", ((TextView) conversation.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("2", ((TextView) conversation.findViewById(R.id.tvTopicCount)).getText().toString());
        assertEquals("[好友申请] 加个好友", ((TextView) list.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.tvMessage)).getText().toString());
        TextView requests = messages.getView().findViewById(R.id.friend_application_count);
        Jobs.waitFor("the friend request badge", () -> requests.getVisibility() == View.VISIBLE);
        assertEquals("1", requests.getText().toString());

        // A reload asked for while another runs is skipped: the new message comes once none runs.
        MessagePresenter presenter = (MessagePresenter) messages.createPresenter();
        Jobs.waitFor("no load running", () -> !presenter.isLoading());
        social.send(bob.id, me.id, "TEXT", "七点见", null, 0, "bob-3");
        // Tapping the tab shown reloads it (a timer does too, every five seconds).
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The reload must bring bob's row to the top with 3 unread: the two earlier messages plus
        // the new one.
        Jobs.waitFor("the list refreshed", () -> {
            List<?> conversations = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            return !conversations.isEmpty() && ((IMConversation) conversations.get(0)).getUnreadCount() == 3;
        });

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getLayoutManager().findViewByPosition(0).performClick();
        // The tap only records the start; the intent carries the unread count, 3, which the chat
        // shows in its banner.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(3, opened.getIntExtra("unreadCount", 0));
        ChatMessageViewActivity chat = Jobs.launch(ChatMessageViewActivity.class, opened);
        assertEquals("3条未读消息", ((TextView) chat.findViewById(R.id.unread_count)).getText().toString());
        // Opening the chat marks bob's messages read on the server.
        Jobs.waitFor("read", () -> social.unread(me.id, bob.id) == 0);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // A long press opens a popup; its third button asks to delete, and the dialog's left
        // button confirms.
        list.getLayoutManager().findViewByPosition(0).performLongClick();
        shadowOf(DMGroupApp.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tertiary_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_left).performClick();
        // Deleting removes only my copy and my row; bob's copy keeps all three messages.
        Jobs.waitFor("the conversation deleted", () -> social.conversation(me.id, bob.id).isEmpty());
        Jobs.waitFor("the row removed", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals(3, social.conversation(bob.id, me.id).size());
    }

    @Test
    public void aMessageOutsideItsChatIsNotifiedAndTheNotificationSettingsStillOpen() {
        // Resets NotificationHelper's static instance field, so this test does not reuse a helper
        // left by an earlier test.
        Jobs.forget(NotificationHelper.class, "instance");
        MainActivity main = Jobs.launch(MainActivity.class, new Intent().putExtra("open_message_tab", true));
        Jobs.waitFor("my socket", () -> social.online(me.id));
        UserRecord carol = server.store().createUser("13800000003", "secret", "阿丙");
        // carol is not a friend and no chat with her is open, so her message arrives outside any
        // chat and must raise exactly one notification carrying its text.
        social.send(carol.id, me.id, "TEXT", "在吗", null, 0, "carol-1");
        NotificationManager notifications = (NotificationManager) DMGroupApp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Jobs.waitFor("the notification", () -> shadowOf(notifications).size() == 1);
        assertEquals("在吗", shadowOf(notifications).getAllNotifications().get(0).extras
                .getCharSequence(Notification.EXTRA_TEXT).toString());

        main.findViewById(R.id.layout_settings).performClick();
        AllSettingActivity settings = Jobs.next(main, AllSettingActivity.class);
        settings.findViewById(R.id.setting_system_message).performClick();
        // The notification settings screen must open and stay open rather than finish.
        assertFalse(Jobs.next(settings, SystemNotifySettingsActivity.class).isFinishing());
    }

    @Test
    public void aMessageBroadcastOpensTheChatOrTheMainScreen() {
        // The broadcast is limited to the app's package; from the imid it must start bob's chat
        // with his numeric id as peerId.
        Intent tap = new Intent("IMMESSAGE_ACTION").setPackage(DMGroupApp.getInstance().getPackageName())
                .putExtra("imid", bob.imId).putExtra("name", "阿乙");
        DMGroupApp.getInstance().sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(DMGroupApp.getInstance()).getNextStartedActivity();
        assertEquals(ChatMessageViewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.id, chat.getIntExtra("peerId", 0));

        // The same broadcast with type -1000 starts the main screen instead of a chat.
        DMGroupApp.getInstance().sendBroadcast(new Intent(tap).putExtra("type", -1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(DMGroupApp.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs posted main-looper work so the newest dialog is showing, then taps its left button,
     * which confirms in these dialogs.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_left).performClick();
    }

    @Test
    public void chatSettingsPinMuteClearShowTheProfileAndBlacklist() {
        // One message from bob gives the chat a history row to clear later.
        social.send(bob.id, me.id, "TEXT", "在吗", null, 0, "bob-1");
        ChatMessageViewActivity chat = chatWithBob();
        Jobs.waitFor("the history", () -> rows(chat).size() == 1);
        chat.findViewById(R.id.common_toolbar_icon2).performClick();
        ChattingSettingActivity settings = Jobs.next(chat, ChattingSettingActivity.class);
        Jobs.waitFor("the friend", () -> "阿乙".contentEquals(
                ((TextView) settings.findViewById(R.id.userDetailsUidNickname)).getText()));
        SocialStore.Relation friend = social.relation(me.id, bob.id, Relationship.FRIEND);
        // the switches work on the relation the screen loads after the name; a tap before it lands is undone by it
        Jobs.waitFor("the relation", () -> "置顶聊天， 关".equals(String.valueOf(
                settings.findViewById(R.id.activityChattingTopLayout).getContentDescription())));

        // The switch's content description reports its state, so waiting on it shows when the
        // server's answer has landed.
        settings.findViewById(R.id.activityChattingTopLayout).performClick();
        Jobs.waitFor("pinned", () -> "置顶聊天， 开".equals(String.valueOf(
                settings.findViewById(R.id.activityChattingTopLayout).getContentDescription())));
        assertTrue(friend.top);
        settings.findViewById(R.id.activityChattingMessageNoNotifyLayout).performClick();
        // Muting is kept both locally in AppPrefs under bob's imId and on the server relation.
        Jobs.waitFor("muted", () -> Boolean.TRUE.equals(AppPrefs.getInstance().getImNotify(bob.imId)));
        assertTrue(friend.nodisturbing);

        // Clearing removes my copy of the history and empties the open chat, while bob's copy
        // keeps its one message.
        settings.findViewById(R.id.activityClearMessageChatting).performClick();
        confirm();
        Jobs.waitFor("cleared", () -> social.conversation(me.id, bob.id).isEmpty());
        Jobs.waitFor("the chat emptied", () -> rows(chat).isEmpty());
        assertEquals(1, social.conversation(bob.id, me.id).size());

        // The profile is loaded once its send-message button shows its text; subscribing then adds
        // a SUBSCRIBE relation next to the friendship.
        settings.findViewById(R.id.userDetailsLayout).performClick();
        FriendDetails2Activity profile = Jobs.next(settings, FriendDetails2Activity.class);
        Jobs.waitFor("the friend's profile", () -> "发送消息".contentEquals(
                ((TextView) profile.findViewById(R.id.button_user_sendmessage)).getText()));
        profile.findViewById(R.id.activity_user_subscribe).performClick();
        Jobs.waitFor("subscribed", () -> social.relation(me.id, bob.id, Relationship.SUBSCRIBE) != null);

        // The settings screen is still alive under the profile. Blacklisting from it finishes it,
        // adds a BLACKLIST relation and ends the friendship.
        settings.findViewById(R.id.buttonUserForbiddenFriend).performClick();
        confirm();
        Jobs.waitFor("blacklisted", settings::isFinishing);
        assertNotNull(social.relation(me.id, bob.id, Relationship.BLACKLIST));
        assertFalse(social.areFriends(me.id, bob.id));
    }

    @Test
    public void anEmptyMessageIsNotSentAndABlacklistStopsMessagesBothWays() {
        ChatMessageViewActivity chat = chatWithBob();
        ((EditText) chat.findViewById(R.id.input)).setText("   ");
        chat.findViewById(R.id.send).performClick();
        assertEquals("内容不能为空", Jobs.lastNotice());

        // Once bob blacklists me on the server, my next send is refused, nothing is stored on my
        // side, and the text stays in the input.
        social.addRelation(bob.id, me.id, Relationship.BLACKLIST);
        ((EditText) chat.findViewById(R.id.input)).setText("还在吗");
        chat.findViewById(R.id.send).performClick();
        Jobs.waitFor("the refusal", () -> "对方已将你加入黑名单，消息发送失败".equals(Jobs.lastNotice()));
        assertTrue(social.conversation(me.id, bob.id).isEmpty());
        assertEquals("还在吗", ((EditText) chat.findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void aShieldedUsersMessagesDoNotReachTheChat() {
        ChatMessageViewActivity chat = chatWithBob();
        ((EditText) chat.findViewById(R.id.input)).setText("你好");
        chat.findViewById(R.id.send).performClick();
        Jobs.waitFor("my message", () -> rows(chat).size() == 1);
        // Marking bob forbidden in the app-wide relation map is what must keep his incoming
        // message out of the open chat.
        FriendRelationShip shielded = new FriendRelationShip();
        shielded.setForbidden(true);
        DMGroupApp.getFriendRelationMap().put(bob.imId, shielded);

        social.send(bob.id, me.id, "TEXT", "看我一眼", null, 0, "bob-1");
        // What the socket brings next (the other user has read my message) comes after it.
        social.markRead(bob.id, me.id);
        // The read mark on my row arrives after bob's message, so once it shows, his message has
        // had its chance to arrive, yet the list still holds only my row.
        Jobs.waitFor("my message read", () -> rows(chat).get(0).isRead());
        assertEquals(1, rows(chat).size());
    }

    @Test
    public void voiceCallsAreNotOfferedToAFriend() {
        FriendDetailsActivity profile = Jobs.launch(FriendDetailsActivity.class, new Intent()
                .putExtra("user", user(bob)));
        Button call = profile.findViewById(R.id.button_user_add_friend);
        // For a friend, the call button keeps its text but is hidden once the profile loads.
        Jobs.waitFor("the friend", () -> call.getVisibility() == View.GONE);
        assertEquals("电话聊天", call.getText().toString());
    }

    /**
     * Copies only id, imId, nickname and groupid; the screens these tests open read nothing more
     * from it.
     */
    static User user(UserRecord record) {
        User user = new User();
        user.setId(record.id);
        user.setImId(record.imId);
        user.setNickname(record.nickname);
        user.setGroupid(record.groupid);
        return user;
    }
}
