/*
 * Robolectric tests of browsing the forum. Each test seeds categories, sections, topics and
 * replies straight into the replacement server's store through ForumStore. It then opens a screen,
 * either by launching it with an Intent or by tapping through from an earlier one, waits on the
 * list's data rows and checks row text, view visibility and what the store holds afterwards. setUp
 * gives every test a fresh server and a signed-in reader, and tearDown closes the server, so no
 * seeded rows carry from one test to the next. Waits go through ForumJobs.waitFor, which checks
 * each condition while holding the store's lock.
 */
package com.evlelix.group.forum;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.MiscType;
import com.elvator.enumrate.TopicActionOp;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.SectionType;
import com.elvator.forum.entity.Topic;

import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.main.IntentFloorActivity;
import com.evlelix.group.modules.Forum.main.TopicOperationActivity;
import com.evlelix.group.modules.Forum.mine.SubscriberPlateManagerActivity;
import com.evlelix.group.modules.Forum.plate.BestPostThemeActivity;
import com.evlelix.group.modules.Forum.plate.OldThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.OpenPlateActivity;
import com.evlelix.group.modules.Forum.plate.OpenTopActivity;
import com.evlelix.group.modules.Forum.plate.SubsectionActivity;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.ThemeOldContentActivity;
import com.evlelix.group.modules.Forum.plate.ThemeOldReplyListActivity;
import com.evlelix.group.modules.mainview.activity.TopicOldActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyContentActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyListActivity;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.main.ui.activity.MadeTheListActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.fragment.GroupListFragment;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the forum: sections, a section's topics, a topic and its floors. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Created in setUp and closed in tearDown; its store is the data the app's requests read and
     * write during the test.
     */
    private ReplacementServer server;
    /**
     * A view over the same store, used to seed rows before a screen opens and to read them back
     * after the app has acted.
     */
    private ForumStore forum;
    /**
     * The signed-in reader, and the author of most seeded rows.
     */
    private UserRecord me;

    @Before
    public void setUp() throws Exception {
        // Must come first: ForumJobs.start records this server as the lock ForumJobs.waitFor
        // takes, turns off speech so messages show as toasts, and reopens the shared click
        // debounce an earlier test may have left closed.
        server = ForumJobs.start();
        forum = ForumStore.of(server.store());
        me = Jobs.signIn(server, "13800000001", "读者");
    }

    @After
    public void tearDown() throws Exception {
        // Closing after each test means the next test's server starts from its own empty store.
        server.close();
    }

    @Test
    public void aSectionOfTheSectionsPageListsItsTopics() {
        // One category with one section, so the sections list has a single row to tap at position
        // 0.
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        forum.addTopic(section, me, "第一帖", "内容一");
        forum.addTopic(section, me, "第二帖", "内容二");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewpager);
        // Switches the pager to its second page, where the test then looks for GroupListFragment;
        // idling the main looper lets the page's pending work run before the list is looked up.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ForumJobs.page(main, GroupListFragment.class).findViewById(R.id.rv_list);
        ForumJobs.waitForRows("sections", list, 1);
        // tapRow clicks and then idles the looper, so the started TopicActivity exists when
        // Jobs.next looks for it.
        ForumJobs.tapRow(list, 0);

        TopicActivity topics = Jobs.next(main, TopicActivity.class);
        RecyclerView rv = topics.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("topics", rv, 2);
        // 第二帖 was added after 第一帖 yet sits at position 0, so the list shows the newer topic first.
        assertEquals("第二帖", ForumJobs.rowText(rv, 0, R.id.topic_title));
        // The count view reports the section's two seeded topics.
        assertEquals("2", ((TextView) topics.findViewById(R.id.forum_posting_count)).getText().toString());
    }

    /** The topic list of the section, as the sections page opens it. */
    private TopicActivity openSection(ForumStore.SectionRow section) {
        // These three extras are all the test passes; elsewhere the visible publish button is what
        // the tests wait on as the sign that the section has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("title", section.title).putExtra("sectionId", section.id)
                .putExtra("newPostTopic", true);
        return Jobs.launch(TopicActivity.class, intent);
    }

    @Test
    public void aTopicShowsItsTextAndItsFloors() {
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        // A second user writes the topic, so its replies come from two different people.
        UserRecord other = server.store().createUser("13800000002", "x", "楼主");
        ForumStore.TopicRow topic = forum.addTopic(section, other, "门机故障", "门机不关门怎么办");
        // A parent id of 0 makes the reply a floor of its own; passing a floor's id instead puts
        // the reply inside that floor, as aFloorShowsTheRepliesInsideIt does.
        forum.addReply(topic, me, "检查光幕", 0);
        forum.addReply(topic, other, "谢谢", 0);

        TopicActivity topics = openSection(section);
        RecyclerView rv = topics.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("topics", rv, 1);
        ForumJobs.tapRow(rv, 0);

        ThemeContentActivity content = Jobs.next(topics, ThemeContentActivity.class);
        RecyclerView floors = content.findViewById(R.id.rv_list);
        // rows counts only the adapter's data, here the two replies; by adapter position, 0 is the
        // topic header and 1 is the first reply.
        ForumJobs.waitFor("floors", () -> ForumJobs.rows(floors) == 2);
        assertEquals("门机故障", ForumJobs.rowText(floors, 0, R.id.theme_content_title));
        assertEquals("检查光幕", ForumJobs.rowText(floors, 1, R.id.theme_content_item_text));
        // plain text has no link to open and nothing to play
        assertEquals(View.GONE, ForumJobs.row(floors, 0).findViewById(R.id.theme_content_play_link).getVisibility());
        // A single opening of the topic leaves its traffic at 1 on the server.
        assertEquals(1, forum.topic(topic.id).traffic);
        // The section label in the header leads back to the section's topic list.
        ForumJobs.click(ForumJobs.row(floors, 0).findViewById(R.id.theme_content_classify));
        TopicActivity again = Jobs.next(content, TopicActivity.class);
        // The publish button becoming visible is the sign that the reopened section has loaded.
        ForumJobs.waitFor("the section", () -> again.findViewById(R.id.postingPushlishNewpost).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTopicShowsBothKindsOfLinkByTheirText() {
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        // the links as the editor writes them: a web link, and the second kind with an empty marker
        ForumStore.TopicRow topic = forum.addTopic(section, me, "门机故障",
                "看@URL(手册)[example.com/m]听@(报警声)[example.com/a.mp3]");
        // Only the first row, the topic header, is read here.
        RecyclerView floors = ModerationTest.openTopic(topic).findViewById(R.id.rv_list);
        View header = ForumJobs.row(floors, 0);
        // The markup is stripped and only the bracketed names are kept: 看 + 手册 + 听 + 报警声 gives
        // 看手册听报警声, and neither target address appears.
        assertEquals("看手册听报警声", ((TextView) header.findViewById(R.id.theme_content_desc)).getText().toString());
        // Each kind of link turns on its own view: the @URL link shows theme_content_link, and the
        // empty-marker one shows theme_content_play.
        assertEquals(View.VISIBLE, header.findViewById(R.id.theme_content_link).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.theme_content_play).getVisibility());
    }

    @Test
    public void aFloorShowsTheRepliesInsideIt() {
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        ForumStore.TopicRow topic = forum.addTopic(section, me, "门机故障", "门机不关门怎么办");
        ForumStore.TopicRow floor = forum.addReply(topic, me, "检查光幕", 0);
        // Passing floor.id as the parent puts 光幕正常 inside the floor, so the topic has one floor
        // and two replies in all.
        forum.addReply(topic, me, "光幕正常", floor.id);

        ThemeContentActivity content = Jobs.launch(ThemeContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeContentActivity.class).putExtra("postID", topic.id));
        RecyclerView floors = content.findViewById(R.id.rv_list);
        // One floor of data; the header takes position 0, so the floor is tapped at position 1.
        ForumJobs.waitFor("floors", () -> ForumJobs.rows(floors) == 1);
        ForumJobs.tapRow(floors, 1);

        ThemeReplyContentActivity reply = Jobs.next(content, ThemeReplyContentActivity.class);
        RecyclerView inside = reply.findViewById(R.id.rv_list);
        // The floor's screen lists the one reply placed inside it.
        ForumJobs.waitForRows("replies in the floor", inside, 1);
        assertEquals("检查光幕", ((TextView) reply.findViewById(
                R.id.icon_postingcontent_theme_reply_content_textview)).getText().toString());
        ForumJobs.click(reply.findViewById(R.id.icon_postingcontent_lookcontent_reply_button));

        ThemeReplyListActivity list = Jobs.next(reply, ThemeReplyListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("floor replies", rows, 1);
        // The row's tvDelete view opens the dialog that the next lines fill in and send.
        ForumJobs.click(ForumJobs.row(rows, 0).findViewById(R.id.tvDelete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("换个光幕试试");
        ForumJobs.click(dialog.findViewById(R.id.posting_sendcomment_button));
        // Three replies once the answer lands: the floor, the reply already inside it, and the one
        // just sent.
        ForumJobs.waitFor("the answer in the floor", () -> forum.repliesOf(topic.id).size() == 3);
        // The newest reply is third and carries the floor's id as its rid, so it was posted inside
        // the floor, not as a new floor.
        assertEquals(floor.id, forum.repliesOf(topic.id).get(2).rid);
    }

    @Test
    public void theTopicMenuJumpsToAFloorOnItsPage() {
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        ForumStore.TopicRow topic = forum.addTopic(section, me, "门机故障", "门机不关门怎么办");
        // Replies 第2楼 to 第25楼 make 24 floors; the topic itself counts as floor 1.
        for (int i = 2; i <= 25; i++) {
            forum.addReply(topic, me, "第" + i + "楼", 0);
        }
        ThemeContentActivity content = Jobs.launch(ThemeContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeContentActivity.class).putExtra("postID", topic.id));
        RecyclerView floors = content.findViewById(R.id.rv_list);
        // Waits for at least 19 floor rows of the first page, not for the whole topic.
        ForumJobs.waitForRows("floors", floors, 19);

        ForumJobs.click(content.findViewById(R.id.common_toolbar_icon2));
        TopicOperationActivity menu = Jobs.next(content, TopicOperationActivity.class);
        // tapMenu picks the menu row whose entity is intent_floor, whatever its position.
        ForumJobs.tapMenu(menu, TopicActionOp.intent_floor);
        IntentFloorActivity jump = Jobs.next(menu, IntentFloorActivity.class);
        ((EditText) jump.findViewById(R.id.publishnewpost_theme_edittext)).setText("23");
        ForumJobs.click(jump.findViewById(R.id.operation_confirm_publishpost));
        // Results are handed back by hand in the order the screens were started: the jump screen's
        // result to the menu, then the menu's to the content screen. returnResult asserts that
        // each screen is finishing.
        ForumJobs.returnResult(jump, menu);
        ForumJobs.returnResult(menu, content);

        // Advances main-looper time by 400 ms so that work posted with a delay runs before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ForumJobs.waitFor("page 2", () -> {
            List<Topic> data = ((BaseQuickAdapter) floors.getAdapter()).getData();
            // With pages of 20 floors, floor 23 lies on the page starting at floor 21; with 25
            // floors that page holds floors 21 to 25, the 5 rows asserted next.
            return !data.isEmpty() && data.get(0).getFloor() == 21;
        });
        assertEquals(5, ForumJobs.rows(floors));
    }

    @Test
    public void theHotSectionListsTheTopicsPeopleReplyTo() {
        ForumStore.CategoryRow category = forum.addCategory("综合");
        // Typed HOT, this section is row 0 on the sections page, and tapping it opens
        // BestPostThemeActivity rather than TopicActivity.
        forum.addSection(category, "最新热门", "热帖").type = SectionType.HOT;
        ForumStore.SectionRow section = forum.addSection(category, "电梯维修", "维修经验");
        // 冷帖 gets no reply while 热帖 gets one, so only 热帖 should reach the hot list.
        forum.addTopic(section, me, "冷帖", "无人回复");
        ForumStore.TopicRow hot = forum.addTopic(section, me, "热帖", "很多回复");
        forum.addReply(hot, me, "顶", 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sections = ForumJobs.page(main, GroupListFragment.class).findViewById(R.id.rv_list);
        // Waits for at least the two sections, the hot one and the plain one.
        ForumJobs.waitForRows("sections", sections, 2);
        ForumJobs.tapRow(sections, 0);

        BestPostThemeActivity best = Jobs.next(main, BestPostThemeActivity.class);
        RecyclerView rv = best.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("hot topics", rv, 1);
        // Exactly one row: the topic with no replies is left out.
        assertEquals(1, ForumJobs.rows(rv));
        assertEquals("热帖", ForumJobs.rowText(rv, 0, R.id.hotPostTitle));
    }

    @Test
    public void theOpenSectionsListsTheCustomSections() {
        ForumStore.CategoryRow category = forum.addCategory("综合");
        forum.addSection(category, "电梯维修", "维修经验");
        // Only this section is flagged custom, so the open-sections list should hold one row.
        forum.addSection(category, "我的小版", "自建").custom = true;

        OpenPlateActivity open = Jobs.launch(OpenPlateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenPlateActivity.class));
        RecyclerView rv = open.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("open sections", rv, 1);
        assertEquals(1, ForumJobs.rows(rv));
        // The rules text is stored after the list has loaded and before the tap, so the section
        // screen opened next can show the rules entry.
        server.store().personal().text(MiscType.OPENTOP, "开放版规", "文明发帖");
        ForumJobs.tapRow(rv, 0);

        TopicActivity topics = Jobs.next(open, TopicActivity.class);
        View rules = topics.findViewById(R.id.open_top_view);
        // The rules entry becomes visible once TopicActivity opened from the open sections has
        // loaded.
        ForumJobs.waitFor("the rules entry", () -> rules.getVisibility() == View.VISIBLE);
        ForumJobs.click(rules);
        OpenTopActivity top = Jobs.next(topics, OpenTopActivity.class);
        // OpenTopActivity's text view shows the title stored for MiscType.OPENTOP.
        assertEquals("开放版规", ((TextView) top.findViewById(R.id.activity_forbiddencashing_textview1)).getText().toString());
    }

    @Test
    public void theRankingsListUsersHighestFirstOnEachTab() {
        // Topic counts of 2 for the reader and 5 for 达人, so 达人 heads the first tab.
        me.postTopicCount = 2;
        server.store().createUser("13800000002", "x", "达人").postTopicCount = 5;
        // Opening one topic by the reader once gives it one read, which the reads tab reports.
        ModerationTest.openTopic(forum.addTopic(forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验"), me, "热帖", "内容"));
        MadeTheListActivity ranking = Jobs.launch(MadeTheListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MadeTheListActivity.class));
        ListView list = ranking.findViewById(R.id.bang_listview);
        // Both users appear on the first tab.
        ForumJobs.waitFor("the ranking", () -> list.getAdapter().getCount() == 2);
        assertEquals("达人", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_textview)).getText().toString());
        // Switches to the reads tab, where only the reader, with one read, is listed.
        ForumJobs.click(ranking.findViewById(R.id.popularity_bang_button));
        ForumJobs.waitFor("the reads ranking", () -> list.getAdapter().getCount() == 1);
        assertEquals("1次被阅读", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.infos_textview)).getText().toString());
    }

    @Test
    public void aLongTopicReadsInParts() {
        StringBuilder text = new StringBuilder();
        // 1200 characters, cycling a to z.
        for (int i = 0; i < 1200; i++) {
            text.append((char) ('a' + i % 26));
        }
        SubsectionActivity parts = Jobs.launch(SubsectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubsectionActivity.class)
                        .putExtra("topic_content", text.toString()).putExtra("split_size", 500));
        ListView list = parts.findViewById(R.id.listview_activity_main);
        // With a split size of 500, 1200 characters make three parts: 500, 500 and 200.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(200, ((String) list.getAdapter().getItem(2)).length());
    }

    @Test
    public void myOldTopicsOpenWithTheirFloorsAndTheRepliesOfAFloor() {
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        // Old rows are seeded with their own store methods and a fixed past date.
        ForumStore.TopicRow old = forum.addOldTopic(section, me, "老帖", "多年前的内容", new Date(1500000000000L));
        ForumStore.TopicRow floor = forum.addOldReply(old, me, "老回复", 0);
        forum.addOldReply(old, me, "楼中回复", floor.id);
        // A floor by another user, so the filter below leaves one floor of the two.
        forum.addOldReply(old, server.store().createUser("13800000002", "x", "圈友"), "别人的老回复", 0);

        TopicOldActivity mine = Jobs.launch(TopicOldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicOldActivity.class));
        RecyclerView rv = mine.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("old topics", rv, 1);
        ForumJobs.tapRow(rv, 0);

        OldThemeContentActivity content = Jobs.next(mine, OldThemeContentActivity.class);
        RecyclerView floors = content.findViewById(R.id.rv_list);
        // Two floors of data, 老回复 and 别人的老回复; 楼中回复 lies inside a floor and is not counted as one.
        ForumJobs.waitFor("old floors", () -> ForumJobs.rows(floors) == 2);
        // Data rows start after the header rows, so a data row's adapter position is offset by
        // this count.
        int first = ((BaseQuickAdapter) floors.getAdapter()).getHeaderLayoutCount();
        // tv_only_watch on the first floor row filters the floors from two down to one.
        ForumJobs.click(ForumJobs.row(floors, first).findViewById(R.id.tv_only_watch));
        ForumJobs.waitFor("only my floors", () -> ForumJobs.rows(floors) == 1);
        assertEquals("老回复", ForumJobs.rowText(floors, first, R.id.tv_item_content));
        // tv_reply on the floor row opens the list of replies inside that floor, which holds 楼中回复.
        ForumJobs.row(floors, first).findViewById(R.id.tv_reply).performClick();
        ThemeOldReplyListActivity replies = Jobs.next(content, ThemeOldReplyListActivity.class);
        ForumJobs.waitForRows("replies in the old floor", replies.findViewById(R.id.rv_list), 1);
        // Tapping the floor row itself opens the floor's own screen, started from the content
        // screen.
        ForumJobs.tapRow(floors, first);

        ThemeOldContentActivity floorView = Jobs.next(content, ThemeOldContentActivity.class);
        TextView text = floorView.findViewById(R.id.icon_postingcontent_theme_reply_content_textview);
        ForumJobs.waitFor("the old floor", () -> "老回复".equals(text.getText().toString()));
        // Row 0 is the header; its section name leads to that section's topic list.
        ForumJobs.click(ForumJobs.row(floors, 0).findViewById(R.id.tv_board_name));
        TopicActivity board = Jobs.next(content, TopicActivity.class);
        ForumJobs.waitFor("the section", () -> board.findViewById(R.id.postingPushlishNewpost).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSectionSubscribedFromItsMenuIsAmongMySubscribedSections() {
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        // A second section in another category, so the subscribed list counting 1 shows that only
        // the chosen section was added.
        forum.addSection(forum.addCategory("其他"), "闲聊", "随便聊");
        TopicActivity topics = openSection(section);
        ForumJobs.waitFor("the section", () -> topics.findViewById(R.id.postingPushlishNewpost).getVisibility() == View.VISIBLE);
        ForumJobs.click(topics.findViewById(R.id.iv_toolbar_more));
        // tapPopup finds the row of the latest popup by its text.
        ForumJobs.tapPopup("订阅版块");
        // toast idles 1100 ms first, long enough for the message ToastUtils shows half a second
        // late.
        ForumJobs.waitFor("the subscription", () -> "订阅成功".equals(ForumJobs.toast()));

        SubscriberPlateManagerActivity mine = Jobs.launch(SubscriberPlateManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriberPlateManagerActivity.class));
        ListView list = mine.findViewById(R.id.listview_activity3_main);
        ForumJobs.waitFor("subscriptions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The count view reports the one subscribed section.
        assertEquals("1", ((TextView) mine.findViewById(R.id.forum_posting_reply_count)).getText().toString());
        list.getAdapter().getView(0, null, list).performClick();
        TopicActivity opened = Jobs.next(mine, TopicActivity.class);
        ForumJobs.waitFor("the section", () -> opened.findViewById(R.id.postingPushlishNewpost).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSectionShowsItsToppedTopicFirstAndPagesOnToTheRest() {
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        ForumStore.TopicRow first = forum.addTopic(section, me, "置顶帖", "版规");
        // A top date one day in the future marks the topic as topped.
        first.topDate = new Date(System.currentTimeMillis() + 86400000L);
        for (int i = 1; i <= 24; i++) {
            // Publish dates rise by a millisecond per topic, so 帖子24 is the newest and 帖子1 the
            // oldest.
            forum.addTopic(section, me, "帖子" + i, "内容" + i).rdate = new Date(1600000000000L + i);
        }
        TopicActivity topics = openSection(section);
        RecyclerView rv = topics.findViewById(R.id.rv_list);
        // Page 1 holds 20 rows: the topped topic, then 帖子24 down to 帖子6, which is 19 more.
        ForumJobs.waitFor("page 1", () -> ForumJobs.rows(rv) == 20);
        assertEquals("置顶帖", ForumJobs.rowText(rv, 0, R.id.topic_title));
        assertEquals("帖子24", ForumJobs.rowText(rv, 1, R.id.topic_title));
        // 25 topics in all: the topped one plus 24.
        assertEquals("25", ((TextView) topics.findViewById(R.id.forum_posting_count)).getText().toString());
        // Laying out row 19 brings the end of the list into view, and the wait that follows
        // expects the second page of 5 to load.
        ForumJobs.row(rv, 19);
        ForumJobs.waitFor("page 2", () -> ForumJobs.rows(rv) == 25);
    }

    @Test
    public void aSectionWithoutTopicsShowsTheEmptyView() {
        TopicActivity topics = openSection(forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验"));
        // An empty section answers with this message as a toast.
        ForumJobs.waitFor("the empty answer", () -> "没有搜索到结果".equals(ForumJobs.toast()));
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) topics.findViewById(R.id.rv_list)).getAdapter();
        assertEquals(0, adapter.getData().size());
        // The data is empty, yet the adapter shows one item, the empty view.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void aTopicThatNoLongerExistsClosesItsScreen() {
        ForumStore.SectionRow section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
        ForumStore.TopicRow topic = forum.addTopic(section, me, "被删的帖", "内容");
        // Marked as deleted by a moderator, the topic should not be shown.
        topic.deleteType = TopicDeleteType.MODER_DELETE;

        ThemeContentActivity content = Jobs.launch(ThemeContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeContentActivity.class).putExtra("postID", topic.id));
        // The screen finishes by itself once the server's answer arrives.
        ForumJobs.waitFor("the screen to close", content::isFinishing);
        ThemeContentActivity gone = Jobs.launch(ThemeContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeContentActivity.class).putExtra("postID", 999));
        ForumJobs.waitFor("the screen to close", gone::isFinishing);
    }
}
