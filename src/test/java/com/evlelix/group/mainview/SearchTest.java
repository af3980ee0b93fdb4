/*
 * Exercises topic search opened from the main screen, against a fresh ReplacementServer per test.
 * The keyword must match topic titles and contents but leave out deleted topics. Tapping a result
 * must pass that topic's id to the content screen. The keyword is then kept as search history, and
 * a history row re-runs the search. A second test checks that an empty keyword stops at a toast
 * and starts nothing.
 */
package com.evlelix.group.mainview;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.activity.SearchActivity;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: topic search from the main screen: by words in titles and contents, its history kept, a result opening its topic. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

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
     * Shared by both tests and by the history check: clicks the main screen's search view and
     * returns the SearchActivity it started.
     */
    private static SearchActivity openSearch(MainActivity main) {
        Jobs.click(main.findViewById(R.id.searchView));
        return Jobs.next(main, SearchActivity.class);
    }

    @Test
    public void wordsFindTopicsByTitleAndContentAreKeptAndAResultOpensItsTopic() {
        UserRecord me = Jobs.signIn(server, "13900000009", "Cook");
        ForumStore forum = server.forum();
        ForumStore.SectionRow kitchen = forum.addSection(null, "Kitchen", "");
        forum.addTopic(kitchen, me, "Rice cooker tips", "steam it");
        forum.addTopic(kitchen, me, "Bread", "with rice flour");
        forum.addTopic(kitchen, me, "Noodles", "hand made");
        // "Old rice" contains the word but is marked self-deleted, and "Noodles" has no "rice" at
        // all. That leaves Bread (match in content) and Rice cooker tips (match in title), so two
        // result rows.
        forum.addTopic(kitchen, me, "Old rice", "gone").deleteType = com.elvator.enumrate.TopicDeleteType.SELF_DELETE;

        MainActivity main = Jobs.mainScreen();
        SearchActivity search = openSearch(main);
        ((EditText) search.findViewById(R.id.edittext_keyword)).setText("rice");
        Jobs.click(search.findViewById(R.id.textview_searchedit_searchbutton));
        TopicActivity results = Jobs.next(search, TopicActivity.class);
        RecyclerView list = results.findViewById(R.id.rv_list);
        Jobs.waitFor("results", () -> Jobs.rows(list).size() == 2);
        List<String> titles = new ArrayList<>();
        for (Object topic : Jobs.rows(list)) {
            titles.add(((Topic) topic).getTitle());
        }
        // The test fixes no result order: it compares the count and then checks containment, so
        // either order passes.
        assertEquals(Arrays.asList("Bread", "Rice cooker tips").size(), titles.size());
        assertEquals(true, titles.containsAll(Arrays.asList("Bread", "Rice cooker tips")));
        Jobs.click(Jobs.row(list, 0));
        // The first row's topic id must arrive at ThemeContentActivity as the "postID" extra; 0 is
        // only the default for a missing extra and cannot match a real id.
        assertEquals(((Topic) Jobs.rows(list).get(0)).getId(),
                Jobs.startedFrom(results, ThemeContentActivity.class).getIntExtra("postID", 0));

        // A new search screen from the same main screen must show "rice" as its first history row.
        // Tapping that row must fill the keyword box and start a new result screen.
        SearchActivity again = openSearch(main);
        RecyclerView history = again.findViewById(R.id.rv_list);
        assertEquals("rice", Jobs.text(Jobs.row(history, 0), R.id.tv_item));
        Jobs.click(Jobs.row(history, 0));
        assertEquals("rice", ((EditText) again.findViewById(R.id.edittext_keyword)).getText().toString());
        Jobs.startedFrom(again, TopicActivity.class);
    }

    @Test
    public void anEmptyQueryIsCaughtBeforeSearching() {
        Jobs.signIn(server, "13900000010", "Cook");
        SearchActivity search = openSearch(Jobs.mainScreen());
        // The keyword box is left empty, so the button must show the empty-input toast and start
        // no activity.
        Jobs.click(search.findViewById(R.id.textview_searchedit_searchbutton));
        assertEquals("输入内容不可为空~", Jobs.toast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
