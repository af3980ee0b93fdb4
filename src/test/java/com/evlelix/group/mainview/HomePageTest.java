/*
 * Seeds 25 topics with increasing reply dates and one advert, then checks the home tab: the
 * banner, a first page of 20 rows, loading of the second page, a reload by tapping the tab again,
 * and that tapping a topic starts ThemeContentActivity with its id. The single test runs against
 * its own server, which tearDown ends.
 */
package com.evlelix.group.mainview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.fragment.HomeFragment;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the home page's advert banner and topic list (newest reply first, paged), reloaded from its tab. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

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
    public void homeShowsAdvertsAndTopicsPagesOnRefreshesAndOpensATopic() {
        UserRecord me = Jobs.signIn(server, "13900000001", "Reader");
        ForumStore forum = server.forum();
        ForumStore.SectionRow section = forum.addSection(null, "Chat", "everything");
        for (int i = 1; i <= 25; i++) {
            // Topic i gets a reply date i seconds after the epoch, so topic 25 has the latest
            // reply and leads the list, and topic 1 comes last.
            forum.addTopic(section, me, "topic " + i, "text " + i).rdate = new Date(i * 1000L);
        }
        // The advert title carries HTML bold tags; the banner is expected to show only the text.
        forum.addAdvert("<b>Spring sale</b>", 0, 1);

        MainActivity main = Jobs.mainScreen();
        HomeFragment home = Jobs.tab(main, 0, HomeFragment.class);
        RecyclerView banner = home.getView().findViewById(R.id.bannerList);
        Jobs.waitFor("adverts", () -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Spring sale", Jobs.text(Jobs.row(banner, 0), R.id.title));

        RecyclerView list = home.getView().findViewById(R.id.rv_list);
        // The first load stops at 20 rows, which is the page size the paging check below relies
        // on.
        Jobs.waitFor("first page", () -> Jobs.rows(list).size() == 20);
        assertEquals("topic 25", ((Topic) Jobs.rows(list).get(0)).getTitle());
        // Binding row 19, the last row of the first page, is what makes the list fetch the rest:
        // 20 + 5 = 25 rows.
        Jobs.row(list, 19);
        Jobs.waitFor("second page", () -> Jobs.rows(list).size() == 25);
        assertEquals("topic 1", ((Topic) Jobs.rows(list).get(24)).getTitle());

        // the home list has no pull (its swipe layout stays disabled): tapping its tab again reloads it
        forum.addTopic(section, me, "fresh", "new one");
        Jobs.tab(main, 0, HomeFragment.class);
        // The reload goes back to a single page of 20 rows, with the new topic first, rather than
        // appending to the 25 already shown.
        Jobs.waitFor("refresh", () -> Jobs.rows(list).size() == 20 && "fresh".equals(((Topic) Jobs.rows(list).get(0)).getTitle()));

        Jobs.click(Jobs.row(list, 0));
        // The tap's effect is read as the intent the main activity started.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeContentActivity.class.getName(), opened.getComponent().getClassName());
        // The topic id travels in the postID extra and must match the tapped row's topic.
        assertEquals(((Topic) Jobs.rows(list).get(0)).getId(), opened.getIntExtra("postID", 0));
    }
}
