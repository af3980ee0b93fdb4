/*
 * Drives the app's broadcast receivers by sending the broadcasts the platform or SDKs would, then
 * checking the side effect. One test plays a track through AudioPlayer and sends a ringing
 * phone-state broadcast. Another sends IMMESSAGE_ACTION twice and reads the activities started. A
 * third sends a chat message through ECDevice and checks that YuntxNotifyReceiver.NotifyService
 * was started with it. Each check idles the main looper first, because the receivers' work runs
 * there.
 */
package com.evlelix.group.receivers;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.im.activity.ChatMessageViewActivity;
import com.evlelix.group.modules.im.help.YuntxNotifyReceiver;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receivers the manifest registers: a ringing phone pauses playback; a message tap opens its screen; the
 * older chat's SDK delivers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void aRingingPhonePausesPlayback() {
        String url = "http://media.example/lesson.mp3";
        // Registers a 60,000 ms duration and a 0 ms preparation delay for this URL, so
        // ShadowMediaPlayer can prepare it without any network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AudioPlayer player = AudioPlayer.getInstance();
        player.setPlaylist(Collections.singletonList(new AudioPlayer.Track("第一课", url)), 0).playCurrent();
        // Lets preparation and the start of playback run before isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // Sent without a package, as the platform's phone-state broadcast is, so it reaches the
        // receiver the manifest registers.
        DMGroupApp.getInstance().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(player.isPlaying());
        // Frees the player obtained from getInstance once the check is done.
        player.release();
    }

    @Test
    public void aMessageTapOpensItsChatAndTypeMinus1000TheMainScreen() {
        DMGroupApp app = DMGroupApp.getInstance();
        // With an imid, the receiver must open ChatMessageViewActivity and pass that imid on.
        app.sendBroadcast(new Intent("IMMESSAGE_ACTION").setPackage(app.getPackageName())
                .putExtra("imid", "dmgroup_12").putExtra("name", "小红"));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the oldest recorded start off the queue, so the later check
        // sees only what the second broadcast started.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatMessageViewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("dmgroup_12", chat.getStringExtra("imid"));

        // This broadcast carries no imid, only type -1000, and must open MainActivity instead of a
        // chat.
        app.sendBroadcast(new Intent("IMMESSAGE_ACTION").setPackage(app.getPackageName()).putExtra("type", -1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMessageForTheOlderChatReachesItsNotifyService() {
        DMGroupApp app = DMGroupApp.getInstance();
        // No chat listener is set (the older chat is not started), so the SDK delivers to the app's receiver.
        ECDevice.setOnChatReceiveListener(null);
        // Signs in as the sender, sends with a null callback, and then signs in as the recipient
        // so the SDK has someone to deliver the queued message to.
        ECDevice.login(app, "dmgroup_902");
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo("dmgroup_901");
        message.setBody(new ECTextMessageBody("晚上见"));
        ECDevice.getECChatManager().sendMessage(message, null);
        ECDevice.login(app, "dmgroup_901");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(YuntxNotifyReceiver.NotifyService.class.getName(), started.getComponent().getClassName());
        ECMessage delivered = started.getParcelableExtra("sdk_im_message");
        // On the receiving side, the session id is the sender's account.
        assertEquals("dmgroup_902", delivered.getSessionId());
        assertEquals("晚上见", ((ECTextMessageBody) delivered.getBody()).getMessage());
    }
}
