package com.evlelix.group.chat;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.ChatMessage;
import com.evlelix.group.common.utils.AudioRecorder;
import com.evlelix.group.modules.friend.FriendManager;
import com.evlelix.group.modules.im.activity.ChatMessageViewActivity;
import com.evlelix.group.modules.mainview.activity.ChatLauncher;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.SocialStore;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: two users on the replacement server, the second one on a WebSocket of its own. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private ReplacementServer server;
    private SocialStore social;
    private UserRecord me;
    private UserRecord bob;
    /** What reaches the second user's socket. */
    private final List<String> bobHears = new CopyOnWriteArrayList<>();
    private WebSocket bobSocket;

    @Before
    public void setUp() throws IOException {
        server = Jobs.startServer();
        social = SocialStore.of(server.store());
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
        Jobs.waitFor("the second user online", () -> social.online(bob.id));
    }

    @After
    public void tearDown() throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        bobSocket.cancel();
        server.close();
    }

    static List<ChatMessage> rows(ChatMessageViewActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_list);
        return ((BaseQuickAdapter<ChatMessage, ?>) list.getAdapter()).getData();
    }

    static View row(ChatMessageViewActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private ChatMessageViewActivity openChatFromTheMainScreen() {
        MainActivity main = Jobs.launch(MainActivity.class, new Intent().putExtra("open_message_tab", true));
        Jobs.waitFor("my socket", () -> social.online(me.id));
        main.findViewById(R.id.layout_friend_mine).performClick();
        FriendListActivity friends = Jobs.next(main, FriendListActivity.class);
        RecyclerView list = friends.findViewById(R.id.rv_list);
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
        input.setSelection(2);
        chat.findViewById(R.id.add_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView emojis = chat.findViewById(R.id.emoji_panel);
        assertEquals(View.VISIBLE, emojis.getVisibility());
        emojis.performItemClick(null, 0, 0);
        String emoji = emojis.getAdapter().getItem(0).toString();
        chat.findViewById(R.id.send).performClick();
        Jobs.waitFor("the message at the other user", () -> bobHears.size() == 1);
        SocialStore.Message sent = social.conversation(bob.id, me.id).get(0);
        assertEquals("你好[angry]", sent.content);
        assertTrue(bobHears.get(0).contains("你好[angry]"));
        Jobs.waitFor("my message shown", () -> rows(chat).size() == 1);
        assertEquals("", input.getText().toString());

        social.send(bob.id, me.id, "TEXT", "你也好[smile]", null, 0, "bob-1");
        Jobs.waitFor("the answer shown", () -> rows(chat).size() == 2);
        assertEquals("你也好[smile]", ((TextView) row(chat, 1).findViewById(R.id.chat_left_msg_text)).getText().toString());
        Jobs.waitFor("the answer read", () -> social.unread(me.id, bob.id) == 0);
        assertTrue(bobHears.get(bobHears.size() - 1).contains("\"read\""));

        ChatMessageViewActivity again = Jobs.launch(ChatMessageViewActivity.class, chat.getIntent());
        Jobs.waitFor("the history", () -> rows(again).size() == 2);
        assertEquals("你好[angry]", rows(again).get(0).getMsg());
        assertEquals(ChatMessage.Type.OUTPUT, rows(again).get(1).getType());
    }

    /** The chat with the second user as ChatLauncher opens it, with the socket the main screen opens. */
    private ChatMessageViewActivity chatWithBob() {
        FriendManager.getInstance().connectWithAppContext();
        Jobs.waitFor("my socket", () -> social.online(me.id));
        ChatLauncher.startChat(DMGroupApp.getInstance(), bob.imId, bob.nickname, false);
        return Jobs.launch(ChatMessageViewActivity.class, shadowOf(DMGroupApp.getInstance()).getNextStartedActivity());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    @Test
    public void aVoiceNoteIsRecordedSentAndPlayed() throws IOException {
        ChatMessageViewActivity chat = chatWithBob();
        chat.findViewById(R.id.voice_toggle).performClick();
        View holdToTalk = chat.findViewById(R.id.hold_to_talk);
        assertEquals(View.VISIBLE, holdToTalk.getVisibility());
        holdToTalk.layout(0, 0, 300, 60);
        touch(holdToTalk, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recording_container).getVisibility());
        // What the microphone gave (Robolectric's recorder writes nothing).
        byte[] sound = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '};
        try (FileOutputStream out = new FileOutputStream(AudioRecorder.getInstance().stop())) {
            out.write(sound);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(holdToTalk, MotionEvent.ACTION_UP);
        Jobs.waitFor("the voice note sent", () -> social.conversation(bob.id, me.id).size() == 1);
        SocialStore.Message note = social.conversation(bob.id, me.id).get(0);
        assertEquals("VOICE", note.messageType);
        assertEquals(3, note.durationSeconds);
        assertTrue(java.util.Arrays.equals(sound, social.media(note.mediaUrl.substring(note.mediaUrl.lastIndexOf('/') + 1))));
        Jobs.waitFor("my voice note shown", () -> rows(chat).size() == 1);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.mediaUrl), new ShadowMediaPlayer.MediaInfo(2000, 100));
        social.send(bob.id, me.id, "VOICE", null, note.mediaUrl, 2, "bob-voice");
        Jobs.waitFor("the answer shown", () -> rows(chat).size() == 2);
        assertEquals("2'", ((TextView) row(chat, 1).findViewById(R.id.tv_chat_left_voice_time)).getText().toString());
        row(chat, 1).findViewById(R.id.chat_left_voice_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(rows(chat).get(1).isVoiceIsRead());
    }
}
