/*
 * Tests the messages tab: the conversation list with its order and unread counts, the badges on
 * the page's entries, the periodic refreshes, search, and the screens each entry opens. The page's
 * timers run on RxJava's computation scheduler. setUp replaces it through RxJavaHooks with
 * lockedClock, a wrapper around a TestScheduler, so the test moves time only through advance.
 * advance takes the clock's monitor, and so do the wrapper's schedule and now. tearDown ends the
 * server and resets the hooks so later tests get the real schedulers. The single test seeds
 * friends, messages, interactions, mails and a push message before the main screen opens.
 */
package com.evlelix.group.mainview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.modules.im.activity.ChatMessageViewActivity;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.fragment.MessageFragment;
import com.evlelix.group.modules.personalcenter.InteractionMessagesActivity;
import com.evlelix.group.modules.personalcenter.PushMessagesActivity;
import com.evlelix.group.modules.personalcenter.mails.MailsActivity;
import com.evlelix.group.modules.personalcenter.push.PushMessageDatabase;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.SocialStore;
import com.evlelix.stubs.server.UserRecord;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the messages page lists the conversations, counts what is unread on its entries and
 * badges, refreshes on its timers, and each entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesPageTest {

    private ReplacementServer server;
    /** The page's timers run on the computation scheduler: here on this clock. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The clock's queue is not thread-safe, and the two timers subscribe on two io threads at once
     * (one timer was lost): each use of the clock holds its lock.
     */
    private final Scheduler lockedClock = new Scheduler() {
        @Override
        public Worker createWorker() {
            // Each worker handed out wraps a fresh worker of the test clock; the wrapper only adds
            // locking around it.
            Worker worker = clock.createWorker();
            return new Worker() {
                @Override
                public Subscription schedule(Action0 action) {
                    // The lock is the clock itself, the same monitor advance holds, so scheduling
                    // never interleaves with moving time.
                    synchronized (clock) {
                        return worker.schedule(action);
                    }
                }

                @Override
                public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                    synchronized (clock) {
                        return worker.schedule(action, delay, unit);
                    }
                }

                @Override
                public long now() {
                    synchronized (clock) {
                        return worker.now();
                    }
                }

                @Override
                public void unsubscribe() {
                    worker.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }
            };
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        // Every request for the computation scheduler now gets lockedClock, and the default passed
        // in is ignored.
        RxJavaHooks.setOnComputationScheduler(scheduler -> lockedClock);
    }

    @After
    public void tearDown() throws Exception {
        Jobs.end(server);
        RxJavaHooks.reset();
    }

    private void advance(long seconds) {
        synchronized (clock) {
            // Actions that fall due run on the calling thread during advanceTimeBy while the lock
            // is held.
            clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        }
    }

    private static String badge(View parent, int id) {
        View badge = parent.findViewById(id);
        // A hidden badge yields an empty string, so a stale text in a hidden view never counts as
        // a count.
        return badge.getVisibility() == View.VISIBLE ? Jobs.text(parent, id) : "";
    }

    @Test
    public void conversationsAndUnreadCountsShowRefreshAndOpenTheirScreens() throws Exception {
        UserRecord me = Jobs.signIn(server, "13900000004", "Me");
        UserRecord alice = server.store().createUser("13900000005", "x", "Alice");
        UserRecord bob = server.store().createUser("13900000006", "x", "Bob");
        UserRecord carol = server.store().createUser("13900000007", "x", "Carol");
        SocialStore social = SocialStore.of(server.store());
        // a friend request reaches its target as a message too: Carol's conversation is the oldest
        social.apply(carol.id, me.id, "let us be friends", UserFriendApplicantSource.ONLINE_SEARCHES);
        // Alice is a friend who sends two messages, so her conversation should lead with the
        // latest text and an unread count of 2.
        social.makeFriends(me.id, alice.id);
        // An outgoing message still creates Bob's conversation, giving three in all together with
        // Alice and Carol.
        social.send(me.id, bob.id, "TEXT", "hello bob", null, 0, null);
        social.send(alice.id, me.id, "TEXT", "hi", null, 0, null);
        social.send(alice.id, me.id, "TEXT", "are you there?", null, 0, null);
        ForumStore forum = server.forum();
        ForumStore.TopicRow topic = forum.addTopic(forum.addSection(null, "Chat", ""), me, "my topic", "text");
        // Two interactions on my topic, a reply and a like, should produce the unread interaction
        // count of 2.
        server.store().personal().addInteraction(me, alice, "REPLY", topic.id, topic.title, 0, 1, "nice", 0);
        server.store().personal().addInteraction(me, bob, "LIKE", topic.id, topic.title, 0, 0, null, 0);
        // The unread mail count is set on the server's user record, and the mail badge should show
        // 3.
        me.unreadMailCount = 3;
        // The push message goes straight into the local database, not through the server, and the
        // push badge should show 1.
        PushMessageDatabase.getInstance().insert(new UMessage(new JSONObject(
                "{body: {title: 'Notice', text: 'the forum moves', ticker: 'SYSTEM'}}")));

        MainActivity main = Jobs.mainScreen();
        // The friend-request badge is on the main window and is checked before switching to the
        // messages tab.
        Jobs.waitFor("friend requests", () -> "1".equals(badge(main.getWindow().getDecorView(), R.id.friend_count)));
        MessageFragment page = Jobs.tab(main, 2, MessageFragment.class);
        // Advancing by zero runs the timer actions already due at the current time without moving
        // the clock.
        advance(0);
        Jobs.settle();
        View view = page.getView();
        RecyclerView list = view.findViewById(R.id.rv_list);
        Jobs.waitFor("conversations", () -> Jobs.rows(list).size() == 3);
        View first = Jobs.row(list, 0);
        assertEquals("Alice", Jobs.text(first, R.id.tvTitle));
        assertEquals("are you there?", Jobs.text(first, R.id.tvMessage));
        assertEquals("2", Jobs.text(first, R.id.tvTopicCount));
        assertEquals("Bob", Jobs.text(Jobs.row(list, 1), R.id.tvTitle));
        // Carol's friend request is the one pending application shown on the page's badge.
        assertEquals("1", badge(view, R.id.friend_application_count));
        // the timers subscribe on an io thread, which may come after the trigger above, and a
        // tick whose request fails waits for the next period: the clock moves on while waiting
        Jobs.waitFor("unread counts", () -> {
            // Each poll moves the clock 15 s and then checks the interaction badge again.
            advance(15);
            return "2".equals(badge(view, R.id.unread_interaction_hint));
        });
        assertEquals("3", badge(view, R.id.unread_mails_hint));
        assertEquals("1", badge(view, R.id.unread_push_msg_hint));

        // the conversations reload every 5 s
        UserRecord dave = server.store().createUser("13900000008", "x", "Dave");
        social.send(dave.id, me.id, "TEXT", "hello from dave", null, 0, null);
        // a tick that comes while the last reload is still loading is skipped, so the clock moves
        // on while waiting
        Jobs.waitFor("new conversation", () -> {
            // Each poll moves the clock 5 s, the reload period named above.
            advance(5);
            return Jobs.rows(list).size() == 4;
        });
        // Dave's message is the newest, so his conversation goes to the top.
        assertEquals("Dave", ((IMConversation) Jobs.rows(list).get(0)).getNickName());

        ((EditText) view.findViewById(R.id.posting_edittext)).setText("bob");
        Jobs.click(view.findViewById(R.id.posting_edittext_imageview1));
        // Searching for "bob" narrows the list to Bob's conversation alone.
        assertEquals(1, Jobs.rows(list).size());

        Jobs.click(Jobs.row(list, 0));
        // Row 0 is now Bob's conversation, and the chat screen gets his IM id in the imid extra.
        assertEquals(bob.imId, Jobs.startedFrom(main, ChatMessageViewActivity.class).getStringExtra("imid"));
        Jobs.click(view.findViewById(R.id.layout_friend_mine));
        Jobs.startedFrom(main, FriendListActivity.class);
        Jobs.click(view.findViewById(R.id.layout_interaction_mine));
        Jobs.startedFrom(main, InteractionMessagesActivity.class);
        Jobs.click(view.findViewById(R.id.layout_mail_mine));
        Jobs.startedFrom(main, MailsActivity.class);
        Jobs.click(view.findViewById(R.id.layout_push_mine));
        Jobs.startedFrom(main, PushMessagesActivity.class);
    }
}
