/*
 * Seeds one signed-in user's blacklist, shield, mute, report and rewards in both directions, opens
 * the action log from the Me tab, and checks that each of six list screens shows exactly one
 * matching row. rowsOf finds an entry by its title, taps it, waits until the opened screen shows
 * rows and returns their texts. shownRows searches the opened window's view tree depth-first for
 * the first RecyclerView or ListView that holds rows and flattens each row into its text. Each
 * test starts and ends its own server.
 */
package com.evlelix.group.mainview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elvator.enumrate.Relationship;
import com.elvator.enumrate.UserType;
import com.elvator.forum.entity.TopicReason;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.mine.BlacklistManageActivity;
import com.evlelix.group.modules.Forum.mine.ForbiddenFriendRecordActivity;
import com.evlelix.group.modules.Forum.mine.QueryforbiddenActivity;
import com.evlelix.group.modules.Forum.mine.ReportRecordActivity;
import com.evlelix.group.modules.Forum.mine.RewardRecordsActivity;
import com.evlelix.group.modules.mainview.activity.ActionLogActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.fragment.PersonCenterFragment;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the action log (from the Me page) and its lists: blacklist, mutes, shielded users, reports, rewards given and received. */
@RunWith(RobolectricTestRunner.class)
public class ActionLogTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Jobs.end(server);
    }

    /** Opens the log's entry with the text; the texts of the rows its list shows. */
    private static List<String> rowsOf(ActionLogActivity log, String entry, Class<? extends Activity> screen) {
        RecyclerView entries = log.findViewById(R.id.rv_list);
        for (int i = 0; i < Jobs.rows(entries).size(); i++) {
            View row = Jobs.row(entries, i);
            if (entry.equals(Jobs.text(row, R.id.title))) {
                Jobs.click(row);
                Activity opened = Jobs.next(log, screen);
                // The lists fill after server answers, so rows are read only once the opened
                // window shows any.
                Jobs.waitFor(entry, () -> !shownRows(opened.getWindow().getDecorView()).isEmpty());
                // The rows are read again after the wait rather than reusing what the wait
                // computed.
                return shownRows(opened.getWindow().getDecorView());
            }
        }
        // A missing entry fails with its title instead of returning an empty list that would only
        // break a later size check.
        throw new AssertionError("no entry " + entry);
    }

    /** The texts of each row of the first list (RecyclerView or ListView) that has rows. */
    private static List<String> shownRows(View root) {
        List<String> rows = new ArrayList<>();
        // An empty or adapterless RecyclerView is not chosen here; being a ViewGroup, it falls to
        // the last branch and its children are searched instead.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                && !Jobs.rows((RecyclerView) root).isEmpty()) {
            for (int i = 0; i < Jobs.rows((RecyclerView) root).size(); i++) {
                rows.add(Jobs.texts(Jobs.row((RecyclerView) root, i)));
            }
        } else if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListAdapter adapter = ((ListView) root).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Negative view types are the ones Android uses for ignored items and for the
                // header and footer rows of a wrapped adapter, so those rows are skipped.
                if (adapter.getItemViewType(i) >= 0) {
                    rows.add(Jobs.texts(adapter.getView(i, null, (ListView) root)));
                }
            }
        } else if (root instanceof ViewGroup) {
            // The loop stops at the first child whose subtree yields rows, so when a screen has
            // several lists, the earliest one in child order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount() && rows.isEmpty(); i++) {
                rows = shownRows(((ViewGroup) root).getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void eachListShowsTheUsersRecords() {
        UserRecord me = Jobs.signIn(server, "13900000012", "Me");
        UserRecord troll = server.store().createUser("13900000013", "x", "Troll");
        UserRecord fan = server.store().createUser("13900000014", "x", "Fan");
        UserRecord moderator = server.store().createUser("13900000015", "x", "Mod");
        // The muting user is a moderator, which the mute row is expected to state at its start.
        moderator.ut = UserType.MODERATOR;
        // Troll is blacklisted and Fan is shielded, so each of those two lists should hold one row
        // naming that user.
        com.evlelix.stubs.server.SocialStore.of(server.store()).addRelation(me.id, troll.id, Relationship.BLACKLIST);
        com.evlelix.stubs.server.SocialStore.of(server.store()).addRelation(me.id, fan.id, Relationship.FORBIDDEN);
        ForumStore forum = server.forum();
        ForumStore.SectionRow chat = forum.addSection(null, "Chat", "");
        ForumStore.TopicRow mine = forum.addTopic(chat, me, "My guide", "text");
        ForumStore.TopicRow theirs = forum.addTopic(chat, troll, "Bad post", "text");
        // A three-day mute in Chat given by the moderator; the mute row must show that day count.
        forum.mute(me, chat.id, 3, TopicReason.values()[0], "too loud", moderator);
        // The report targets Troll's post, so the report row must name Troll and the text of the
        // same reason.
        forum.report(me, theirs, TopicReason.values()[0], "spam");
        forum.reward(fan, mine, 5);
        forum.reward(me, theirs, 2);

        MainActivity main = Jobs.mainScreen();
        Jobs.click(Jobs.tab(main, 3, PersonCenterFragment.class).getView().findViewById(R.id.action_log_layout));
        ActionLogActivity log = Jobs.next(main, ActionLogActivity.class);

        // Each rowsOf call opens a fresh screen from the same log activity, so the six lists are
        // checked one after another.
        List<String> blacklist = rowsOf(log, "我的黑名单", BlacklistManageActivity.class);
        assertEquals(1, blacklist.size());
        assertTrue(blacklist.get(0), blacklist.get(0).contains("Troll"));
        List<String> shielded = rowsOf(log, "我的屏蔽记录", ForbiddenFriendRecordActivity.class);
        assertEquals(1, shielded.size());
        assertTrue(shielded.get(0), shielded.get(0).contains("Fan"));
        List<String> mutes = rowsOf(log, "我的禁言记录", QueryforbiddenActivity.class);
        assertEquals(1, mutes.size());
        assertTrue(mutes.get(0), mutes.get(0).startsWith("被版主禁言") && mutes.get(0).contains("3天"));
        List<String> reports = rowsOf(log, "我的举报记录", ReportRecordActivity.class);
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("Troll")
                && reports.get(0).contains(TopicReason.values()[0].getDescription()));
        List<String> received = rowsOf(log, "我收到的打赏记录", RewardRecordsActivity.class);
        assertEquals(1, received.size());
        assertTrue(received.get(0), received.get(0).contains("Fan") && received.get(0).contains("My guide"));
        List<String> given = rowsOf(log, "我给出的打赏记录", RewardRecordsActivity.class);
        assertEquals(1, given.size());
        assertTrue(given.get(0), given.get(0).contains("Troll") && given.get(0).contains("Bad post"));
    }
}
