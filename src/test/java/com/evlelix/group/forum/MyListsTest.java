/*
 * Checks the signed-in user's personal forum lists and relation lists against rows seeded straight
 * into the stub server's forum and social stores. setUp creates two users and one section and
 * signs in as me. Each test seeds rows, opens one screen through open with its type or flag extra,
 * and waits for the expected row count. Where a test taps an action, it then waits for the store
 * to reflect the change.
 */
package com.evlelix.group.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.elvator.enumrate.Relationship;
import com.elvator.enumrate.TopicManage;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.mine.BlacklistManageActivity;
import com.evlelix.group.modules.Forum.mine.ForbiddenFriendRecordActivity;
import com.evlelix.group.modules.Forum.mine.ForumMyPostingActivity;
import com.evlelix.group.modules.Forum.mine.MyDiscussActivity;
import com.evlelix.group.modules.Forum.mine.MyFollowPostingActivity;
import com.evlelix.group.modules.Forum.mine.MyQueryReplyActivity;
import com.evlelix.group.modules.Forum.mine.MyVisitPostActivity;
import com.evlelix.group.modules.Forum.mine.UserReplyPostingActivity;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.SocialStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My forum lists (topics, replies, favourites, friends' topics, visits) and my relations. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    private ReplacementServer server;
    private ForumStore forum;
    private UserRecord me;
    private UserRecord other;
    private ForumStore.SectionRow section;

    @Before
    public void setUp() throws Exception {
        server = ForumJobs.start();
        forum = ForumStore.of(server.store());
        me = ForumJobs.user(server, "13800000001", "我");
        other = ForumJobs.user(server, "13800000002", "圈友");
        section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        ForumJobs.signIn(server, me);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Sets the activity class on the caller's intent, so a test only has to supply extras. The
     * intent passed in is changed and then launched.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Jobs.launch(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void myTopicsAndAnotherUsersReplies() {
        // Only the first topic is mine. The exact count check after the wait fails if the other
        // user's topic also shows up.
        forum.addTopic(section, me, "我的帖子", "内容");
        ForumStore.TopicRow his = forum.addTopic(section, other, "他的帖子", "内容");
        forum.addReply(his, other, "他的回复", 0);
        ForumMyPostingActivity mine = open(ForumMyPostingActivity.class, new Intent());
        RecyclerView rows = mine.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("my topics", rows, 1);
        assertEquals(1, ForumJobs.rows(rows));
        assertEquals("我的帖子", ForumJobs.rowText(rows, 0, R.id.topic_title));

        // Opened with the other user's uid, this screen must list his one reply.
        UserReplyPostingActivity replies = open(UserReplyPostingActivity.class, new Intent().putExtra("uid", other.id));
        ForumJobs.waitForRows("his replies", replies.findViewById(R.id.rv_list), 1);
    }

    @Test
    public void myRepliesNameWhomTheyAnswer() {
        forum.addReply(forum.addTopic(section, other, "他的帖子", "内容"), me, "我的回复", 0);
        MyQueryReplyActivity replies = open(MyQueryReplyActivity.class, new Intent().putExtra("type", TopicManage.mine_reply));
        ListView list = replies.findViewById(R.id.friend_listview);
        ForumJobs.waitFor("my replies", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row must combine the name of the topic's author with my reply text, which is how a
        // reply names whom it answers.
        assertTrue(Jobs.shows(replies, "回复给圈友：我的回复"));
    }

    @Test
    public void repliesToMeAreListedAndMarkedRead() {
        ForumStore.TopicRow mine = forum.addTopic(section, me, "我的帖子", "内容");
        forum.addReply(mine, other, "回复你", 0);
        // The unread counter is set here so the mark-read action has something to clear. After
        // confirming, it must drop to 0 and the reply's topicRead flag must be set.
        me.unreadReplyCount = 1;
        MyQueryReplyActivity replies = open(MyQueryReplyActivity.class, new Intent().putExtra("type", TopicManage.reply_me));
        ListView list = replies.findViewById(R.id.friend_listview);
        ForumJobs.waitFor("replies to me", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 1
                && "我的帖子".equals(((com.elvator.forum.entity.Topic) list.getAdapter().getItem(0)).getTitle()));
        ForumJobs.click(replies.findViewById(R.id.common_toolbar_icon2));
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("read", () -> me.unreadReplyCount == 0);
        assertTrue(forum.repliesOf(mine.id).get(0).topicRead);
    }

    @Test
    public void myFavouritesAndMyFriendsTopics() {
        ForumStore.TopicRow favourite = forum.addTopic(section, other, "收藏的帖", "内容");
        // A favourite is an ActionRow with action FAVOUR that ties my uid to the topic's id. It is
        // added to the store directly.
        ForumStore.ActionRow action = new ForumStore.ActionRow();
        action.uid = me.id;
        action.tid = favourite.id;
        action.action = "FAVOUR";
        forum.actions.add(action);
        MyFollowPostingActivity favourites = open(MyFollowPostingActivity.class,
                new Intent().putExtra("type", TopicManage.mine_collection));
        ForumJobs.waitForRows("my favourites", favourites.findViewById(R.id.rv_list), 1);

        // After the friendship is added, a stranger's topic is posted. The friends list must still
        // hold exactly one row, the friend's topic.
        SocialStore.of(server.store()).addRelation(me.id, other.id, Relationship.FRIEND);
        forum.addTopic(section, ForumJobs.user(server, "13800000003", "陌生人"), "陌生人的帖", "内容");
        MyFollowPostingActivity friends = open(MyFollowPostingActivity.class,
                new Intent().putExtra("type", TopicManage.mine_friend));
        RecyclerView rows = friends.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("my friends' topics", rows, 1);
        assertEquals(1, ForumJobs.rows(rows));
    }

    @Test
    public void theDiscussionsIJoinedAreListedAndSearched() {
        ForumStore.SectionRow discussions = forum.addSection(forum.addCategory("话题"), "话题讨论", "聊聊");
        discussions.gambit = true;
        forum.addReply(forum.addTopic(discussions, other, "电梯安全", "内容"), me, "我来说说", 0);
        forum.addTopic(discussions, me, "维保经验", "内容");
        forum.addTopic(discussions, other, "没参与的", "内容");
        forum.addReply(forum.addTopic(section, other, "普通帖", "内容"), me, "普通回复", 0);
        MyDiscussActivity joined = open(MyDiscussActivity.class, new Intent().putExtra("MY_JOIN_DISCUSS", true));
        ListView list = joined.findViewById(R.id.friend_listview);
        ForumJobs.waitFor("joined discussions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ((EditText) joined.findViewById(R.id.posting_edittext)).setText("安全");
        ForumJobs.click(joined.findViewById(R.id.posting_edittext_imageview1));
        ForumJobs.waitFor("the search", () -> list.getAdapter().getCount() == 1
                && "电梯安全".equals(((com.elvator.forum.entity.Topic) list.getAdapter().getItem(0)).getTitle()));
    }

    @Test
    public void aVisitedTopicIsInMyHistoryUntilICleanIt() {
        ForumStore.TopicRow topic = forum.addTopic(section, other, "看过的帖", "内容");
        // Opening the topic through the shared helper is what produces the visit that the history
        // list must show. Clearing the history must then leave no action rows at all.
        ModerationTest.openTopic(topic);
        MyVisitPostActivity history = open(MyVisitPostActivity.class, new Intent().putExtra("action", "VISIT"));
        ListView list = history.findViewById(R.id.posting_listview);
        ForumJobs.waitFor("my history", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        ForumJobs.click(history.findViewById(R.id.common_toolbar_icon2));
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("the cleared history", () -> forum.actions.isEmpty());
    }

    @Test
    public void myBlacklistAndMyBlockedUsersCanBeUndone() {
        // A BLACKLIST relation seeds the blacklist. Tapping the row's delete button and confirming
        // must remove every relation of mine.
        SocialStore.of(server.store()).addRelation(me.id, other.id, Relationship.BLACKLIST);
        BlacklistManageActivity blacklist = open(BlacklistManageActivity.class, new Intent());
        RecyclerView rows = blacklist.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("my blacklist", rows, 1);
        ForumJobs.click(ForumJobs.row(rows, 0).findViewById(R.id.delete_btn));
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("the removal", () -> SocialStore.of(server.store()).relationsOf(me.id).isEmpty());

        // A FORBIDDEN relation feeds the blocked-users list. Unlike the blacklist, no confirmation
        // dialog is awaited after its button is tapped.
        SocialStore.of(server.store()).addRelation(me.id, other.id, Relationship.FORBIDDEN);
        ForbiddenFriendRecordActivity blocked = open(ForbiddenFriendRecordActivity.class, new Intent());
        ListView list = blocked.findViewById(R.id.listview_activity3_main);
        ForumJobs.waitFor("my blocked users", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The list is laid out first so that it has a child row whose button can be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        ForumJobs.click(list.getChildAt(0).findViewById(R.id.forbidden_button));
        ForumJobs.waitFor("the unblocking", () -> SocialStore.of(server.store()).relationsOf(me.id).isEmpty());
    }
}
