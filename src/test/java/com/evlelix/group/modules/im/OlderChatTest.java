/*
 * Drives the older chat screen on the Yuntongxun SDK classes and the app's SQLite message store. A
 * peer and the user both log into ECDevice in this one process, and whichever logged in last
 * sends. Messages the peer sent before sign-in must show in the chat once IMInitialized.init has
 * run. Texts and voice notes must be sent, listed and stored, and each send must replace the
 * previous countdown timer. Calls are checked both ways: an incoming call that is answered and
 * hung up, and a call to a friend made from the chat. Each test starts its own server; the @After
 * method logs out and closes the server only if one was started.
 */
package com.evlelix.group.modules.im;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.WrappedTextMessage;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.im.Service.VoipCallService;
import com.evlelix.group.modules.im.help.ChatMassageHelp;
import com.evlelix.group.modules.im.help.FileAccessor;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.SocialStore;
import com.evlelix.stubs.server.UserRecord;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older chat (ChattingMainActivity) on the Yuntongxun SDK stand-in and the SQLite store. */
@RunWith(RobolectricTestRunner.class)
public class OlderChatTest {

    /**
     * Stays null until a test starts it, which the teardown checks before closing.
     */
    private ReplacementServer server;

    @After
    public void signOutAndStopServer() throws IOException {
        DMGroupApp.getInstance().logout();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void textsAndVoiceNotesGoBothWaysAndAreListedFromTheStore() throws Exception {
        // Threads alive before anything starts, so countdowns later counts only Timer threads
        // created during this test.
        Set<Thread> timersBefore = Thread.getAllStackTraces().keySet();
        server = Jobs.startServer();
        UserRecord me = server.store().createUser("13800000031", "secret", "阿明");
        UserRecord peer = server.store().createUser("13800000032", "secret", "小红");
        DMGroupApp app = DMGroupApp.getInstance();
        // The peer, another client of the SDK, sends a text and a voice note while the user is away.
        ECDevice.login(app, peer.imId);
        peerSends(textTo(me.imId, "小红", "在吗"));
        File note = new File(app.getCacheDir(), "peer.amr");
        writeBytes(note);
        ECMessage voice = ECMessage.createECMessage(ECMessage.Type.VOICE);
        voice.setTo(me.imId);
        // The 4 in the voice body is expected to show as "4'" on row 1.
        voice.setBody(new ECVoiceMessageBody(note, 4));
        peerSends(voice);

        // The user signs in; the older chat's SDK login (IMInitialized.init) hands over what waited.
        Jobs.signIn(server, me.login, me.nickname);
        // The main looper is idled after init, so the handed-over messages are stored before the
        // chat screen opens.
        IMInitialized.getInstance().init(app);
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = Jobs.launch(MainActivity.class, new Intent(app, MainActivity.class));
        GroupUtils.startChat(main, peer.id);
        // GroupUtils.startChat need not start the chat screen at once, hence the wait for a
        // started activity before taking it.
        Jobs.waitFor("the chat screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        ChattingMainActivity chat = Jobs.next(main, ChattingMainActivity.class);
        Jobs.waitFor("the stored messages", () -> chat.dmqChatMainList.getAdapter().getCount() == 2);
        assertEquals("在吗", rowText(chat, 0, R.id.chat_from_content));
        assertEquals("4'", rowText(chat, 1, R.id.voice_receive_timeout));

        chat.postingInputCommentReplyEdittext.setText("在的");
        // Once the main looper idles, the sent text is expected as row 2, after the two received
        // rows.
        chat.postingSendcommentReplyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在的", rowText(chat, 2, R.id.chat_send_content));

        // Press to talk: the microphone's recording is a file of three seconds.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is marked mounted and given registered StatFs figures before switching
        // to press-to-talk.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        chat.forumPostingSpeakingReplyComment.performClick();
        // Released off the button: cancelled, and nothing keeps the next press from recording.
        touch(chat.pressSpeakForVoice, MotionEvent.ACTION_DOWN);
        // A y of -50 lies above the view, so this release is off the button. The state must be
        // back at RECORD_IDLE and the list no longer kept on.
        touch(chat.pressSpeakForVoice, MotionEvent.ACTION_UP, -50);
        assertEquals(ChattingMainActivity.RECORD_IDLE, chat.mRecordState);
        assertFalse(chat.dmqChatMainList.getKeepScreenOn());
        touch(chat.pressSpeakForVoice, MotionEvent.ACTION_DOWN);
        // The activity names the recording on the second press. The test writes bytes there and
        // registers 3000 ms as its duration, which the row must show as "3'".
        File recording = new File(FileAccessor.getVoicePathName(), chat.mAmrPathName);
        writeBytes(recording);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recording.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        touch(chat.pressSpeakForVoice, MotionEvent.ACTION_UP);
        // Four rows: the two received messages, the sent text and this voice note.
        Jobs.waitFor("the voice note sent", () -> chat.dmqChatMainList.getAdapter().getCount() == 4);
        assertEquals("3'", rowText(chat, 3, R.id.voice_send_timeout));
        // Each send's countdown replaces the one before: at most the last one still runs.
        long end = System.currentTimeMillis() + 1000;
        while (countdowns(timersBefore) > 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(countdowns(timersBefore) <= 1);

        // All four messages must be stored under the peer's conversation.
        long thread = ConversationSqlManager.querySessionIdForBySessionId(peer.imId);
        assertEquals(4, IMessageSqlManager.queryIMessageCursorCount(thread));
    }

    @Test
    public void aVoiceCallRingsIsAnsweredAndHungUp() throws IOException {
        server = Jobs.startServer();
        UserRecord peer = server.store().createUser("13800000042", "secret", "小红");
        UserRecord me = Jobs.signIn(server, "13800000041", "阿明");
        DMGroupApp app = DMGroupApp.getInstance();
        IMInitialized.getInstance().init(app);
        // The peer, another client of the SDK, calls the user as the chat screen's call button does.
        ECDevice.login(app, peer.imId);
        // Sent while the peer is the logged-in device, so the call comes from the peer to the
        // user, with the peer's gender label and nickname.
        ChatMassageHelp.getInstance().call(me.imId, "FEMALE", "小红");
        shadowOf(Looper.getMainLooper()).idle();

        // The call screen is built from the app's started activity intent, and the service from
        // its started service intent. The service is created but not started.
        VoIPCallActivity call = Jobs.launch(VoIPCallActivity.class, shadowOf(app).getNextStartedActivity());
        ServiceController<VoipCallService> service =
                Robolectric.buildService(VoipCallService.class, shadowOf(app).getNextStartedService()).create();
        assertEquals("小红", call.telephoneTextviewNickname.getText().toString());
        assertEquals("邀请您电话聊天", call.isCallTelephoneTextview.getText().toString());

        call.imageButtonFreeOff.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("通话中... ...", call.isCallTelephoneTextview.getText().toString());

        // Hanging up must make the service stop itself and finish the call screen. The service is
        // destroyed only after that check.
        call.imageButtonTelephoneOff.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertTrue(call.isFinishing());
        // The call's record is the newest message with the peer.
        Cursor newest = IMessageSqlManager.queryIMessageCursor(ConversationSqlManager.querySessionIdForBySessionId(peer.imId), 20, 1);
        assertTrue(newest.moveToFirst());
        assertTrue(newest.getString(newest.getColumnIndex("text")).contains("通话时长"));
        newest.close();
    }

    @Test
    public void aCallFromTheChatReachesAFriendWhoseClientIsSignedIn() throws IOException {
        server = Jobs.startServer();
        UserRecord peer = server.store().createUser("13800000052", "secret", "小红");
        UserRecord me = Jobs.signIn(server, "13800000051", "阿明");
        SocialStore.of(server.store()).makeFriends(me.id, peer.id);
        DMGroupApp app = DMGroupApp.getInstance();
        // The gender is set on the saved user before the chat opens.
        DMGroupApp.getClientUser().setGender(me.gender); // as the login answer gives it
        ECDevice.login(app, peer.imId);
        IMInitialized.getInstance().init(app);

        MainActivity main = Jobs.launch(MainActivity.class, new Intent(app, MainActivity.class));
        GroupUtils.startChat(main, peer.id);
        Jobs.waitFor("the chat screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        ChattingMainActivity chat = Jobs.next(main, ChattingMainActivity.class);
        // The call button is tapped only once the peer is in the relationship map.
        Jobs.waitFor("the friend", () -> DMGroupApp.getRelationShipMap().containsKey(peer.imId));
        chat.findViewById(R.id.forum_posting_call_reply).performClick();
        Jobs.waitFor("the call", () -> shadowOf(chat).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Two started activities are taken: the calling screen and the friend's ringing screen in
        // this process. Their order is not assumed, so each assertion checks either one.
        List<Intent> started = Arrays.asList(shadowOf(chat).getNextStartedActivity(), shadowOf(chat).getNextStartedActivity());
        // the calling screen, and the friend's client (here, in this process) rings
        assertTrue(started.stream().anyMatch(i -> i.getBooleanExtra("isVoipIn", false)));
        assertTrue(started.stream().anyMatch(i -> me.imId.equals(i.getStringExtra("com.ccp.phone.caller"))));
    }

    private static ECMessage textTo(String to, String nickname, String text) {
        // The text is wrapped with the sender's nickname in a TEXT WrappedTextMessage, serialized
        // to JSON, and sent as the body of a TXT message.
        WrappedTextMessage wrapped = new WrappedTextMessage();
        wrapped.setType(WrappedTextMessage.WrappedMessageType.TEXT);
        wrapped.setNickname(nickname);
        wrapped.setContent(text);
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo(to);
        message.setBody(new ECTextMessageBody(JSON.toJSONString(wrapped)));
        return message;
    }

    private static void peerSends(ECMessage message) {
        // Sent through the chat manager of whichever account last called ECDevice.login, with no
        // callback.
        ECDevice.getECChatManager().sendMessage(message, null);
    }

    private static void writeBytes(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a short header so the file has content; the voice durations in these tests
            // come from registered metadata, not from these bytes.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        }
    }

    /** Live java.util.Timer threads ("Timer-n") that were not in before: the chat's countdowns. */
    private static long countdowns(Set<Thread> before) {
        // Counts live threads whose name starts with "Timer-" and that were not in the earlier
        // snapshot.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).count();
    }

    private static void touch(View view, int action) {
        // A y of 1 lies just inside the view's top edge, so this touch counts as on the button.
        touch(view, action, 1);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The event is at x 1 with no meta state; the main looper is idled so the chat reacts
        // before the test goes on.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowText(ChattingMainActivity chat, int position, int id) {
        ListAdapter adapter = chat.dmqChatMainList.getAdapter();
        // The row view is built straight from the adapter with no view to reuse, so any position
        // can be read whether or not it is on screen.
        View row = adapter.getView(position, null, chat.dmqChatMainList);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
