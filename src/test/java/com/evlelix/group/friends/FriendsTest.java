package com.evlelix.group.friends;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvator.enumrate.Relationship;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.SocialStore;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Friends: the list, finding users, requests, profiles, remarks; with two users on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private ReplacementServer server;
    private SocialStore social;
    private UserRecord me;
    private UserRecord bob;

    @Before
    public void setUp() throws IOException {
        server = Jobs.startServer();
        social = SocialStore.of(server.store());
        me = Jobs.signIn(server, "13800000001", "阿甲");
        bob = server.store().createUser("13800000002", "secret", "阿乙");
        Jobs.freshChat();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.rv_list);
    }

    /** The rows of a list screen (its adapter counts an empty view as an item). */
    static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return String.valueOf(((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText());
    }

    /** Presses the left (confirming) button of the dialog shown last. */
    static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFriendListShowsFriendsSearchesThemAndDeletesOne() {
        UserRecord carol = server.store().createUser("13800000003", "secret", "阿丙");
        social.makeFriends(me.id, bob.id);
        social.makeFriends(me.id, carol.id);

        MainActivity main = Jobs.launch(MainActivity.class, new Intent().putExtra("open_message_tab", true));
        main.findViewById(R.id.layout_friend_mine).performClick();
        FriendListActivity friends = Jobs.next(main, FriendListActivity.class);
        RecyclerView list = list(friends);
        Jobs.waitFor("two friends", () -> rows(list) == 2);
        assertEquals("2", ((TextView) friends.findViewById(R.id.forumPostingCount)).getText().toString());

        ((TextView) friends.findViewById(R.id.forumPostingEdittext)).setText("丙");
        friends.findViewById(R.id.forumPostingPostImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(list));
        assertEquals("阿丙", rowText(list, 0, R.id.postInfo));

        list.getLayoutManager().findViewByPosition(0).performLongClick();
        confirm();
        Jobs.waitFor("the friend deleted", () -> !social.areFriends(me.id, carol.id));
        assertEquals(0, rows(list));
        assertEquals(null, social.relation(carol.id, me.id, Relationship.FRIEND));
    }
}
