/*
 * Signs in against a ReplacementServer, grants storage and location, opens the main screen, then
 * injects a push broadcast and checks the notification it produces, where tapping that
 * notification leads, and the system badge on the push messages screen. A second test starts
 * HUAWEIHmsMessageService directly with a token event and reads the token back from the
 * "PushState" preferences. The @After method signs out and closes any server, so no session or
 * server carries into the next test.
 */
package com.evlelix.group.push;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.NotificationHelper;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.PushMessagesActivity;
import com.evlelix.group.modules.push.OEMPush.HUAWEIHmsMessageService;
import com.evlelix.stubs.server.ReplacementServer;
import com.huawei.hms.push.HmsMessageService;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push: a message arrives, is kept in the local push store and shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ReplacementServer server;

    @After
    public void signOutAndStopServer() throws IOException {
        DMGroupApp.getInstance().logout();
        // The HMS token test never starts a server, and JUnit makes a fresh instance per test, so
        // the field is null there.
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void aPushIsKeptAndNotifiedAndItsTapOpensTheMessagesTab() throws IOException {
        server = Jobs.startServer();
        Jobs.signIn(server, "13800000001", "阿明");
        DMGroupApp app = DMGroupApp.getInstance();
        // Storage and location were allowed: the main screen, at the app's start, starts push.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Jobs.mainScreen();

        // setPackage limits delivery to this app's receivers. The JSON body carries the title and
        // text the notification must show, plus a ticker of SYSTEM.
        app.sendBroadcast(new Intent(PushAgent.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushAgent.EXTRA_MESSAGE,
                        "{\"body\":{\"title\":\"版规更新\",\"text\":\"请阅读新版版规\",\"ticker\":\"SYSTEM\"}}"));
        // Runs the receiver and anything it posts to the main thread before the notification
        // manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(NotificationHelper.getInstance().getNotificationManager()).getAllNotifications();
        // Exactly one notification is expected, so a duplicate post from the same message would
        // fail here.
        assertEquals(1, shown.size());
        assertEquals("版规更新", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("请阅读新版版规", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent unwraps the Intent held by the notification's PendingIntent, and
        // MainActivity is launched with it as a tap would.
        MainActivity main = Jobs.launch(MainActivity.class, shadowOf(shown.get(0).contentIntent).getSavedIntent());
        // The tap must land on page index 2 of the main view pager.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        main.findViewById(R.id.layout_push_mine).performClick();
        PushMessagesActivity pushes = Jobs.next(main, PushMessagesActivity.class);
        // The one SYSTEM-ticker push must be counted on the system badge, so the message was
        // stored and not only shown.
        assertEquals("1", ((TextView) pushes.findViewById(R.id.badge_push_system)).getText().toString());
    }

    @Test
    public void aNewHmsTokenIsRecordedOutsideTheMainProcess() {
        Intent event = new Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
                .putExtra(HmsMessageService.EXTRA_TOKEN, "hms-token-1");
        // create() runs onCreate, then startCommand(0, 1) runs onStartCommand with the token event
        // as its intent, flags 0 and start id 1.
        Robolectric.buildService(HUAWEIHmsMessageService.class, event).create().startCommand(0, 1);

        assertEquals("hms-token-1", DMGroupApp.getInstance()
                .getSharedPreferences("PushState", Context.MODE_PRIVATE).getString("token", null));
    }
}
