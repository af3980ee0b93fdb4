/*
 * Checks the main screen's post button under Robolectric, for a signed-in user and for a visitor.
 * The signed-in user reaches the new-topic screen, opens the section picker and must see only the
 * sections open to posting. The chosen section's title must then appear on the post screen. A
 * visitor instead gets a dialog whose left button starts the login screen. Each test starts its
 * own ReplacementServer in setUp and ends it in tearDown, so the sections one test adds never
 * reach the other.
 */
package com.evlelix.group.mainview;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionType;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.modules.Forum.plate.NewThemePostActivity;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.activity.SectionActivity;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: the main screen's post button leads to the new topic, whose section is picked among
 * those open to posting; a visitor is asked to log in instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PostSectionTest {

    /**
     * Started before each test and ended after it; the sections and the signed-in user the tests
     * create are held by it.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Jobs.end(server);
    }

    @Test
    public void aNewTopicsSectionIsPickedAmongThoseOpenToPosting() {
        Jobs.signIn(server, "13900000018", "Poster");
        ForumStore forum = server.forum();
        // Of the six sections added, only Chat and Jobs carry none of postForbidden, custom,
        // recycle or the HOT type. The picker is therefore expected to show exactly those two, in
        // the order they were added.
        forum.addSection(null, "Notices", "read only").postForbidden = true;
        forum.addSection(null, "Chat", "talk");
        forum.addSection(null, "Mine", "custom").custom = true;
        forum.addSection(null, "Bin", "recycled").recycle = true;
        forum.addSection(null, "Hot", "hot topics").type = SectionType.HOT;
        forum.addSection(null, "Jobs", "work");

        MainActivity main = Jobs.mainScreen();
        Jobs.click(main.findViewById(R.id.forumSubjectLayout));
        NewThemePostActivity post = Jobs.nextOnceStarted(main, NewThemePostActivity.class);
        Jobs.click(post.findViewById(R.id.new_select_plate_view));
        SectionActivity pick = Jobs.next(post, SectionActivity.class);
        RecyclerView list = pick.findViewById(R.id.rv_list);
        // The picker's rows come from the server, so the test waits for two rows before reading
        // them; reading at once could see an empty list.
        Jobs.waitFor("sections", () -> Jobs.rows(list).size() == 2);
        assertEquals("Chat", ((Section) Jobs.rows(list).get(0)).getTitle());
        assertEquals("Jobs", ((Section) Jobs.rows(list).get(1)).getTitle());

        // Picking row 1 (Jobs) must finish the picker and put its title into the post screen's
        // section label.
        Jobs.click(Jobs.row(list, 1));
        assertTrue(pick.isFinishing());
        assertEquals("Jobs", Jobs.text(post.getWindow().getDecorView(), R.id.new_select_plate_name));
    }

    @Test
    public void aVisitorIsAskedToLogInBeforePosting() {
        // The visitor user is saved before the main screen opens, so the post button takes the
        // visitor path instead of opening NewThemePostActivity.
        ClientUser visitor = new ClientUser();
        visitor.setVisitor(true);
        DMGroupApp.saveClientUser(visitor);
        MainActivity main = Jobs.mainScreen();
        Jobs.click(main.findViewById(R.id.forumSubjectLayout));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The left button of the latest dialog is expected to start LoginActivity from the main
        // screen.
        Jobs.click(ask.findViewById(R.id.dialog_button_left));
        Jobs.startedFrom(main, LoginActivity.class);
    }
}
