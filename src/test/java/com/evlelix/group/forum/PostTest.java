/*
 * Exercises posting under Robolectric: plain, vote and voice topics, the checks that refuse empty
 * or invalid input, links in the editor, replies at several levels, a mute that blocks replies,
 * and editing. setUp signs in one author and adds one section. Each test fills in views by id,
 * taps the publish or send button, and then reads the stub server's topics, uploaded files and
 * points to see what was stored.
 */
package com.evlelix.group.forum;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.elvator.forum.entity.TopicType;
import com.elvator.enumrate.TopicActionOp;
import com.evlelix.group.modules.Forum.main.TopicOperationActivity;
import com.evlelix.group.modules.Forum.plate.EditThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.NewSelectPostActivity;
import com.evlelix.group.modules.Forum.plate.NewThemePostActivity;
import com.evlelix.group.modules.Forum.plate.NewVoicePostActivity;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyContentActivity;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.Forum.plate.VoiceRecordActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting: topics of each kind, editing, replies. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    private ReplacementServer server;
    private ForumStore forum;
    private UserRecord me;
    private ForumStore.SectionRow section;

    @Before
    public void setUp() throws Exception {
        server = ForumJobs.start();
        forum = ForumStore.of(server.store());
        // signIn hands back the user record, kept as me for the later assertions on uid, points
        // and reply targets.
        me = ForumJobs.signIn(server, ForumJobs.user(server, "13800000001", "作者"));
        section = forum.addSection(forum.addCategory("综合"), "电梯维修", "维修经验");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Opens the section's topic list with its title and id. Only the first test uses it; the
     * others start the post forms directly.
     */
    private TopicActivity openSection() {
        return Jobs.launch(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("title", section.title).putExtra("sectionId", section.id).putExtra("newPostTopic", true));
    }

    @Test
    public void aTopicPostedFromTheSectionOpensAndIsListed() {
        TopicActivity topics = openSection();
        // The post button must be shown before it is tapped. The test then waits until a started
        // activity is pending before Jobs.next takes it.
        ForumJobs.waitFor("the post button", () -> topics.findViewById(R.id.postingPushlishNewpost).isShown());
        ForumJobs.click(topics.findViewById(R.id.postingPushlishNewpost));
        ForumJobs.waitFor("the post screen", () -> org.robolectric.Shadows.shadowOf(topics).peekNextStartedActivity() != null);
        NewThemePostActivity post = Jobs.next(topics, NewThemePostActivity.class);

        ((EditText) post.findViewById(R.id.publishnewpost_theme_edittext)).setText("门机故障");
        ((EditText) post.findViewById(R.id.publishnewpost_content_edittext)).setText("门机不关门怎么办");
        ForumJobs.click(post.findViewById(R.id.operation_confirm_publishpost));
        ForumJobs.waitFor("the post", post::isFinishing);

        // The new topic is found among all topics by its title. It must belong to the section and
        // to me, and my points log must hold a POSTTOPIC entry.
        ForumStore.TopicRow topic = forum.topics.values().stream().filter(t -> "门机故障".equals(t.title)).findFirst().get();
        assertEquals(section.id, topic.fid);
        assertEquals(me.id, topic.uid);
        assertTrue("in my points log", server.store().personal().logs(me.id).stream()
                .anyMatch(log -> log.action == com.elvator.enumrate.UserAction.POSTTOPIC));
        // Publishing must open the new topic's screen with its id as postID. The section list
        // behind it must then show the new row.
        ThemeContentActivity content = Jobs.next(post, ThemeContentActivity.class);
        assertEquals(topic.id, content.getIntent().getIntExtra("postID", 0));
        RecyclerView rv = topics.findViewById(R.id.rv_list);
        ForumJobs.waitForRows("the new topic in the list", rv, 1);
    }

    @Test
    public void aTopicWithoutTitleOrTextIsNotSent() throws InterruptedException {
        NewThemePostActivity post = Jobs.launch(NewThemePostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewThemePostActivity.class)
                        .putExtra("smallPlateId", section.id).putExtra("smallPlateTitle", section.title));
        ((EditText) post.findViewById(R.id.publishnewpost_content_edittext)).setText("只有内容");
        ForumJobs.click(post.findViewById(R.id.operation_confirm_publishpost));
        // With the title empty, the title toast comes first. The second attempt has a title but
        // empty content, and neither attempt may store a topic.
        assertEquals("主题帖标题不可为空", ForumJobs.toast());

        ((EditText) post.findViewById(R.id.publishnewpost_theme_edittext)).setText("只有标题");
        ((EditText) post.findViewById(R.id.publishnewpost_content_edittext)).setText("");
        Thread.sleep(500); // the screen ignores a second tap within half a second
        ForumJobs.click(post.findViewById(R.id.operation_confirm_publishpost));
        assertEquals("主题帖内容不可为空", ForumJobs.toast());
        assertTrue(forum.topics.isEmpty());
    }

    private NewThemePostActivity openNewPost() {
        return Jobs.launch(NewThemePostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewThemePostActivity.class)
                        .putExtra("smallPlateId", section.id).putExtra("smallPlateTitle", section.title));
    }

    @Test
    public void deletingFromBeforeALinkIntoItTakesTheRestOfTheLink() {
        NewThemePostActivity post = openNewPost();
        EditText content = post.findViewById(R.id.publishnewpost_content_edittext);
        content.setText("看手册");
        // The cursor is placed after the three typed characters, so the link is inserted at the
        // end.
        content.setSelection(3);
        ForumJobs.click(post.findViewById(R.id.add_tool_view));
        // The tool dialog's first special-character button opens a second dialog for the link's
        // text and address. Saving puts only the link text into the content.
        ForumJobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.first_super_char));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittext_input)).setText("报警声");
        ((EditText) input.findViewById(R.id.edittext_input2)).setText("example.com");
        ForumJobs.click(input.findViewById(R.id.button_save));
        assertEquals("看手册报警声", content.getText().toString());

        content.setSelection(1, 4); // "手册" and the link's first character
        // The content is six characters: three typed, then three of link text. delete(1, 4) covers
        // positions 1 to 3, the last of which is the link's first character. The expected result
        // keeps only position 0, so the link's other two characters must go with it.
        content.getText().delete(1, 4);
        assertEquals("看", content.getText().toString());
    }

    @Test
    public void aVoteTopicCostsPointsAndCarriesItsOptions() throws InterruptedException {
        // Level 7 and 1500 points are set before signing in again. The vote kind is then picked
        // from the toolbar popup, and its cost dialog must be confirmed before the vote form
        // opens.
        me.level = 7;
        me.points = 1500;
        ForumJobs.signIn(server, me);
        NewThemePostActivity post = openNewPost();
        ForumJobs.click(post.findViewById(R.id.toolbar_icon2));
        ForumJobs.tapPopup("发投票帖");
        ForumJobs.waitFor("the cost of a vote topic", () -> ShadowDialog.getLatestDialog() != null);
        ForumJobs.confirmDialog();

        NewSelectPostActivity vote = Jobs.next(post, NewSelectPostActivity.class);
        ((EditText) vote.findViewById(R.id.publishnewpost_theme_edittext)).setText("周末去哪");
        ((EditText) vote.findViewById(R.id.publishnewpost_content_edittext)).setText("投一票");
        ListView options = vote.findViewById(R.id.new_selectpost_listview);
        // The option list is laid out so that its first two child rows exist to type into.
        options.measure(0, 0);
        options.layout(0, 0, 1080, 2000);
        ((EditText) options.getChildAt(0).findViewById(R.id.new_post_et)).setText("爬山去");
        EditText second = options.getChildAt(1).findViewById(R.id.new_post_et);
        second.setText("看书");
        second.setText(""); // an option cleared again is no option
        ForumJobs.click(vote.findViewById(R.id.operation_confirm_publishpost));
        // With the second option emptied, the option-length refusal toast is expected and no topic
        // may be stored.
        ForumJobs.waitFor("the refusal", () -> "投票选项应该是2-15个字符".equals(ForumJobs.toast()));
        assertTrue(forum.topics.isEmpty());
        second.setText("看电影");
        Thread.sleep(1000); // the screen ignores a second tap within a second
        ForumJobs.click(vote.findViewById(R.id.operation_confirm_publishpost));
        ForumJobs.waitFor("the vote topic", vote::isFinishing);

        ForumStore.TopicRow topic = forum.topics.values().iterator().next();
        assertEquals(TopicType.VOTE, topic.topicType);
        // Two options are stored, and the second holds the text typed after the refusal.
        assertEquals(2, topic.voteOptions.size());
        assertEquals("看电影", topic.voteOptions.get(1).name);
        // The expected balance is 1500 - 1000 + 100 = 600.
        assertEquals(1500 - 1000 + 100, me.points);
    }

    @Test
    public void aVoiceTopicUploadsWhatTheRecorderRecorded() throws Exception {
        // Recording audio and using external storage need these runtime permissions granted before
        // the voice form is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        me.points = 600;
        ForumJobs.signIn(server, me);
        NewVoicePostActivity voice = Jobs.launch(NewVoicePostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewVoicePostActivity.class)
                        .putExtra("smallPlateId", section.id).putExtra("smallPlateTitle", section.title));
        ForumJobs.click(voice.findViewById(R.id.voice_newpost_icon_play_layout));
        VoiceRecordActivity recorder = Jobs.next(voice, VoiceRecordActivity.class);
        ForumJobs.click(recorder.findViewById(R.id.imageButton_voice_record_stop));
        // the host reports the recorder's window as not shown, and a chronometer only ticks when shown
        recorder.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // the platform's recorder would have written the audio to its output file by now
        File output = ForumJobs.field(ForumJobs.field(recorder, "recorder"), "outputFile");
        Files.write(output.toPath(), new byte[]{1, 2, 3, 4});
        ForumJobs.click(recorder.findViewById(R.id.imageButton_voice_record_done));
        assertTrue(recorder.isFinishing());

        ((EditText) voice.findViewById(R.id.publishnewpost_theme_edittext)).setText("听我说");
        ForumJobs.click(voice.findViewById(R.id.operation_confirm_publishpost));
        ForumJobs.waitFor("the voice topic", voice::isFinishing);

        ForumStore.TopicRow topic = forum.topics.values().iterator().next();
        assertEquals(TopicType.VOICE, topic.topicType);
        // The stored location is cut at files/ to get the key under which the stub keeps uploaded
        // bytes. Those bytes must equal the four written above.
        String path = topic.stockpileLocation.substring(topic.stockpileLocation.indexOf("files/"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, forum.files.get(path));
        // The expected balance is 600 - 500 + 50 = 150. The voice topic must also carry a
        // stockpilePeriod later than now.
        assertEquals(600 - 500 + 50, me.points);
        assertTrue("expires in the future", topic.stockpilePeriod.getTime() > System.currentTimeMillis());
    }

    /**
     * Like the shared helper, but it also waits until the list shows the given number of rows
     * besides the header.
     */
    private ThemeContentActivity openTopic(ForumStore.TopicRow topic, int rows) {
        ThemeContentActivity content = Jobs.launch(ThemeContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeContentActivity.class).putExtra("postID", topic.id));
        RecyclerView list = content.findViewById(R.id.rv_list);
        ForumJobs.waitFor("the topic", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter())
                .getHeaderLayoutCount() == 1 && ForumJobs.rows(list) == rows);
        return content;
    }

    /** Types into the reply dialog shown last and sends. */
    private static void sendReply(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        ForumJobs.click(dialog.findViewById(R.id.posting_sendcomment_button));
    }

    @Test
    public void aReplyToTheTopicAndOneInsideAFloorAreStoredAndShown() throws InterruptedException {
        UserRecord author = ForumJobs.user(server, "13800000002", "楼主");
        ForumStore.TopicRow topic = forum.addTopic(section, author, "门机故障", "门机不关门怎么办");
        ForumStore.TopicRow floor = forum.addReply(topic, author, "补充一下", 0);
        ThemeContentActivity content = openTopic(topic, 1);

        ForumJobs.click(content.findViewById(R.id.bt_reply));
        sendReply("检查光幕");
        ForumJobs.waitFor("the reply", () -> forum.repliesOf(topic.id).size() == 2);
        // The new reply becomes the second of the topic's replies and must sit at floor 3. The
        // topic's author must gain one unread reply.
        ForumJobs.waitFor("the confirmation", () -> "回复成功！".equals(ForumJobs.toast()));
        ForumStore.TopicRow reply = forum.repliesOf(topic.id).get(1);
        assertEquals(3, reply.floor);
        assertEquals(1, author.unreadReplyCount);

        Thread.sleep(1000); // the dialog ignores a second send within a second
        RecyclerView floors = content.findViewById(R.id.rv_list);
        // The reply button on row 1 answers inside the existing floor. The stored reply's rid must
        // therefore equal the floor's id.
        ForumJobs.click(ForumJobs.row(floors, 1).findViewById(R.id.theme_item_huifu));
        sendReply("光幕正常");
        ForumJobs.waitFor("the reply inside the floor", () -> forum.repliesOf(topic.id).size() == 3);
        assertEquals(floor.id, forum.repliesOf(topic.id).get(2).rid);

        // and from the floor's own screen
        ForumJobs.tapRow(floors, 1);
        ThemeReplyContentActivity floorScreen = Jobs.next(content, ThemeReplyContentActivity.class);
        ForumJobs.waitFor("the floor", () -> "补充一下".equals(((TextView) floorScreen.findViewById(
                R.id.icon_postingcontent_theme_reply_content_textview)).getText().toString()));
        ForumJobs.click(floorScreen.findViewById(R.id.icon_postingcontent_discuss_reply_button));
        sendReply("换了光幕");
        ForumJobs.waitFor("the reply from the floor's screen", () -> forum.repliesOf(topic.id).size() == 4);
        // Replying from the floor's own screen must also store rid as the floor's id.
        assertEquals(floor.id, forum.repliesOf(topic.id).get(3).rid);

        // an answer to a reply inside the floor, then the floor's own button again
        Thread.sleep(1000);
        RecyclerView inner = floorScreen.findViewById(R.id.rv_list);
        // Both replies inside the floor are mine, so answering row 0 targets me. The floor's own
        // button afterwards must target the floor's poster.
        ForumJobs.waitFor("the replies inside the floor", () -> ForumJobs.rows(inner) == 2);
        ForumJobs.click(ForumJobs.row(inner, 0).findViewById(R.id.theme_item_huifu));
        sendReply("光幕坏了吗");
        ForumJobs.waitFor("the answer", () -> forum.repliesOf(topic.id).size() == 5);
        assertEquals(me.id, forum.repliesOf(topic.id).get(4).targetUid);
        Thread.sleep(1000);
        ForumJobs.click(floorScreen.findViewById(R.id.icon_postingcontent_discuss_reply_button));
        sendReply("已修好");
        ForumJobs.waitFor("the reply to the floor", () -> forum.repliesOf(topic.id).size() == 6);
        assertEquals(floor.id, forum.repliesOf(topic.id).get(5).rid);
        assertEquals("the floor's button answers the floor's poster", author.id, forum.repliesOf(topic.id).get(5).targetUid);
    }

    @Test
    public void aMutedUserMayNotReply() {
        ForumStore.TopicRow topic = forum.addTopic(section, ForumJobs.user(server, "13800000002", "楼主"), "门机故障", "内容");
        ForumStore.ForbiddenRow mute = new ForumStore.ForbiddenRow();
        mute.uid = me.id;
        mute.fid = section.id;
        // A vdate one day ahead keeps the mute in force for this section while the test runs.
        mute.vdate = new Date(System.currentTimeMillis() + 86400000L);
        forum.forbiddens.add(mute);
        ThemeContentActivity content = openTopic(topic, 0);

        ForumJobs.click(content.findViewById(R.id.bt_reply));
        sendReply("我要说话");
        // The mute must produce the no-permission toast, and no reply may reach the topic.
        ForumJobs.waitFor("the refusal", () -> "您无权回复该帖".equals(ForumJobs.toast()));
        assertTrue(forum.repliesOf(topic.id).isEmpty());
    }

    @Test
    public void theAuthorEditsHisTopicFromTheTopicMenu() {
        ForumStore.TopicRow topic = forum.addTopic(section, me, "门机故障", "旧内容");
        ThemeContentActivity content = openTopic(topic, 0);
        ForumJobs.click(content.findViewById(R.id.common_toolbar_icon2));
        TopicOperationActivity menu = Jobs.next(content, TopicOperationActivity.class);
        ForumJobs.tapMenu(menu, TopicActionOp.edit);

        EditThemeContentActivity edit = Jobs.next(menu, EditThemeContentActivity.class);
        // The edit form must open holding the old content. Publishing new text must replace the
        // stored content.
        assertEquals("旧内容", ((EditText) edit.findViewById(R.id.posting_edittext2)).getText().toString());
        ((EditText) edit.findViewById(R.id.posting_edittext2)).setText("新内容");
        ForumJobs.click(edit.findViewById(R.id.operation_confirm_publishpost));
        ForumJobs.waitFor("the edit", edit::isFinishing);
        assertEquals("新内容", forum.topic(topic.id).content);
    }
}
