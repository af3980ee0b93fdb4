/*
 * Checks the Me tab for a signed-in member and for a visitor. For a member, the logged-in block is
 * shown and the login prompt and forum-manager block are hidden. Each entry must start its own
 * screen, and the invite entry must carry the member's group id, which is checked only after the
 * profile loaded from the server is held in the app. For a visitor saved straight into the app
 * without signing in, the login entry is shown, the member's block and old topics are hidden, and
 * the login entry starts LoginActivity.
 */
package com.evlelix.group.mainview;

import android.app.Activity;
import android.view.View;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.modules.Forum.mine.SubscriberPlateManagerActivity;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.AboutActivity;
import com.evlelix.group.modules.mainview.activity.ActionLogActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.activity.TopicManageActivity;
import com.evlelix.group.modules.mainview.activity.TopicOldActivity;
import com.evlelix.group.modules.mainview.fragment.PersonCenterFragment;
import com.evlelix.group.modules.personalcenter.AllSettingActivity;
import com.evlelix.group.modules.personalcenter.account.AccountActivity;
import com.evlelix.group.modules.personalcenter.profile.InviteFriendActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 4: the Me page's entries for a member, each opening its screen; a visitor gets the login entry only. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Jobs.end(server);
    }

    /**
     * Clicks the entry found in the page view and asserts that the main activity started the given
     * screen.
     */
    private static void opens(MainActivity main, View page, int entry, Class<? extends Activity> screen) {
        Jobs.click(page.findViewById(entry));
        Jobs.startedFrom(main, screen);
    }

    @Test
    public void aMembersEntriesOpenTheirScreens() {
        UserRecord me = Jobs.signIn(server, "13900000008", "Member");
        MainActivity main = Jobs.mainScreen();
        View page = Jobs.tab(main, 3, PersonCenterFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_op_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.login_to_view).getVisibility());
        // The member is created with no special user type, so the forum-manager block stays
        // hidden.
        assertEquals(View.GONE, page.findViewById(R.id.layout_forum_manager).getVisibility());

        // the profile the page loaded from the server
        Jobs.waitFor("profile", () -> DMGroupApp.getClientUser().getUser().getGroupid() == me.groupid);
        Jobs.click(page.findViewById(R.id.person_invite_friend));
        // The group id travels as a string extra holding the numeric id of the server's user
        // record.
        assertEquals(String.valueOf(me.groupid), Jobs.startedFrom(main, InviteFriendActivity.class).getStringExtra("GroupId"));
        // Each call opens one entry and checks its screen before the next, so a wrong target shows
        // up at the entry that caused it.
        opens(main, page, R.id.layout_profile, PersonalProfileActivity.class);
        opens(main, page, R.id.layout_account, AccountActivity.class);
        opens(main, page, R.id.topic_manage, TopicManageActivity.class);
        opens(main, page, R.id.subscriber_plate_manager, SubscriberPlateManagerActivity.class);
        opens(main, page, R.id.action_log_layout, ActionLogActivity.class);
        opens(main, page, R.id.old_topic_to_view, TopicOldActivity.class);
        opens(main, page, R.id.layout_settings, AllSettingActivity.class);
        opens(main, page, R.id.about_layout, AboutActivity.class);
    }

    @Test
    public void aVisitorIsOfferedTheLoginInsteadOfTheMembersEntries() {
        // The visitor is saved directly as the client user; no server sign-in takes place.
        ClientUser visitor = new ClientUser();
        visitor.setVisitor(true);
        DMGroupApp.saveClientUser(visitor);
        MainActivity main = Jobs.mainScreen();
        View page = Jobs.tab(main, 3, PersonCenterFragment.class).getView();
        assertEquals(View.GONE, page.findViewById(R.id.login_op_view).getVisibility());
        // Old topics are hidden for a visitor as well as the member's block.
        assertEquals(View.GONE, page.findViewById(R.id.old_topic_to_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_to_view).getVisibility());
        opens(main, page, R.id.login_to_view, LoginActivity.class);
    }
}
