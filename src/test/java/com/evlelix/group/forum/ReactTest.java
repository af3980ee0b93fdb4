/*
 * Robolectric tests of how a signed-in user reacts to a forum topic: likes, favourites, sharing,
 * activity sign-up, rewards, reports and the role-dependent topic menu. Each test runs against a
 * fresh ReplacementServer whose ForumStore holds one section and one topic by author, and signs in
 * a user with ForumJobs.signIn before launching screens. The tests then drive the app's activities
 * and wait for fields of the store rows or users to change. openTopic and openMenu share the step
 * of reaching the topic screen and its action menu, and actions reads that menu back as
 * TopicActionOp values.
 */
package com.evlelix.group.forum;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicActionOp;
import com.elvator.enumrate.TopicManage;
import com.elvator.enumrate.UserType;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.forum.entity.TopicType;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.main.ReportReasonDetailsActivity;
import com.evlelix.group.modules.Forum.main.TopicOperationActivity;
import com.evlelix.group.modules.Forum.mine.MyClickLikePostActivity;
import com.evlelix.group.modules.Forum.mine.ReportRecordActivity;
import com.evlelix.group.modules.Forum.mine.RewardRecordsActivity;
import com.evlelix.group.modules.Forum.plate.ReportPostActivity;
import com.evlelix.group.modules.Forum.plate.RewardActivity;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyContentActivity;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reacting to topics: likes, favourites and sharing, rewards, reports, the topic menu. */
@RunWith(RobolectricTestRunner.class)
public class ReactTest {
    /**
     * Started in setUp and closed in tearDown, so no test sees another's server or store.
     */
    private ReplacementServer server;
    private ForumStore forum;
    /**
     * The reading user; separate from author so likes, rewards and reports cross between two
     * accounts.
     */
    private UserRecord me;
    private UserRecord author;
    /**
     * The store row of the single topic created in setUp; tests change its fields directly to set
     * up cases and to read results.
     */
    private ForumStore.TopicRow topic;

    @Before
    public void setUp() throws Exception {
        server = ForumJobs.start();
        forum = ForumStore.of(server.store());
        me = ForumJobs.user(server, "13800000001", "读者");
        author = ForumJobs.user(server, "13800000002", "楼主");
        // Builds the category and section only to hang the topic on; neither is kept.
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        topic = forum.addTopic(section, author, "门机故障", "门机不关门怎么办");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Opens the topic screen for the setUp topic and returns only once the list has bound its
     * single header and shows the given row count, so callers pass the number of replies they
     * added (0 or 1 here).
     */
    private ThemeContentActivity openTopic(int rows) {
        ThemeContentActivity content = Jobs.launch(ThemeContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeContentActivity.class).putExtra("postID", topic.id));
        RecyclerView list = content.findViewById(R.id.rv_list);
        // Checking the header count as well keeps a call with rows 0 from returning before the
        // topic itself has loaded.
        ForumJobs.waitFor("the topic", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() == 1
                && ForumJobs.rows(list) == rows);
        return content;
    }

    /**
     * Taps the second toolbar icon of the topic screen and returns the TopicOperationActivity it
     * starts.
     */
    private TopicOperationActivity openMenu(ThemeContentActivity content) {
        ForumJobs.click(content.findViewById(R.id.common_toolbar_icon2));
        return Jobs.next(content, TopicOperationActivity.class);
    }

    /**
     * Collects the entity of every menu row after waiting for the rows to appear; each row must be
     * a BaseListItem or the cast throws ClassCastException.
     */
    private static List<Object> actions(TopicOperationActivity menu) {
        RecyclerView list = menu.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("menu", list, 1);
        List<Object> out = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((BaseListItem) item).getEntity());
        }
        return out;
    }

    @Test
    public void aLikedFloorIsInMyLikesAndItsAuthorSeesAndReadsIt() {
        // Adds one reply by author, so openTopic(1) below expects one row besides the header.
        ForumStore.TopicRow floor = forum.addReply(topic, author, "补充一下", 0);
        ForumJobs.signIn(server, me);
        ThemeContentActivity content = openTopic(1);
        // Position 1 is the reply, because position 0 is the topic header.
        ForumJobs.tapRow(content.findViewById(R.id.rv_list), 1);
        ThemeReplyContentActivity reply = Jobs.next(content, ThemeReplyContentActivity.class);
        ForumJobs.waitFor("the floor", () -> "补充一下".equals(((TextView) reply.findViewById(
                R.id.icon_postingcontent_theme_reply_content_textview)).getText().toString()));
        ForumJobs.click(reply.findViewById(R.id.icon_postingcontent_clicklikebutton_reply_button));
        // Reads the count back from the store row, so the like must have reached the server, not
        // only the button.
        ForumJobs.waitFor("the like", () -> forum.topic(floor.id).zan == 1);
        assertEquals(1, author.unreadZanCount);

        MyClickLikePostActivity mine = Jobs.launch(MyClickLikePostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyClickLikePostActivity.class).putExtra("type", TopicManage.mine_zan));
        ForumJobs.waitForRows("my likes", mine.findViewById(R.id.rv_list), 1);
        // The row of the liker's list names the topic the reply belongs to, not the reply text.
        assertEquals("原帖:" + topic.title, ForumJobs.rowText(mine.findViewById(R.id.rv_list), 0, R.id.content));

        ForumJobs.signIn(server, author);
        openTopic(1); // reading his topic tells the author of the unread like
        MyClickLikePostActivity likes = Jobs.launch(MyClickLikePostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyClickLikePostActivity.class).putExtra("type", TopicManage.zan_me));
        ForumJobs.waitForRows("likes of my posts", likes.findViewById(R.id.rv_list), 1);
        // Clears the unread likes by tapping this toolbar icon and confirming the dialog; the wait
        // then expects author.unreadZanCount back at 0.
        ForumJobs.click(likes.findViewById(R.id.common_toolbar_icon_2));
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("read", () -> author.unreadZanCount == 0);
    }

    @Test
    public void theMenuFavoursTheTopicAndSharesItWithAFriend() {
        ForumJobs.signIn(server, me);
        TopicOperationActivity menu = openMenu(openTopic(0));
        ForumJobs.tapMenu(menu, TopicActionOp.collection_topic);
        ForumJobs.waitFor("the favourite", () -> forum.topic(topic.id).collectCount == 1);

        ForumJobs.tapMenu(menu, TopicActionOp.share_topic);
        // getLatestDialog returns the dialog most recently shown, here the share dialog opened by
        // the tap above.
        Dialog share = ShadowDialog.getLatestDialog();
        ForumJobs.click(share.findViewById(R.id.dialog_button_share_friend));
        FriendListActivity friends = Jobs.next(menu, FriendListActivity.class);
        // getIntExtra yields the default 0 when the extra is missing, which makes the assertion
        // fail.
        assertEquals(topic.id, friends.getIntent().getIntExtra("shareTopicId", 0));
    }

    @Test
    public void anActivityTakesASignUpOnceItHasStarted() {
        topic.topicType = TopicType.ACTIVITY;
        // Start one hour (3600_000 ms) ahead and end one day (86400_000 ms) ahead put now inside
        // neither the start nor past the end.
        topic.bdate = new Date(System.currentTimeMillis() + 3600_000L);
        topic.edate = new Date(System.currentTimeMillis() + 86400_000L);
        ForumJobs.signIn(server, me);
        Button enroll = ForumJobs.row(openTopic(0).findViewById(R.id.rv_list), 0).findViewById(R.id.theme_item_btn_apply);
        ForumJobs.click(enroll);
        ForumJobs.waitFor("the refusal", () -> "报名还没开始".equals(ForumJobs.toast()));
        // Moving the start one second into the past is the only change between the refused and the
        // accepted tap on the same button.
        topic.bdate = new Date(System.currentTimeMillis() - 1000L);
        ForumJobs.click(enroll);
        ForumJobs.waitFor("the sign-up", () -> "已报名".equals(enroll.getText().toString()));

        // Reopening loads the topic again, so the button text and participant count come from the
        // server, not from the earlier tap.
        View header = ForumJobs.row(openTopic(0).findViewById(R.id.rv_list), 0);
        assertEquals("已报名", ((Button) header.findViewById(R.id.theme_item_btn_apply)).getText().toString());
        assertTrue(((TextView) header.findViewById(R.id.theme_content_info)).getText().toString().startsWith("1参与"));
    }

    @Test
    public void aRewardMovesPointsOnceAndIsInBothUsersRecords() throws InterruptedException {
        me.points = 100;
        ForumJobs.signIn(server, me);
        ThemeContentActivity content = openTopic(0);
        // The reward entry sits in the header row, position 0 of the topic list.
        ForumJobs.click(ForumJobs.row(content.findViewById(R.id.rv_list), 0).findViewById(R.id.reward_num_item));
        RewardActivity reward = Jobs.next(content, RewardActivity.class);
        ForumJobs.click(reward.findViewById(R.id.operation_publish));
        ForumJobs.waitFor("the reward", reward::isFinishing);
        // 100 before the reward minus 3 leaves 97.
        assertEquals(97, me.points);
        assertEquals(3, author.points);

        // Launched directly with the topic id, without the topic screen, to try the same reward a
        // second time.
        RewardActivity again = Jobs.launch(RewardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("postId", topic.id));
        ForumJobs.click(again.findViewById(R.id.operation_publish));
        ForumJobs.waitFor("the refusal", () -> "打赏失败：已经打赏过了".equals(ForumJobs.toast()));
        assertEquals(97, me.points);

        // Type 2 is the list the test waits on as rewards given and type 1 as rewards received;
        // each must hold exactly one entry.
        RewardRecordsActivity given = Jobs.launch(RewardRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardRecordsActivity.class).putExtra("type", 2));
        ListView givenList = given.findViewById(R.id.friend_listview);
        ForumJobs.waitFor("rewards given", () -> givenList.getAdapter() != null && givenList.getAdapter().getCount() == 1);
        ForumJobs.signIn(server, author);
        RewardRecordsActivity received = Jobs.launch(RewardRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardRecordsActivity.class).putExtra("type", 1));
        ListView receivedList = received.findViewById(R.id.friend_listview);
        ForumJobs.waitFor("rewards received", () -> receivedList.getAdapter() != null && receivedList.getAdapter().getCount() == 1);
    }

    @Test
    public void aReportIsTakenOnceAndShowsInMyReportsWithItsReason() {
        ForumJobs.signIn(server, me);
        TopicOperationActivity menu = openMenu(openTopic(0));
        ForumJobs.tapMenu(menu, TopicActionOp.report_topic);
        ReportPostActivity report = Jobs.next(menu, ReportPostActivity.class);
        ForumJobs.click(report.findViewById(R.id.operation_publish));
        ForumJobs.waitFor("the report", report::isFinishing);
        // Publishing without changing the screen still stores one report.
        assertEquals(1, forum.reports.size());

        ReportPostActivity again = Jobs.launch(ReportPostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportPostActivity.class).putExtra("postId", topic.id));
        ForumJobs.click(again.findViewById(R.id.operation_publish));
        ForumJobs.waitFor("the refusal", () -> "您已举报过该内容，不可重复举报哦".equals(ForumJobs.toast()));

        ReportRecordActivity mine = Jobs.launch(ReportRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportRecordActivity.class));
        ListView list = mine.findViewById(R.id.listview_activity_main);
        ForumJobs.waitFor("my reports", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A ListView has no child views until it is measured and laid out, so getChildAt(0) below
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        ForumJobs.click(list.getChildAt(0));
        ReportReasonDetailsActivity details = Jobs.next(mine, ReportReasonDetailsActivity.class);
        assertTrue(((TextView) details.findViewById(R.id.activity_report_textview1)).getText().toString()
                .contains("发布无意义刷屏信息"));
    }

    @Test
    public void theMenuOffersEachUserTheActionsOfHisRole() {
        ForumJobs.signIn(server, me);
        List<Object> reader = actions(openMenu(openTopic(0)));
        assertTrue(reader.contains(TopicActionOp.report_topic));
        assertFalse(reader.contains(TopicActionOp.edit));
        assertFalse(reader.contains(TopicActionOp.delete_topic));

        ForumJobs.signIn(server, author);
        List<Object> poster = actions(openMenu(openTopic(0)));
        assertTrue(poster.contains(TopicActionOp.edit));
        assertFalse(poster.contains(TopicActionOp.report_topic));

        // The admin is made here and not in setUp, because only this test needs him.
        UserRecord admin = ForumJobs.user(server, "13800000009", "管理员");
        admin.ut = UserType.ADMIN;
        ForumJobs.signIn(server, admin);
        List<Object> manager = actions(openMenu(openTopic(0)));
        assertTrue(manager.contains(TopicActionOp.delete_topic));
        assertTrue(manager.contains(TopicActionOp.merge_topic));
    }
}
