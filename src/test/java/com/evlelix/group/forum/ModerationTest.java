/*
 * Runs the forum's moderator screens under Robolectric against a stub server, and checks each
 * result on the server's forum rows rather than on the screens alone. setUp builds one category
 * and one section, makes the moderator user that section's moderator, and adds one topic by the
 * author; tearDown closes the server. Each test signs a user in, launches screens by intent or
 * taps its way to them through openTopic and openMenu, confirms the dialogs those taps raise, and
 * waits for a store field to change. MyListsTest reuses openTopic, so it is static.
 */
package com.evlelix.group.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicActionOp;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.TopicReason;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.main.ForbiddenReasonActivity;
import com.evlelix.group.modules.Forum.main.TopicOperationActivity;
import com.evlelix.group.modules.Forum.main.TranspantPostActivity;
import com.evlelix.group.modules.Forum.mine.QueryforbiddenActivity;
import com.evlelix.group.modules.Forum.moderator.DeletePostManageActivity;
import com.evlelix.group.modules.Forum.moderator.DeleteReasonActivity;
import com.evlelix.group.modules.Forum.moderator.ExamineManageActivity;
import com.evlelix.group.modules.Forum.moderator.ExamineReasonActivity;
import com.evlelix.group.modules.Forum.moderator.ForbiddenDetailsActivity;
import com.evlelix.group.modules.Forum.moderator.ForbiddenManageActivity;
import com.evlelix.group.modules.Forum.moderator.ForbiddenSettingActivity;
import com.evlelix.group.modules.Forum.moderator.TopManageActivity;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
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
import org.robolectric.Shadows;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Moderating topics: deleting, top and essence, examination, moving, mutes. */
@RunWith(RobolectricTestRunner.class)
public class ModerationTest {
    /**
     * setUp assigns a new server from ForumJobs.start() for every test. The forum field wraps that
     * server's store, and every seeded row and awaited condition goes through it.
     */
    private ReplacementServer server;
    private ForumStore forum;
    private UserRecord moderator;
    private UserRecord author;
    private ForumStore.SectionRow section;
    private ForumStore.TopicRow topic;

    @Before
    public void setUp() throws Exception {
        server = ForumJobs.start();
        forum = ForumStore.of(server.store());
        moderator = ForumJobs.user(server, "13800000003", "版主");
        author = ForumJobs.user(server, "13800000002", "楼主");
        section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        // This assignment is what makes the moderator the one allowed to act on the section's
        // topics. The refusal test signs in a third user instead and expects the action to be
        // turned down.
        section.moderatorId = moderator.id;
        topic = forum.addTopic(section, author, "门机故障", "门机不关门怎么办");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Launches the topic screen with the row's id as postID. It returns once the list's adapter
     * reports one header layout, which the tests treat as the topic having loaded.
     */
    static ThemeContentActivity openTopic(ForumStore.TopicRow topic) {
        ThemeContentActivity content = Jobs.launch(ThemeContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeContentActivity.class).putExtra("postID", topic.id));
        RecyclerView list = content.findViewById(R.id.rv_list);
        ForumJobs.waitFor("the topic", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() == 1);
        return content;
    }

    /**
     * The second toolbar icon on the topic screen starts the operation menu. Jobs.next hands back
     * that started screen so a test can tap one of its TopicActionOp entries.
     */
    static TopicOperationActivity openMenu(ForumStore.TopicRow topic) {
        ThemeContentActivity content = openTopic(topic);
        ForumJobs.click(content.findViewById(R.id.common_toolbar_icon2));
        return Jobs.next(content, TopicOperationActivity.class);
    }

    /** Picks the row of a single-choice list, as a tap does. */
    static void choose(ListView list, int position) {
        // The row view comes from the adapter with no recycled view passed in, so this works on a
        // list that has never been laid out. The position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aModeratorDeletesATopicWithAReasonAndRestoresItFromTheDeletedTopics() {
        ForumJobs.signIn(server, moderator);
        TopicOperationActivity menu = openMenu(topic);
        ForumJobs.tapMenu(menu, TopicActionOp.delete_topic);
        DeleteReasonActivity delete = Jobs.next(menu, DeleteReasonActivity.class);
        // Row 0 of the reason list is the reason whose text the assertion below expects to find
        // stored on the topic.
        choose(delete.findViewById(R.id.forbidden_manage_setting_reason), 0);
        ForumJobs.click(delete.findViewById(R.id.btn_submit));
        // Submitting raises a confirmation dialog. The deletion is only awaited after that dialog
        // has been confirmed.
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("the deletion", () -> topic.deleteType == TopicDeleteType.MODER_DELETE);
        assertEquals("发布无意义刷屏信息", topic.deleteReason);

        // The deleted-topics screen is launched directly with the section's id and title. The one
        // deleted topic must be its only row before that row's restore button is tapped.
        DeletePostManageActivity deleted = Jobs.launch(DeletePostManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeletePostManageActivity.class)
                        .putExtra("plateId", section.id).putExtra("plateTitle", section.title));
        RecyclerView rows = deleted.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("deleted topics", rows, 1);
        ForumJobs.click(ForumJobs.row(rows, 0).findViewById(R.id.restore_btn));
        ForumJobs.confirmDialog();
        // A restore succeeds when the same row returns from MODER_DELETE to NORMAL.
        ForumJobs.waitFor("the restore", () -> topic.deleteType == TopicDeleteType.NORMAL);
    }

    @Test
    public void theNextDeletedTopicIsRestoredWhileTheFirstIsAnswered() throws InterruptedException {
        ForumStore.TopicRow other = forum.addTopic(section, author, "曳引机异响", "怎么处理");
        // Both topics are marked deleted straight in the store, without the delete flow, so the
        // screen opens with two rows to restore.
        topic.deleteType = TopicDeleteType.MODER_DELETE;
        other.deleteType = TopicDeleteType.MODER_DELETE;
        ForumJobs.signIn(server, moderator);
        DeletePostManageActivity deleted = Jobs.launch(DeletePostManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeletePostManageActivity.class)
                        .putExtra("plateId", section.id).putExtra("plateTitle", section.title));
        RecyclerView rows = deleted.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("deleted topics", rows, 2);
        // The two restore buttons are tapped so that the second tap comes before the first restore
        // is answered, as the test name puts it. The condition accepts either topic, because the
        // test does not fix which restore is answered first.
        ForumJobs.tapNextBeforeTheAnswer(ForumJobs.row(rows, 0).findViewById(R.id.restore_btn),
                ForumJobs.row(rows, 1).findViewById(R.id.restore_btn),
                () -> topic.deleteType == TopicDeleteType.NORMAL || other.deleteType == TopicDeleteType.NORMAL);
        ForumJobs.waitFor("both restored", () -> topic.deleteType == TopicDeleteType.NORMAL
                && other.deleteType == TopicDeleteType.NORMAL);
        // Once both restores are answered, the screen must have dropped both rows, leaving it
        // empty.
        ForumJobs.waitFor("the emptied list", () -> ForumJobs.rows(rows) == 0);
    }

    @Test
    public void aModeratorDeletesATopicLongPressedInTheSectionsList() {
        ForumJobs.signIn(server, moderator);
        // The wait requires both the one topic row and a visible new-post button before the row is
        // long-pressed.
        TopicActivity topics = Jobs.launch(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("title", section.title).putExtra("sectionId", section.id).putExtra("newPostTopic", true));
        RecyclerView rows = topics.findViewById(R.id.rv_list);
        ForumJobs.waitFor("the section", () -> ForumJobs.rows(rows) == 1
                && topics.findViewById(R.id.postingPushlishNewpost).getVisibility() == View.VISIBLE);
        ForumJobs.row(rows, 0).performLongClick();
        // The long press opens a popup window, not an activity, so the popup is fetched from the
        // application's shadow. Its tertiary button starts the delete-reason screen.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ForumJobs.click(popup.getContentView().findViewById(R.id.tertiary_button));
        DeleteReasonActivity delete = Jobs.next(topics, DeleteReasonActivity.class);
        choose(delete.findViewById(R.id.forbidden_manage_setting_reason), 0);
        ForumJobs.click(delete.findViewById(R.id.btn_submit));
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("the deletion", () -> topic.deleteType == TopicDeleteType.MODER_DELETE);
    }

    @Test
    public void aUserWhoIsNotTheModeratorCannotDelete() {
        // A new reader account is signed in. The delete-reason screen is then opened straight with
        // postId, without going through the topic menu.
        ForumJobs.signIn(server, ForumJobs.user(server, "13800000001", "读者"));
        DeleteReasonActivity delete = Jobs.launch(DeleteReasonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeleteReasonActivity.class).putExtra("postId", topic.id));
        choose(delete.findViewById(R.id.forbidden_manage_setting_reason), 0);
        ForumJobs.click(delete.findViewById(R.id.btn_submit));
        ForumJobs.confirmDialog();
        // The test waits for the not-the-moderator toast, and the assertion that follows confirms
        // that the row is still NORMAL.
        ForumJobs.waitFor("the refusal", () -> "您不是该版块的版主，无权操作".equals(ForumJobs.toast()));
        assertEquals(TopicDeleteType.NORMAL, topic.deleteType);
    }

    @Test
    public void aToppedTopicIsListedAndItsTopCancelledThere() {
        ForumJobs.signIn(server, moderator);
        TopicOperationActivity menu = openMenu(topic);
        // Topping stamps topDate on the row. Cancelling the top from the topped list must clear it
        // again and leave a lastOp note containing the cancel-top text.
        ForumJobs.tapMenu(menu, TopicActionOp.top_topic);
        ForumJobs.waitFor("the top", () -> topic.topDate != null);

        // With type 1 this screen lists topped topics, and one row is expected here. The next test
        // opens the same screen with type 0.
        TopManageActivity tops = Jobs.launch(TopManageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopManageActivity.class).putExtra("type", 1).putExtra("plateId", section.id));
        RecyclerView rows = tops.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("topped topics", rows, 1);
        ForumJobs.click(ForumJobs.row(rows, 0).findViewById(R.id.item_operation));
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("the cancelled top", () -> topic.topDate == null);
        assertTrue(topic.lastOp.contains("取消置顶"));
    }

    @Test
    public void theNextTopApplicationIsApprovedWhileTheFirstIsAnswered() throws InterruptedException {
        ForumStore.TopicRow other = forum.addTopic(section, author, "曳引机异响", "怎么处理");
        // Setting preTop on both topics is what fills the type 0 list with two rows to approve.
        topic.preTop = true;
        other.preTop = true;
        ForumJobs.signIn(server, moderator);
        TopManageActivity applications = Jobs.launch(TopManageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopManageActivity.class).putExtra("type", 0).putExtra("plateId", section.id));
        RecyclerView rows = applications.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("the applications", rows, 2);
        // This uses the same pattern as the restore test. The second approve tap comes before the
        // first answer, and either topic gaining a topDate counts as that answer.
        ForumJobs.tapNextBeforeTheAnswer(ForumJobs.row(rows, 0).findViewById(R.id.item_operation),
                ForumJobs.row(rows, 1).findViewById(R.id.item_operation), () -> topic.topDate != null || other.topDate != null);
        ForumJobs.waitFor("both tops", () -> topic.topDate != null && other.topDate != null);
        ForumJobs.waitFor("the emptied list", () -> ForumJobs.rows(rows) == 0);
    }

    @Test
    public void aTopicWaitingForExaminationIsPassedFromTheQueueAndAnotherRejectedWithAReason() {
        // tid -1 together with examineState 0 puts a topic in the examination queue. Approval is
        // then seen as tid becoming 0.
        topic.tid = -1;
        topic.examineState = 0;
        ForumStore.TopicRow spam = forum.addTopic(section, author, "广告", "买买买");
        spam.tid = -1;
        spam.examineState = 0;
        ForumJobs.signIn(server, moderator);
        ExamineManageActivity queue = Jobs.launch(ExamineManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamineManageActivity.class).putExtra("plateId", section.id));
        RecyclerView rows = queue.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("the queue", rows, 1);
        ForumJobs.waitForRows("the queue", rows, 2);
        // The queue's order is not assumed, so the row holding topic is found by its id. For
        // example, if row 0 is the spam topic, first is 1 and the spam row to reject is 1 - first
        // = 0.
        int first = ((com.elvator.forum.entity.Topic) Jobs.rows(rows).get(0)).getId() == topic.id ? 0 : 1;
        ForumJobs.click(ForumJobs.row(rows, first).findViewById(R.id.btnApprove));
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("the examination", () -> topic.tid == 0);

        ForumJobs.click(ForumJobs.row(rows, 1 - first).findViewById(R.id.btnReject));
        ExamineReasonActivity reason = Jobs.next(queue, ExamineReasonActivity.class);
        choose(reason.findViewById(R.id.forbidden_manage_setting_reason), 0);
        ForumJobs.click(reason.findViewById(R.id.btn_submit));
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("the rejection", () -> spam.deleteType == TopicDeleteType.MODER_DELETE);
        // The rejected topic is moved to MODER_DELETE. Its stored reason must be the description
        // of TopicReason index 0, the row chosen above.
        assertEquals(TopicReason.getReasonByIndex(0).getDescription(), spam.deleteReason);
    }

    @Test
    public void aModeratorMovesATopicToAnotherSection() {
        ForumStore.SectionRow other = forum.addSection(forum.addCategory("其他"), "闲聊", "随便聊");
        ForumJobs.signIn(server, moderator);
        TopicOperationActivity menu = openMenu(topic);
        ForumJobs.tapMenu(menu, TopicActionOp.transfer_topic);
        TranspantPostActivity move = Jobs.next(menu, TranspantPostActivity.class);
        ListView sections = move.findViewById(R.id.listview_activity3_main);
        ForumJobs.waitFor("the sections", () -> sections.getAdapter() != null && sections.getAdapter().getCount() == 2);
        // The list holds two sections, the one from setUp and other. Because their order is not
        // assumed, the index of other is found by id; choosing it and publishing must set the
        // topic's fid to other.id.
        int index = ((com.elvator.forum.entity.Section) sections.getAdapter().getItem(0)).getId() == other.id ? 0 : 1;
        choose(sections, index);
        ForumJobs.click(move.findViewById(R.id.operation_publish));
        ForumJobs.waitFor("the move", () -> topic.fid == other.id);
    }

    @Test
    public void aMutedUserSeesTheMuteAndItsReasonUntilTheModeratorLiftsIt() {
        ForumJobs.signIn(server, moderator);
        TopicOperationActivity menu = openMenu(topic);
        ForumJobs.tapMenu(menu, TopicActionOp.forbidden_action);
        ForbiddenSettingActivity mute = Jobs.next(menu, ForbiddenSettingActivity.class);
        // Reason index 1 supplies the reason text checked later on the author's screen. Duration
        // index 1 must produce the 7 days asserted on the stored row.
        choose(mute.findViewById(R.id.forbidden_manage_setting_reason), 1);
        choose(mute.findViewById(R.id.forbidden_manage_setting_time), 1);
        ForumJobs.click(mute.findViewById(R.id.complete));
        ForumJobs.confirmDialog();
        // Exactly one mute row must appear, and it must name the author and last 7 days.
        ForumJobs.waitFor("the mute", () -> forum.forbiddens.size() == 1);
        ForumStore.ForbiddenRow row = forum.forbiddens.get(0);
        assertEquals(author.id, row.uid);
        assertEquals(7, row.days);
        row.cdate = new Date(row.cdate.getTime() - 3 * 86400000L); // muted three days ago
        // The expected lift time is the backdated cdate plus 7 days, which is about four days from
        // now. Three days is 3 * 86400000 = 259,200,000 ms.
        Calendar lifted = Calendar.getInstance();
        lifted.setTime(row.cdate);
        lifted.add(Calendar.DAY_OF_YEAR, 7);

        ForumJobs.signIn(server, author);
        QueryforbiddenActivity mine = Jobs.launch(QueryforbiddenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryforbiddenActivity.class));
        ListView records = mine.findViewById(R.id.listview_activity_main);
        ForumJobs.waitFor("my mutes", () -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        // A ListView creates its child views only during layout. It is therefore measured and laid
        // out here so that getChildAt(0) returns the row to tap.
        records.measure(0, 0);
        records.layout(0, 0, 1080, 2000);
        ForumJobs.click(records.getChildAt(0));
        ForbiddenReasonActivity reason = Jobs.next(mine, ForbiddenReasonActivity.class);
        assertTrue(((TextView) reason.findViewById(R.id.activity_forbidden_textview2)).getText().toString()
                .contains("发布重复、相似类信息"));
        assertTrue(((TextView) reason.findViewById(R.id.activity_forbidden_textview1)).getText().toString()
                .contains("解禁时间: " + GroupUtils.formatDateTime(lifted.getTime())));

        ForumJobs.signIn(server, moderator);
        ForbiddenManageActivity muted = Jobs.launch(ForbiddenManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForbiddenManageActivity.class).putExtra("plateId", section.id));
        RecyclerView rows = muted.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("the muted users", rows, 1);
        ForumJobs.tapRow(rows, 0);
        ForbiddenDetailsActivity details = Jobs.next(muted, ForbiddenDetailsActivity.class);
        ForumJobs.click(details.findViewById(R.id.activity_forbidden_button));
        // The first attempt to lift the mute is dismissed through the dialog's right button. Only
        // the second attempt is confirmed, after which the row's vdate must be no later than the
        // current time.
        ForumJobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right));
        assertTrue(details.findViewById(R.id.activity_forbidden_button).isEnabled()); // cancelled, so it can be tapped again
        ForumJobs.click(details.findViewById(R.id.activity_forbidden_button));
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("the lifted mute", () -> row.vdate.getTime() <= System.currentTimeMillis());
    }
}
