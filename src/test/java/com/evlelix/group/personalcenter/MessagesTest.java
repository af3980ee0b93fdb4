/*
 * Tests the Messages page's three entries against a replacement server and the app's push
 * database. Mails and interaction messages are seeded in the server's personal store, and push
 * messages are inserted straight into PushMessageDatabase. Each test then reaches its screen from
 * MainActivity on the messages page. The checks read both the screens and the store: unread badges
 * and counts, search, marking as read, and deletion. The last test posts a reply through the forum
 * API, sees it arrive as an interaction message and answers it in the same floor.
 */
package com.evlelix.group.personalcenter;

import android.widget.EditText;

import com.elvator.enumrate.MailCategory;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.InteractionMessagesActivity;
import com.evlelix.group.modules.personalcenter.PushMessageListActivity;
import com.evlelix.group.modules.personalcenter.PushMessagesActivity;
import com.evlelix.group.modules.personalcenter.mails.MailDetailActivity;
import com.evlelix.group.modules.personalcenter.mails.MailsActivity;
import com.evlelix.group.modules.personalcenter.push.PushMessageDatabase;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.PersonalStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.evlelix.group.personalcenter.Centre.click;
import static com.evlelix.group.personalcenter.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Messages page's mails, interaction messages and push messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Fresh for each test and closed in tearDown, so seeded mails and interactions never carry
     * over.
     */
    private ReplacementServer server;
    private UserRecord user;
    private PersonalStore data;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        user = Jobs.signIn(server, "13800000010", "Reader");
        data = server.store().personal();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void mailsByTabSearchReadAndDelete() {
        UserRecord friend = server.store().createUser("13800000011", "secret", "Friend");
        // The only social mail, sent from the friend, so the social badge should read 1 while the
        // two system mails give 2.
        PersonalStore.MailRecord application = data.sendMail(user, MailCategory.SOCIAL, "UserFriendApplicant",
                friend.id, 5, "好友申请", "Friend申请加你为好友");
        data.sendMail(user, MailCategory.SYSTEM, null, 0, 0, "系统通知", "欢迎加入社区");
        data.sendMail(user, MailCategory.SYSTEM, null, 0, 0, "积分到账", "签到奖励已到账");
        MainActivity main = Centre.mainOn(Centre.MESSAGES_PAGE);
        click(main, R.id.layout_mail_mine);
        MailsActivity mails = Jobs.next(main, MailsActivity.class);
        Jobs.waitFor("the social mails", () -> Centre.shows(mails, "好友申请"));
        Jobs.waitFor("the badges", () -> text(mails, R.id.system_unread_hint).equals("2"));
        assertEquals("1", text(mails, R.id.social_unread_hint));

        click(mails, R.id.tabSystemMailLayout);
        ((EditText) mails.findViewById(R.id.text_search)).setText("积分");
        click(mails, R.id.mSearchView);
        Jobs.waitFor("the search", () -> Centre.shows(mails, "积分到账") && !Centre.shows(mails, "系统通知"));

        click(mails, R.id.tabDmqMailLayout);
        Jobs.waitFor("the social mails again", () -> Centre.shows(mails, "好友申请"));
        Centre.clickText(mails, "好友申请", false);
        // Built by hand from the started intent, so the test holds the controller and can pause
        // and resume the detail screen before deleting.
        ActivityController<MailDetailActivity> shown = Robolectric.buildActivity(MailDetailActivity.class,
                shadowOf(mails).getNextStartedActivity()).setup();
        MailDetailActivity detail = shown.get();
        Jobs.waitFor("the mail", () -> text(detail, R.id.mail_detail_content).equals("通知内容：Friend申请加你为好友"));
        // Opening the detail is enough to mark the server's record read.
        assertTrue(application.readed);
        // The user looks away and comes back before deleting.
        shown.pause().resume();
        click(detail, R.id.btn_delete);
        Centre.clickInDialog(R.id.dialog_button_left);
        Jobs.waitFor("the mail deleted", () -> data.mail(application.id) == null);
    }

    @Test
    public void interactionMessagesMarkReadAndDelete() {
        UserRecord fan = server.store().createUser("13800000012", "secret", "Fan");
        // Two replies and one like from the same fan give counts of 2 under the reply heading and
        // 1 under the like heading.
        PersonalStore.InteractionRecord reply = data.addInteraction(user, fan, "REPLY", 7, "我的帖子", 70, 2, "写得好", 0);
        PersonalStore.InteractionRecord older = data.addInteraction(user, fan, "REPLY", 7, "我的帖子", 71, 3, "顶一个", 0);
        data.addInteraction(user, fan, "LIKE", 7, "我的帖子", 7, 1, null, 0);
        MainActivity main = Centre.mainOn(Centre.MESSAGES_PAGE);
        click(main, R.id.layout_interaction_mine);
        InteractionMessagesActivity interaction = Jobs.next(main, InteractionMessagesActivity.class);
        Jobs.waitFor("the replies", () -> Centre.shows(interaction, "写得好"));
        Jobs.waitFor("the counts", () -> Centre.shows(interaction, "回复我的（2）"));
        assertTrue(Centre.shows(interaction, "点赞我的（1）"));

        Centre.clickText(interaction, "写得好", false);
        // Reading one reply drops the reply heading from 2 to 1 and leaves one unread reply on the
        // server user.
        Jobs.waitFor("marked read", () -> reply.read);
        assertTrue(Centre.shows(interaction, "回复我的（1）"));
        assertEquals(1, user.unreadReplyCount);

        // Unlike the read click above, the true flag here leads to a dialog whose left button
        // deletes; the waits cover both the store and the list.
        Centre.clickText(interaction, "顶一个", true);
        Centre.clickInDialog(R.id.dialog_button_left);
        Jobs.waitFor("deleted", () -> data.interaction(older.id) == null);
        Jobs.waitFor("the list without it", () -> !Centre.shows(interaction, "顶一个"));
    }

    @Test
    public void pushMessagesByCategory() throws Exception {
        // The ticker is the tag the database counts by, so one SYSTEM and one TOPIC message give a
        // badge of 1 each.
        PushMessageDatabase.getInstance().insert(new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"系统维护\",\"text\":\"今晚十点维护\",\"ticker\":\"SYSTEM\"}}")));
        PushMessageDatabase.getInstance().insert(new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"热帖推荐\",\"text\":\"大家都在看\",\"ticker\":\"TOPIC\"},\"extra\":{\"aid\":9}}")));
        MainActivity main = Centre.mainOn(Centre.MESSAGES_PAGE);
        click(main, R.id.layout_push_mine);
        PushMessagesActivity push = Jobs.next(main, PushMessagesActivity.class);
        assertEquals("1", text(push, R.id.badge_push_system));
        assertEquals("1", text(push, R.id.badge_push_topic));

        click(push, R.id.layout_push_system);
        PushMessageListActivity list = Jobs.next(push, PushMessageListActivity.class);
        Jobs.waitFor("the system messages", () -> Centre.shows(list, "系统维护"));
        // The system list shows only its own tag, so the topic message must be absent.
        assertTrue(!Centre.shows(list, "热帖推荐"));
        Centre.clickText(list, "系统维护", false);
        // Opening the message marks it read in the database, which brings the SYSTEM unread count
        // down to 0.
        assertEquals(0, PushMessageDatabase.getInstance().getUnreadCountByTag("SYSTEM"));
    }

    @Test
    public void aReplyToMyTopicArrivesAsAMessageAndIsAnsweredInItsFloor() throws Exception {
        UserRecord fan = server.store().createUser("13800000013", "secret", "Fan");
        ForumStore forum = server.forum();
        ForumStore.TopicRow topic = forum.addTopic(forum.addSection(null, "Chat", ""), user, "我的帖子", "内容");
        // The fan replies through the forum endpoint directly, as another client would, and the
        // server counts one unread reply for the topic's owner.
        Jobs.post(server, "api/forum/replytopic.do", "token", server.store().issueToken(fan),
                "tid", String.valueOf(topic.id), "topic", "{\"content\":\"写得好\"}");
        assertEquals(1, user.unreadReplyCount);
        MainActivity main = Centre.mainOn(Centre.MESSAGES_PAGE);
        click(main, R.id.layout_interaction_mine);
        InteractionMessagesActivity interaction = Jobs.next(main, InteractionMessagesActivity.class);
        Jobs.waitFor("the reply", () -> Centre.shows(interaction, "写得好"));

        Jobs.click(interaction.findViewById(R.id.interaction_reply_button));
        // The reply button opens a comment dialog, taken here as the latest dialog shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_content)).setText("谢谢");
        Jobs.click(dialog.findViewById(R.id.posting_sendcomment_button));
        Jobs.waitFor("my answer", () -> forum.repliesOf(topic.id).size() == 2);
        ForumStore.TopicRow answer = forum.repliesOf(topic.id).get(1);
        assertEquals("谢谢", answer.content);
        // The answer is the second reply, points through rid at the fan's reply, and counts as one
        // unread reply for the fan.
        assertEquals(forum.repliesOf(topic.id).get(0).id, answer.rid);
        assertEquals(1, fan.unreadReplyCount);
    }
}
