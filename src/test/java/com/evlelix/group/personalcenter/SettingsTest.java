/*
 * Toggles each settings switch once through the screens reached from the Me page and checks where
 * the new value lands. Push and privacy values go to options stored on the server for the user,
 * the concise topic mode goes to AppPrefs, and the message notify switch goes to the
 * per_profile_message SPUtils store. Each test starts its own server in try-with-resources, so the
 * tests share no fields. The second test seeds a blacklist relation and removes it from the
 * blacklist screen.
 */
package com.evlelix.group.personalcenter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.elvator.enumrate.Relationship;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.AllSettingActivity;
import com.evlelix.group.modules.personalcenter.BlackListManagementActivity;
import com.evlelix.group.modules.personalcenter.PrivacySettingsActivity;
import com.evlelix.group.modules.personalcenter.PushMessageSettingsActivity;
import com.evlelix.group.modules.personalcenter.SystemNotifySettingsActivity;
import com.evlelix.group.modules.personalcenter.SystemSettingsActivity;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.SocialStore;
import com.evlelix.stubs.server.Store;
import com.evlelix.stubs.server.UserRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.personalcenter.Centre.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: push and privacy switches are kept on the server; system and notification ones on the device. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Scans the user's stored options for the key and returns its content, or null if that key was
     * never saved; the tests wait on a non-null value as the sign that the request reached the
     * server.
     */
    private static String option(ReplacementServer server, UserRecord user, String key) {
        for (Store.Option option : server.store().options(user.id)) {
            if (option.optionKey.equals(key)) {
                return option.content;
            }
        }
        return null;
    }

    @Test
    public void switchesPushPrivacySystemAndNotificationSettings() throws Exception {
        try (ReplacementServer server = Jobs.startServer()) {
            UserRecord user = Jobs.signIn(server, "13800000005", "Tuner");
            MainActivity main = Centre.mainOn(Centre.ME_PAGE);
            click(main, R.id.layout_settings);
            AllSettingActivity settings = Jobs.next(main, AllSettingActivity.class);

            click(settings, R.id.show_push_layout);
            PushMessageSettingsActivity push = Jobs.next(settings, PushMessageSettingsActivity.class);
            // Read before the click so the test holds whatever the default is; afterwards the
            // server should hold the opposite as the string true or false.
            boolean systemPush = DMGroupApp.getInstance().isSettingEnabled("AllowSystemPush");
            click(push, R.id.layout_system_push);
            Jobs.waitFor("the push setting saved", () -> option(server, user, "AllowSystemPush") != null);
            assertEquals(String.valueOf(!systemPush), option(server, user, "AllowSystemPush"));
            // The client's own copy flips as well once the response has been handled.
            Jobs.waitFor("the push setting kept", () -> DMGroupApp.getInstance().isSettingEnabled("AllowSystemPush") != systemPush);

            click(settings, R.id.setting_privacy);
            PrivacySettingsActivity privacy = Jobs.next(settings, PrivacySettingsActivity.class);
            boolean share = DMGroupApp.getInstance().isSettingEnabled("ShareLocalPosition");
            click(privacy, R.id.layout_share_position);
            Jobs.waitFor("the privacy setting saved", () -> option(server, user, "ShareLocalPosition") != null);
            assertEquals(String.valueOf(!share), option(server, user, "ShareLocalPosition"));

            click(settings, R.id.setting_system_ui);
            SystemSettingsActivity system = Jobs.next(settings, SystemSettingsActivity.class);
            boolean concise = AppPrefs.getInstance().getBoolean("CONCISE_TOPIC_MODE", false);
            click(system, R.id.concise_topic_mode);
            // Kept on the device only, so the new value can be read at once, without a wait.
            assertNotEquals(concise, AppPrefs.getInstance().getBoolean("CONCISE_TOPIC_MODE", false));

            click(settings, R.id.setting_system_message);
            SystemNotifySettingsActivity notify = Jobs.next(settings, SystemNotifySettingsActivity.class);
            boolean sound = SPUtils.getInstance("per_profile_message").getBoolean("layoutMessageNotifyImage", false);
            click(notify, R.id.layout_message_notify);
            // The stored value is compared only after the notify screen has been left through back
            // and the looper has run.
            notify.onBackPressed();
            Centre.idle();
            assertNotEquals(sound, SPUtils.getInstance("per_profile_message").getBoolean("layoutMessageNotifyImage", false));

            // dark mode rebuilds the screens; back from the rebuilt settings opens the main screen and leaves
            click(system, R.id.activity_night_model);
            // Turning on night mode starts a new SystemSettingsActivity from the old one.
            SystemSettingsActivity rebuilt = Jobs.next(system, SystemSettingsActivity.class);
            rebuilt.onBackPressed();
            // Back from the rebuilt screen starts MainActivity and finishes the rebuilt screen.
            assertEquals(MainActivity.class.getName(), shadowOf(rebuilt).getNextStartedActivity().getComponent().getClassName());
            assertTrue(rebuilt.isFinishing());
        }
    }

    @Test
    public void theBlacklistListsABlockedUserAndTakesThemOff() throws Exception {
        try (ReplacementServer server = Jobs.startServer()) {
            UserRecord user = Jobs.signIn(server, "13800000006", "Keeper");
            UserRecord pest = server.store().createUser("13800000007", "secret", "Pest");
            // Relations live in a SocialStore over the same store, so the blacklist screen sees
            // the seeded row.
            SocialStore social = SocialStore.of(server.store());
            social.addRelation(user.id, pest.id, Relationship.BLACKLIST);
            MainActivity main = Centre.mainOn(Centre.ME_PAGE);
            click(main, R.id.layout_settings);
            AllSettingActivity settings = Jobs.next(main, AllSettingActivity.class);
            click(settings, R.id.setting_privacy);
            PrivacySettingsActivity privacy = Jobs.next(settings, PrivacySettingsActivity.class);
            click(privacy, R.id.layout_manage_black_list);
            BlackListManagementActivity blacklist = Jobs.next(privacy, BlackListManagementActivity.class);

            ListView list = blacklist.findViewById(R.id.listview_activity3_main);
            // One child means the single blocked user is listed.
            Jobs.waitFor("the blocked user listed", () -> list.getChildCount() == 1);
            View row = list.getChildAt(0);
            assertEquals("Pest", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
            // The row's divider_line view carries the remove action, and clicking it removes both
            // the row and the server relation.
            row.findViewById(R.id.divider_line).performClick();
            Jobs.waitFor("the row removed", () -> list.getChildCount() == 0);
            assertNull(social.relation(user.id, pest.id, Relationship.BLACKLIST));
        }
    }
}
