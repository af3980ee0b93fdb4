/*
 * Checks two entries of the person-center tab against a fresh ReplacementServer per test. Topic
 * management lists ten entries, and its favourites entry opens only the topics the user marked
 * with FAVOUR. The old-topics entry lists the user's own old topics, newest year first. A year
 * picked from the toolbar then narrows the list and names that year in the title. Old topics get
 * fixed dates from dayOf so the year filter has known data.
 */
package com.evlelix.group.mainview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvator.enumrate.TopicAction;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicOld;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.mine.MyFollowPostingActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.activity.TopicManageActivity;
import com.evlelix.group.modules.mainview.activity.TopicOldActivity;
import com.evlelix.group.modules.mainview.fragment.PersonCenterFragment;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** Job 8: topic management (an entry opening the user's favourites) and the user's old topics, by year. */
@RunWith(RobolectricTestRunner.class)
public class TopicManageTest {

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
     * Builds noon on 1 March of the given year in the default time zone. That is far from a year
     * boundary, so a shift of a few hours cannot move it into another year. Milliseconds keep
     * their current value because Calendar.set leaves them alone.
     */
    private static Date dayOf(int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, Calendar.MARCH, 1, 12, 0, 0);
        return c.getTime();
    }

    @Test
    public void manageEntriesOpenTheUsersListsAndOldTopicsFilterByYear() {
        UserRecord me = Jobs.signIn(server, "13900000016", "Writer");
        UserRecord other = server.store().createUser("13900000017", "x", "Other");
        ForumStore forum = server.forum();
        ForumStore.SectionRow chat = forum.addSection(null, "Chat", "");
        // Only "Kept for later" gets the FAVOUR action from the signed-in user; "Not kept" is the
        // contrast, so the favourites list should hold one row.
        forum.act(me, forum.addTopic(chat, other, "Kept for later", "text"), TopicAction.FAVOUR.name());
        forum.addTopic(chat, other, "Not kept", "text");
        forum.addOldTopic(chat, me, "From 2018", "old", dayOf(2018));
        forum.addOldTopic(chat, me, "From 2020", "older", dayOf(2020));
        // The signed-in user owns the 2018 and 2020 old topics; "Not mine" belongs to the other
        // user. So the default list shows two rows with 2020 first, and the 2018 filter leaves
        // one.
        forum.addOldTopic(chat, other, "Not mine", "old", dayOf(2020));

        MainActivity main = Jobs.mainScreen();
        View me2 = Jobs.tab(main, 3, PersonCenterFragment.class).getView();
        Jobs.click(me2.findViewById(R.id.topic_manage));
        TopicManageActivity manage = Jobs.next(main, TopicManageActivity.class);
        RecyclerView entries = manage.findViewById(R.id.rv_list);
        // Ten entries are expected, with the favourites entry at row 1 by its text; tapping it
        // must open MyFollowPostingActivity.
        assertEquals(10, Jobs.rows(entries).size());
        assertEquals("我收藏的帖", Jobs.text(Jobs.row(entries, 1), R.id.title));
        Jobs.click(Jobs.row(entries, 1));
        MyFollowPostingActivity favourites = Jobs.next(manage, MyFollowPostingActivity.class);
        RecyclerView kept = favourites.findViewById(R.id.rv_list);
        Jobs.waitFor("favourites", () -> Jobs.rows(kept).size() == 1);
        assertEquals("Kept for later", ((Topic) Jobs.rows(kept).get(0)).getTitle());

        // Clicked on the person-center view captured earlier, so the old-topics screen is started
        // from the main activity again.
        Jobs.click(me2.findViewById(R.id.old_topic_to_view));
        TopicOldActivity old = Jobs.next(main, TopicOldActivity.class);
        RecyclerView list = old.findViewById(R.id.rv_list);
        Jobs.waitFor("old topics", () -> Jobs.rows(list).size() == 2);
        assertEquals("From 2020", ((TopicOld) Jobs.rows(list).get(0)).getTitle());
        // The toolbar's more button offers years; picking 2018 must reload the list with one row
        // and put the year into the toolbar title.
        Jobs.click(old.findViewById(R.id.iv_toolbar_more));
        Jobs.pick("2018");
        Jobs.waitFor("2018", () -> Jobs.rows(list).size() == 1);
        assertEquals("From 2018", ((TopicOld) Jobs.rows(list).get(0)).getTitle());
        assertEquals("我2018的老帖子", Jobs.text(old.getWindow().getDecorView(), R.id.tv_toolbar_title));
    }
}
