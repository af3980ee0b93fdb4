/*
 * Checks the sections tab of the main screen and a section's topic screen against a fresh
 * ReplacementServer per test. The tab must list the server's sections with their description and
 * subscriber count. Tapping one must open its topics with the section title in the toolbar. The
 * toolbar menu's subscribe and unsubscribe entries must each change the server's subscription row
 * for the signed-in user. The menu helper finds an entry by its text, because the entry text
 * differs between the subscribed and unsubscribed states.
 */
package com.evlelix.group.mainview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.fragment.GroupListFragment;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the sections page lists the server's sections; a section opens its topics, where the user subscribes and unsubscribes. */
@RunWith(RobolectricTestRunner.class)
public class SectionsPageTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Jobs.end(server);
    }

    /** Taps the toolbar's more button and then the menu entry with the text. */
    private static void menu(TopicActivity screen, String entry) {
        Jobs.click(screen.findViewById(R.id.iv_toolbar_more));
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        RecyclerView items = popup.getContentView().findViewById(R.id.list_view);
        // Scans the popup's rows for the first whose text1 matches and clicks only that one. If no
        // row matches, an AssertionError naming the entry is thrown instead of clicking nothing.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View row = Jobs.row(items, i);
            if (entry.equals(Jobs.text(row, R.id.text1))) {
                Jobs.click(row);
                Jobs.settle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    @Test
    public void sectionsAreListedAndOneOpensItsTopicsWhereTheUserSubscribesAndUnsubscribes() {
        UserRecord me = Jobs.signIn(server, "13900000002", "Member");
        UserRecord other = server.store().createUser("13900000003", "x", "Other");
        ForumStore forum = server.forum();
        // Chat belongs to the Life category, Jobs to none. The other user subscribes to Jobs and
        // posts the one topic in Chat, so the signed-in user starts with no subscription.
        ForumStore.SectionRow chat = forum.addSection(forum.addCategory("Life"), "Chat", "talk about anything");
        ForumStore.SectionRow jobs = forum.addSection(null, "Jobs", "find work");
        forum.subscribe(other, jobs, false);
        forum.addTopic(chat, other, "hello there", "first");

        MainActivity main = Jobs.mainScreen();
        GroupListFragment page = Jobs.tab(main, 1, GroupListFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        // Sections load from the server, so the rows are read only after two have appeared.
        Jobs.waitFor("sections", () -> Jobs.rows(list).size() == 2);
        assertEquals("Chat", Jobs.text(Jobs.row(list, 0), R.id.item_section_title));
        assertEquals("find work", Jobs.text(Jobs.row(list, 1), R.id.item_desc));
        // The "1" is the other user's subscription to Jobs made above.
        assertEquals("1", Jobs.text(Jobs.row(list, 1), R.id.item_count));

        Jobs.click(Jobs.row(list, 0));
        TopicActivity topics = Jobs.next(main, TopicActivity.class);
        RecyclerView topicList = topics.findViewById(R.id.rv_list);
        Jobs.waitFor("topics", () -> Jobs.rows(topicList).size() == 1);
        assertEquals("hello there", ((Topic) Jobs.rows(topicList).get(0)).getTitle());
        // The toolbar title of the topic screen is the opened section's title.
        assertEquals("Chat", Jobs.text(topics.getWindow().getDecorView(), R.id.tv_toolbar_title));

        // Subscribing is checked against the server: the subscription row for this user and Chat
        // must exist after the first entry and be null after the second.
        menu(topics, "订阅版块");
        Jobs.waitFor("subscribed", () -> forum.subscriptionOf(me.id, chat.id) != null);
        menu(topics, "取消订阅版块");
        Jobs.waitFor("unsubscribed", () -> forum.subscriptionOf(me.id, chat.id) == null);
    }
}
