/*
 * Robolectric tests of section management: moderators closing, creating and listing sections, the
 * admin's ban and report screens, the essence and top cards, merging and hiding topics. setUp
 * builds one custom section moderated by moderator with one topic by author on a fresh
 * ReplacementServer; each test signs a user in, launches or follows activities and waits for
 * fields of the store rows to change. tapListRow and scrollTo lay lists out so rows exist to tap
 * or rebind, edit fills one field of a new section through its editor screen, and topicOf builds
 * the app-side entity a card screen expects.
 */
package com.evlelix.group.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elvator.enumrate.TopicActionOp;
import com.elvator.enumrate.UserType;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.admin_operation.AdminPlatePostThemeActivity;
import com.evlelix.group.modules.Forum.admin_operation.VsuserManageActivity;
import com.evlelix.group.modules.Forum.main.TopicOperationActivity;
import com.evlelix.group.modules.Forum.mine.ForumMymineActivity;
import com.evlelix.group.modules.Forum.mine.ModeratorMainActivity;
import com.evlelix.group.modules.Forum.moderator.DeletePlateManageActivity;
import com.evlelix.group.modules.Forum.moderator.EssenceManageActivity;
import com.evlelix.group.modules.Forum.moderator.ModeratorNewPlateActivity;
import com.evlelix.group.modules.Forum.moderator.ModeratorNewPlateEditActivity;
import com.evlelix.group.modules.Forum.moderator.ModeratorOperationActivity;
import com.evlelix.group.modules.Forum.moderator.ModeratorPlateManagerActivity;
import com.evlelix.group.modules.Forum.moderator.ReportManageActivity;
import com.evlelix.group.modules.Forum.moderator.TopManageReasonActivity;
import com.evlelix.group.modules.Forum.plate.ForumLogActivity;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.Forum.props.manage.CashingPropsActivity;
import com.evlelix.group.modules.Forum.props.manage.PropsActivity;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sections and their moderators, the admin's work, a topic's log, tools. */
@RunWith(RobolectricTestRunner.class)
public class SectionAdminTest {
    /**
     * Started in setUp and closed in tearDown, so each test begins with only the one section and
     * one topic.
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
        section = forum.addSection(forum.addCategory("综合"), "我的小版", "自建版块");
        // custom and moderatorId make moderator the owner of a user-made section, which the close,
        // deputy and section-list tests rely on.
        section.custom = true;
        section.moderatorId = moderator.id;
        topic = forum.addTopic(section, author, "门机故障", "门机不关门怎么办");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Lays the ListView out at 1080 by 4000 pixels so the row at the position has a child view,
     * clicks it with the position as its id, then idles the main looper so work the click posts
     * runs before the caller goes on.
     */
    private static void tapListRow(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theModeratorClosesHisSectionFromItsMenu() {
        ForumJobs.signIn(server, moderator);
        TopicActivity topics = Jobs.launch(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopicActivity.class).putExtra("title", section.title).putExtra("sectionId", section.id));
        // The publish button being shown is taken as the sign the section screen has loaded before
        // its menu is opened.
        ForumJobs.waitFor("the section", () -> topics.findViewById(R.id.postingPushlishNewpost).isShown());
        ForumJobs.click(topics.findViewById(R.id.iv_toolbar_more));
        ForumJobs.tapPopup("版块管理");
        ModeratorOperationActivity manage = Jobs.next(topics, ModeratorOperationActivity.class);
        ForumJobs.click(manage.findViewById(R.id.apply_close_plate_layout));
        DeletePlateManageActivity close = Jobs.next(manage, DeletePlateManageActivity.class);
        ForumJobs.confirmDialog();
        // Both conditions are needed: the stored section must forbid posts and the closing screen
        // must have finished.
        ForumJobs.waitFor("the closed section", () -> section.postForbidden && close.isFinishing());
    }

    @Test
    public void aModeratorOpensSectionManagementFromMyForum() {
        // Setting ut before sign-in is what makes the section_manage entry visible on the user's
        // forum screen.
        moderator.ut = UserType.MODERATOR;
        ForumJobs.signIn(server, moderator);
        ForumMymineActivity mine = Jobs.launch(ForumMymineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumMymineActivity.class));
        assertTrue(mine.findViewById(R.id.section_manage).isShown());
        ForumJobs.click(mine.findViewById(R.id.section_manage));
        Jobs.next(mine, ModeratorMainActivity.class);
    }

    @Test
    public void aUserOfLevelSixCreatesASectionHeThenManages() {
        UserRecord user = ForumJobs.user(server, "13800000004", "新版主");
        user.level = 6;
        ForumJobs.signIn(server, user);
        ModeratorMainActivity main = Jobs.launch(ModeratorMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModeratorMainActivity.class));
        tapListRow(main.findViewById(R.id.listview_activity_main), 0);
        ModeratorNewPlateActivity create = Jobs.next(main, ModeratorNewPlateActivity.class);
        edit(create, R.id.layout_moderator_plate_name, "电梯改造");
        edit(create, R.id.layout_moderator_plate_content, "改造经验交流");
        ForumJobs.click(create.findViewById(R.id.operation_publish_plate));
        ForumJobs.waitFor("the new section", create::isFinishing);
        // Finds the new section by title; get() throws NoSuchElementException if publishing stored
        // none.
        ForumStore.SectionRow created = forum.sections.values().stream()
                .filter(s -> "电梯改造".equals(s.title)).findFirst().get();
        assertEquals(user.id, created.moderatorId);
        assertTrue(created.custom);

        ModeratorPlateManagerActivity mine = Jobs.launch(ModeratorPlateManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModeratorPlateManagerActivity.class));
        ListView list = mine.findViewById(R.id.listview_activity_main);
        // The new section is expected at index 1 of the managed list, so the count must exceed 1
        // before getItem(1) is read.
        ForumJobs.waitFor("my sections", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1
                && "电梯改造".equals(((com.elvator.forum.entity.Section) list.getAdapter().getItem(1)).getTitle()));
    }

    @Test
    public void theModeratorsSectionListRefreshesAfterHeLeavesAnOfficialSection() {
        ForumStore.SectionRow official = forum.addSection(forum.addCategory("官方"), "电梯维修", "维修经验");
        official.moderatorId = moderator.id;
        ForumJobs.signIn(server, moderator);
        ModeratorPlateManagerActivity mine = Jobs.launch(ModeratorPlateManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModeratorPlateManagerActivity.class));
        ListView list = mine.findViewById(R.id.listview_activity_main);
        ForumJobs.waitFor("both kinds of section", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        official.moderatorId = 0; // he no longer manages it
        mine.onRefresh(); // the list pulled down
        ForumJobs.waitFor("his own section alone", () -> list.getAdapter().getCount() == 2);
    }

    /** Fills one field of the new section through its editor screen. */
    private static void edit(ModeratorNewPlateActivity create, int row, String text) {
        // Opens the editor for the field, types the text, confirms, and hands the editor's result
        // back to create so the field is filled before the next step.
        ForumJobs.click(create.findViewById(row));
        ModeratorNewPlateEditActivity editor = Jobs.next(create, ModeratorNewPlateEditActivity.class);
        ((EditText) editor.findViewById(R.id.moderator_newplate_edittext1)).setText(text);
        ForumJobs.click(editor.findViewById(R.id.operation_confirm_publishpost));
        ForumJobs.returnResult(editor, create);
    }

    @Test
    public void aUserBelowLevelSixCannotCreateASection() {
        ForumJobs.signIn(server, ForumJobs.user(server, "13800000004", "新人"));
        ModeratorNewPlateActivity create = Jobs.launch(ModeratorNewPlateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModeratorNewPlateActivity.class));
        edit(create, R.id.layout_moderator_plate_name, "电梯改造");
        edit(create, R.id.layout_moderator_plate_content, "改造经验交流");
        ForumJobs.click(create.findViewById(R.id.operation_publish_plate));
        ForumJobs.waitFor("the refusal", () -> "5级以上用户才可以新建版块，快去成长攻略看看怎么获取成长值吧".equals(ForumJobs.toast()));
        assertEquals(1, forum.sections.size());
    }

    /** Lays the list out at a phone's height with the row at the position in sight. */
    private static void scrollTo(RecyclerView list, int position) {
        // Scrolls first, then measures with EXACTLY specs at 1080 by 400 and lays out, so the rows
        // for the new position are bound within a 400-pixel window.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }

    @Test
    public void theAdminSeesReportsAndBannedUsersFromHisHub() {
        UserRecord admin = ForumJobs.user(server, "13800000009", "管理员");
        admin.ut = UserType.ADMIN;
        ForumStore.ReportRow report = new ForumStore.ReportRow();
        report.uid = moderator.id;
        report.tid = topic.id;
        report.fid = section.id;
        report.reason = com.elvator.forum.entity.TopicReason.ILLEGAL_TOPIC;
        // Fifteen further reported topics give the report list enough rows that scrolling to its
        // end takes row 0 out of the 400-pixel window.
        for (int i = 0; i < 15; i++) {
            forum.report(moderator, forum.addTopic(section, author, "广告" + i, "加我"), report.reason, null);
        }
        // Added directly to the store, not through forum.report, so the test holds the row and can
        // read its handled flag.
        forum.reports.add(report);
        ForumJobs.signIn(server, admin);

        // The userId and action extras make TopManageReasonActivity act on author instead of a
        // topic.
        TopManageReasonActivity ban = Jobs.launch(TopManageReasonActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopManageReasonActivity.class).putExtra("userId", author.id).putExtra("action", "VSUSER"));
        ((EditText) ban.findViewById(R.id.new_post_theme_edittext)).setText("发布广告");
        ForumJobs.click(ban.findViewById(R.id.operation_confirm_publishpost));
        ForumJobs.confirmDialog();
        // The wait is for author.vs to become false.
        ForumJobs.waitFor("the ban", () -> !author.vs);

        AdminPlatePostThemeActivity hub = Jobs.launch(AdminPlatePostThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdminPlatePostThemeActivity.class));
        ListView entries = hub.findViewById(R.id.listview_activity_main);
        // Entry 0 of the hub opens the banned users screen; entry 2 below opens the reports
        // screen.
        tapListRow(entries, 0);
        VsuserManageActivity banned = Jobs.next(hub, VsuserManageActivity.class);
        ForumJobs.waitForRows("banned users", banned.findViewById(R.id.rv_list), 1);

        tapListRow(entries, 2);
        ReportManageActivity reports = Jobs.next(hub, ReportManageActivity.class);
        RecyclerView rows = reports.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("reports", rows, 1);
        View handle = ForumJobs.row(rows, 0).findViewById(R.id.item_operation);
        ForumJobs.click(handle);
        // Handling must set the stored handled flag and disable the row's button.
        ForumJobs.waitFor("the handled report", () -> report.handled && !handle.isEnabled());
        // scrolled out of sight and back, the row is bound again
        scrollTo(rows, ForumJobs.rows(rows) - 1);
        scrollTo(rows, 0);
        assertEquals("已处理", ForumJobs.rowText(rows, 0, R.id.item_operation));
        // Choosing the action_normal item from the toolbar popup is expected to leave one row, the
        // handled report.
        ForumJobs.click(reports.findViewById(R.id.iv_toolbar_more));
        ForumJobs.tapPopup(reports.getString(R.string.action_normal));
        ForumJobs.waitFor("the handled reports", () -> ForumJobs.rows(rows) == 1
                && "已处理".equals(ForumJobs.rowText(rows, 0, R.id.item_operation)));
    }

    @Test
    public void theAuthorAppliesForEssenceWithACardAndTheModeratorRejectsItWithAReason() {
        // Level 5 with 100 points; the essence card then costs 50, leaving 50.
        author.level = 5;
        author.points = 100;
        ForumJobs.signIn(server, author);
        TopicOperationActivity menu = ModerationTest.openMenu(topic);
        ForumJobs.tapMenu(menu, TopicActionOp.use_tools);
        PropsActivity props = Jobs.next(menu, PropsActivity.class);
        tapListRow(props.findViewById(R.id.listview_activity_main), 0);
        CashingPropsActivity card = Jobs.next(props, CashingPropsActivity.class);
        // The card screen loads its terms before the exchange button shows, so tapping earlier
        // could miss it.
        ForumJobs.waitFor("the card's terms", () -> card.findViewById(R.id.activity_forbiddencashing_button).isShown());
        ForumJobs.click(card.findViewById(R.id.activity_forbiddencashing_button));
        ForumJobs.waitFor("the application", () -> topic.preEssence);
        assertEquals(50, author.points);

        ForumJobs.signIn(server, moderator);
        EssenceManageActivity applications = Jobs.launch(EssenceManageActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), EssenceManageActivity.class).putExtra("type", 0).putExtra("plateId", section.id));
        RecyclerView rows = applications.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("the applications", rows, 1);
        ForumJobs.click(ForumJobs.row(rows, 0).findViewById(R.id.btnReject));
        TopManageReasonActivity reason = Jobs.next(applications, TopManageReasonActivity.class);
        ((EditText) reason.findViewById(R.id.new_post_theme_edittext)).setText("内容不够精彩");
        ForumJobs.click(reason.findViewById(R.id.operation_confirm_publishpost));
        ForumJobs.confirmDialog();
        // Rejection clears preEssence and leaves essence false.
        ForumJobs.waitFor("the rejection", () -> !topic.preEssence);
        assertFalse(topic.essence);

        TopicOperationActivity modMenu = ModerationTest.openMenu(topic);
        ForumJobs.tapMenu(modMenu, TopicActionOp.topic_log);
        ForumLogActivity log = Jobs.next(modMenu, ForumLogActivity.class);
        ForumJobs.waitForRows("the topic's log", log.findViewById(R.id.rv_list), 1);
    }

    @Test
    public void theModeratorApprovesTheNextApplicationWhileTheFirstIsAnswered() throws InterruptedException {
        ForumStore.TopicRow other = forum.addTopic(section, author, "曳引机异响", "怎么处理");
        // Both topics are marked as applied directly in the store, so no card is spent here.
        topic.preEssence = true;
        other.preEssence = true;
        ForumJobs.signIn(server, moderator);
        EssenceManageActivity applications = Jobs.launch(EssenceManageActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), EssenceManageActivity.class).putExtra("type", 0).putExtra("plateId", section.id));
        RecyclerView rows = applications.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("the applications", rows, 2);
        // The third argument is the condition for the first answer; the second tap is to come
        // before it holds.
        ForumJobs.tapNextBeforeTheAnswer(ForumJobs.row(rows, 0).findViewById(R.id.btnApprove),
                ForumJobs.row(rows, 1).findViewById(R.id.btnApprove), () -> topic.essence || other.essence);
        ForumJobs.waitFor("both approvals", () -> topic.essence && other.essence);
        ForumJobs.waitFor("the emptied list", () -> ForumJobs.rows(rows) == 0);
    }

    @Test
    public void aCardNeedsItsLevel() {
        author.points = 1000;
        ForumJobs.signIn(server, author);
        CashingPropsActivity card = Jobs.launch(CashingPropsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CashingPropsActivity.class).putExtra("Tool", "TOP").putExtra("topic", topicOf()));
        ForumJobs.waitFor("the card's terms", () -> card.findViewById(R.id.activity_forbiddencashing_button2).isShown());
        assertEquals("等级不足，无法兑换", ((android.widget.TextView) card.findViewById(
                R.id.activity_forbiddencashing_button2)).getText().toString());
        assertFalse(topic.preTop);
    }

    /** The topic as the app's entity, as the topic menu passes it. */
    private com.elvator.forum.entity.Topic topicOf() {
        com.elvator.forum.entity.Topic t = new com.elvator.forum.entity.Topic();
        t.setId(topic.id);
        com.elvator.group.entity.User poster = new com.elvator.group.entity.User();
        poster.setId(author.id);
        t.setPostUser(poster);
        return t;
    }

    @Test
    public void aDeputyLeavesTheManagementOfHisSection() {
        UserRecord deputy = ForumJobs.user(server, "13800000005", "副版主");
        section.mateModeratorId = deputy.id;
        ForumJobs.signIn(server, deputy);
        ModerationTest.openTopic(topic); // reading the section's topic tells the app who moderates it
        ModeratorOperationActivity manage = Jobs.launch(ModeratorOperationActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ModeratorOperationActivity.class).putExtra("smallPlateId", section.id)
                .putExtra("smallPlateTitle", section.title).putExtra("isCustom", true));
        // The label is checked first to show the screen offers the deputy the leave action.
        assertEquals("退出管理", ((android.widget.TextView) manage.findViewById(R.id.matemoderator_manage_layout_textview)).getText().toString());
        ForumJobs.click(manage.findViewById(R.id.mate_moderator_manage_layout));
        ForumJobs.waitFor("the deputy's leaving", () -> section.mateModeratorId == 0);
    }

    @Test
    public void anAdminMergesATopicIntoAnother() {
        ForumStore.TopicRow target = forum.addTopic(section, author, "门机故障汇总", "汇总");
        // topic gets one reply by moderator before the merge; target starts with none, and the
        // wait expects two replies under target afterwards.
        forum.addReply(topic, moderator, "光幕", 0);
        UserRecord admin = ForumJobs.user(server, "13800000009", "管理员");
        admin.ut = UserType.ADMIN;
        ForumJobs.signIn(server, admin);
        TopicOperationActivity menu = ModerationTest.openMenu(topic);
        ForumJobs.tapMenu(menu, TopicActionOp.merge_topic);
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText)).setText(String.valueOf(target.id));
        ForumJobs.click(input.findViewById(R.id.button));
        ForumJobs.waitFor("the merge", () -> forum.repliesOf(target.id).size() == 2);
        assertEquals(com.elvator.enumrate.TopicDeleteType.MODER_DELETE, topic.deleteType);

    }

    @Test
    public void anAuthorHidesHisMarketTopicOnceItCanNoLongerBeEdited() {
        // an author may hide his topic of a market section once it can no longer be edited
        ForumStore.SectionRow market = forum.addSection(forum.addCategory("市场"), "供求市场", "买卖");
        // A GQSC section; the author's topic in it is dated 2 days back (2 * 86400000 ms) before
        // the author hides it from the menu.
        market.type = com.elvator.forum.entity.SectionType.GQSC;
        ForumStore.TopicRow offer = forum.addTopic(market, author, "出售配件", "全新");
        offer.cdate = new java.util.Date(System.currentTimeMillis() - 2 * 86400000L);
        ForumJobs.signIn(server, author);
        TopicOperationActivity authorMenu = ModerationTest.openMenu(offer);
        ForumJobs.tapMenu(authorMenu, TopicActionOp.hide_topic);
        ForumJobs.confirmDialog();
        ForumJobs.waitFor("the hidden topic", () -> offer.hide);
    }
}
