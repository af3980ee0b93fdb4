/*
 * Checks the main screen's own controls: the title bar text set by each tab, the more button shown
 * only on the home tab, the more menu's choice of order or filter for the home list with its
 * counts text, and the post button's review notice. title reads the toolbar's title view from the
 * whole window. The first test seeds two topics that rank in opposite orders by reply date and by
 * creation date. The second sets the forum to examine new topics, so the post button shows a
 * notice before NewThemePostActivity starts.
 */
package com.evlelix.group.mainview;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.plate.NewThemePostActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.fragment.GroupListFragment;
import com.evlelix.group.modules.mainview.fragment.HomeFragment;
import com.evlelix.group.modules.mainview.fragment.MessageFragment;
import com.evlelix.group.modules.mainview.fragment.PersonCenterFragment;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 10: the main screen's own controls: the tabs and the title bar they set, "more" choosing
 * what the home list shows (with its counts), and the post button's review notice.
 */
@RunWith(RobolectricTestRunner.class)
public class MainControlsTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Jobs.end(server);
    }

    private static String title(MainActivity main) {
        // The lookup uses the support design library's title id, not the app's own R, and searches
        // the whole window.
        return Jobs.text(main.getWindow().getDecorView(), android.support.design.R.id.title);
    }

    @Test
    public void tabsSetTheTitleBarAndMoreChoosesWhatTheHomeListShows() {
        UserRecord me = Jobs.signIn(server, "13900000019", "Reader");
        ForumStore forum = server.forum();
        ForumStore.SectionRow chat = forum.addSection(null, "Chat", "");
        // This topic was created at 1 s after the epoch but replied to now, so it leads when
        // ordered by reply and trails when ordered by creation.
        ForumStore.TopicRow old = forum.addTopic(chat, me, "Answered lately", "text");
        old.cdate = new Date(1000L);
        old.rdate = new Date();
        // Only the topic posted today is essence, so the essence filter should keep one row out of
        // two.
        forum.addTopic(chat, me, "Posted today", "text").essence = true;

        MainActivity main = Jobs.mainScreen();
        RecyclerView list = Jobs.tab(main, 0, HomeFragment.class).getView().findViewById(R.id.rv_list);
        Jobs.waitFor("home list", () -> Jobs.rows(list).size() == 2);
        // The home tab starts in latest-reply mode, as the title shows.
        assertEquals("最新回复", title(main));
        // The counts text updates apart from the list, so it is waited for separately.
        Jobs.waitFor("counts", () -> "1/2".equals(Jobs.text(main.getWindow().getDecorView(), R.id.show_count)));
        assertEquals("Answered lately", ((Topic) Jobs.rows(list).get(0)).getTitle());

        Jobs.tab(main, 1, GroupListFragment.class);
        assertEquals("版块", title(main));
        // The more button is hidden on the other tabs and returns when home is shown again.
        assertEquals(View.GONE, main.findViewById(R.id.more_btn).getVisibility());
        Jobs.tab(main, 2, MessageFragment.class);
        assertEquals("消息", title(main));
        Jobs.tab(main, 3, PersonCenterFragment.class);
        assertEquals("我的", title(main));
        Jobs.tab(main, 0, HomeFragment.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.more_btn).getVisibility());

        Jobs.click(main.findViewById(R.id.more_btn));
        // Jobs.pick chooses an item from the menu that the more button opened.
        Jobs.pick("最新发表");
        assertEquals("最新发表", title(main));
        // Ordered by creation date, the topic posted today now comes first.
        Jobs.waitFor("newest first", () -> Jobs.rows(list).size() == 2
                && "Posted today".equals(((Topic) Jobs.rows(list).get(0)).getTitle()));
        Jobs.click(main.findViewById(R.id.more_btn));
        Jobs.pick("精华帖");
        Jobs.waitFor("essence only", () -> Jobs.rows(list).size() == 1);
        assertEquals("精华帖", title(main));
        // Once the list is filtered to the essence topic, the counts text reads 1/1.
        Jobs.waitFor("counts", () -> "1/1".equals(Jobs.text(main.getWindow().getDecorView(), R.id.show_count)));
    }

    @Test
    public void duringReviewHoursThePostButtonTellsSoBeforeTheNewTopic() {
        Jobs.signIn(server, "13900000020", "Poster");
        // With this flag the server answers the post button's check so that the notice is shown.
        server.forum().examineNewTopics = true;
        MainActivity main = Jobs.mainScreen();
        Jobs.click(main.findViewById(R.id.forumSubjectLayout));
        // the request's progress dialog shows first; the notice follows the server's answer
        Jobs.waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null
                && Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("审核"));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(Jobs.texts(notice.getWindow().getDecorView()).contains("审核"));
        // The left button dismisses the notice and leads on to the new-topic screen.
        Jobs.click(notice.findViewById(R.id.dialog_button_left));
        Jobs.startedFrom(main, NewThemePostActivity.class);
    }
}
