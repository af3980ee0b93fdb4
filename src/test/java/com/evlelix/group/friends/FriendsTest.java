/*
 * Robolectric tests that drive the friend screens against a replacement server. Each test seeds
 * user and social records, launches an activity with an Intent, clicks views, and waits for
 * asynchronous results with Jobs.waitFor. It then checks both the screen and the SocialStore
 * records. setUp gives every test a new server, a signed-in user held in me, and a second user
 * bob. The static helpers count and read RecyclerView rows, press the last dialog's confirming
 * button, build the User passed in intents and fill in the signed-in profile.
 */
package com.evlelix.group.friends;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.enumrate.Relationship;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.DMGroupApp;
import com.elvator.enumrate.Gender;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.elvator.group.entity.UserFriendApplicantStatus;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.im.activity.AddFriendActivity;
import com.evlelix.group.modules.im.activity.ChatMessageViewActivity;
import com.evlelix.group.modules.im.activity.RemarkNameActivity;
import com.evlelix.group.modules.im.activity.AddFriendVerificationActivity;
import com.evlelix.group.modules.im.activity.FriendApplicationActivity;
import com.evlelix.group.modules.im.activity.FriendApplicationListActivity;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.im.activity.GraduationSchoolActivity;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.evlelix.group.modules.mainview.activity.FriendSearchResultActivity;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: the list, finding users, requests, profiles, remarks; with two users on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Started anew for each test; its store() holds the user records that seeding and assertions
     * read.
     */
    private ReplacementServer server;
    /**
     * A SocialStore over the same store, used to seed friendships and requests and to check
     * relations after UI actions.
     */
    private SocialStore social;
    /**
     * The signed-in user; the app acts as this user, so requests and relations made through the UI
     * start from me.id.
     */
    private UserRecord me;
    /**
     * A second user who is created but never signed in; most friend actions target this user.
     */
    private UserRecord bob;

    @Before
    public void setUp() throws IOException {
        // A new server per test keeps records from one test out of the next.
        server = Jobs.startServer();
        social = SocialStore.of(server.store());
        // Signing me in here, before any screen launches, is why later assertions expect me.id as
        // the acting user.
        me = Jobs.signIn(server, "13800000001", "阿甲");
        // Bob is written straight into the store, so the app never acts as bob.
        bob = server.store().createUser("13800000002", "secret", "阿乙");
        Jobs.freshChat();
    }

    @After
    public void tearDown() throws IOException {
        // Pending main-looper tasks run here, while the server is still open, rather than after
        // close().
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    /**
     * Every list screen used with this helper keeps its RecyclerView under R.id.rv_list.
     */
    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.rv_list);
    }

    /** The rows of a list screen (its adapter counts an empty view as an item). */
    static int rows(RecyclerView list) {
        // Counts the adapter's data list rather than getItemCount, so an empty view does not count
        // as a row. The cast requires a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // findViewByPosition only finds rows that are laid out, so the list is measured and laid
        // out in a 1000 by 2000 box first. A row outside that box is not found, and the chained
        // call throws a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return String.valueOf(((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText());
    }

    /** Presses the left (confirming) button of the dialog shown last. */
    static void confirm() {
        // The first idle lets a dialog posted by the previous click appear, so getLatestDialog
        // finds it. The second idle runs the work posted by the button before the caller checks
        // results. A dialog with R.id.dialog_button_left must be showing.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Seeds two friends and opens the friend list from MainActivity. It expects the count label to
     * read "2", a filter on "丙" to leave one row, and a long press plus confirmation to delete
     * that friend on both sides.
     */
    @Test
    public void theFriendListShowsFriendsSearchesThemAndDeletesOne() {
        UserRecord carol = server.store().createUser("13800000003", "secret", "阿丙");
        social.makeFriends(me.id, bob.id);
        social.makeFriends(me.id, carol.id);

        MainActivity main = Jobs.launch(MainActivity.class, new Intent().putExtra("open_message_tab", true));
        main.findViewById(R.id.layout_friend_mine).performClick();
        FriendListActivity friends = Jobs.next(main, FriendListActivity.class);
        RecyclerView list = list(friends);
        // Rows load asynchronously, so the count label is read only after both friends are listed.
        Jobs.waitFor("two friends", () -> rows(list) == 2);
        assertEquals("2", ((TextView) friends.findViewById(R.id.forumPostingCount)).getText().toString());

        ((TextView) friends.findViewById(R.id.forumPostingEdittext)).setText("丙");
        // The filter runs on this click, and the idle lets its result reach the adapter before the
        // rows are counted.
        friends.findViewById(R.id.forumPostingPostImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(list));
        // Of bob "阿乙" and carol "阿丙", only carol's nickname contains "丙", so the single remaining
        // row is carol.
        assertEquals("阿丙", rowText(list, 0, R.id.postInfo));

        // A long press on the only row opens the dialog that confirm() accepts.
        list.getLayoutManager().findViewByPosition(0).performLongClick();
        confirm();
        Jobs.waitFor("the friend deleted", () -> rows(list) == 0);
        // Deletion is checked from both sides: the friendship is gone, and carol no longer holds a
        // FRIEND relation toward me.
        assertFalse(social.areFriends(me.id, carol.id));
        assertEquals(null, social.relation(carol.id, me.id, Relationship.FRIEND));
    }

    @Test
    public void usersAreFoundByNameNearbyAndBySchool() {
        UserRecord far = server.store().createUser("13800000003", "secret", "阿丙");
        for (UserRecord u : new UserRecord[]{bob, far}) {
            // Setting position on both users makes both candidates for the nearby search, so that
            // search lists two rows.
            u.position = true;
        }
        // Bob sits 0.01 degrees from the device fix in both longitude and latitude, roughly 1.4 km
        // away, while far sits about a thousand kilometres south. Bob therefore sorts first, and
        // his distance text is expected to start with "1".
        bob.longitude = 116.40;
        bob.latitude = 39.91;
        far.longitude = 121.47;
        far.latitude = 31.23;
        // Only bob gets a school, the first in social.schools(), so the school search finds one
        // user.
        bob.schoolId = social.schools().get(0).id;

        FriendListActivity friends = Jobs.launch(FriendListActivity.class, new Intent());
        friends.findViewById(R.id.common_toolbar_icon2).performClick();
        AddFriendActivity add = Jobs.next(friends, AddFriendActivity.class);
        ((TextView) add.findViewById(R.id.posting_edittext_addfriend)).setText("阿乙");
        add.findViewById(R.id.posting_edittext_imageview1).performClick();
        FriendSearchResultActivity byName = Jobs.next(add, FriendSearchResultActivity.class);
        RecyclerView found = list(byName);
        Jobs.waitFor("the user found", () -> rows(found) == 1);
        assertEquals("阿乙", rowText(found, 0, R.id.userName));
        // The result banner is expected to contain the match count, here 1.
        assertEquals("共查找到 1 个结果", ((TextView) byName.findViewById(R.id.banner_title2)).getText().toString());
        found.getLayoutManager().findViewByPosition(0).performClick();
        FriendDetailsActivity details = Jobs.next(byName, FriendDetailsActivity.class);
        Jobs.waitFor("the profile", () -> "阿乙".contentEquals(
                ((TextView) details.findViewById(R.id.user_details_uid_nickname)).getText()));

        // The nearby search gets the fine-location permission, an enabled GPS provider and a last
        // known GPS fix at 116.39, 39.90.
        shadowOf(DMGroupApp.getInstance()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) DMGroupApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.39);
        here.setLatitude(39.90);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The add screen is still alive after the earlier searches, so its nearby entry is clicked
        // again from the same activity.
        add.findViewById(R.id.activity_addFriend_longitude_layout).performClick();
        FriendSearchResultActivity nearby = Jobs.next(add, FriendSearchResultActivity.class);
        RecyclerView near = list(nearby);
        Jobs.waitFor("the nearest first", () -> rows(near) == 2);
        assertEquals("阿乙", rowText(near, 0, R.id.userName));
        assertTrue(rowText(near, 0, R.id.describe).startsWith("1"));
        assertTrue(rowText(near, 0, R.id.describe).contains("米以内"));
        // The nearby search also stores the device longitude on me's server record, checked to
        // within 0.001.
        assertEquals(116.39, server.store().userById(me.id).longitude, 0.001);

        add.findViewById(R.id.activity_addFriend_school_layout).performClick();
        GraduationSchoolActivity schools = Jobs.next(add, GraduationSchoolActivity.class);
        ((TextView) schools.findViewById(R.id.graduation_select_school_edittext)).setText("北京");
        schools.findViewById(R.id.operation_publish).performClick();
        ListView schoolList = schools.findViewById(R.id.graduation_select_result_listview);
        // The school list fills asynchronously; testing for a non-null adapter first avoids a
        // NullPointerException before the adapter is set.
        Jobs.waitFor("the schools", () -> schoolList.getAdapter() != null && schoolList.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row for position 0, and clicking it picks
        // that school and opens the schoolmate results.
        schoolList.getAdapter().getView(0, null, schoolList).performClick();
        FriendSearchResultActivity mates = Jobs.next(schools, FriendSearchResultActivity.class);
        RecyclerView sameSchool = list(mates);
        Jobs.waitFor("the schoolmate", () -> rows(sameSchool) == 1);
        assertEquals("阿乙", rowText(sameSchool, 0, R.id.userName));
        assertEquals("北京大学", ((TextView) mates.findViewById(R.id.banner_title1)).getText().toString());
    }

    @Test
    public void aSearchWithoutInputOrResultsFindsNobody() {
        AddFriendActivity add = Jobs.launch(AddFriendActivity.class, new Intent());
        add.findViewById(R.id.posting_edittext_imageview1).performClick();
        assertNull(shadowOf(add).getNextStartedActivity());

        ((TextView) add.findViewById(R.id.posting_edittext_addfriend)).setText("没有这个人");
        add.findViewById(R.id.posting_edittext_imageview1).performClick();
        FriendSearchResultActivity result = Jobs.next(add, FriendSearchResultActivity.class);
        // The notice text is the signal that the search has finished; only after it are the rows
        // counted.
        Jobs.waitFor("the answer", () -> "没有相关记录".equals(Jobs.lastNotice()));
        assertEquals(0, rows(list(result)));
    }

    /** A user as the app passes one in an intent (the profile screen loads the rest). */
    static User user(UserRecord record) {
        // Only id, imId and nickname are set; the profile screen fetches the rest from the server.
        User user = new User();
        user.setId(record.id);
        user.setImId(record.imId);
        user.setNickname(record.nickname);
        return user;
    }

    /** Adding friends needs a complete profile. */
    static void completeProfile() {
        // Changes the in-memory ClientUser of the signed-in user. The tests that send friend
        // requests call this first, so it must run after setUp.
        ClientUser mine = DMGroupApp.getClientUser();
        mine.setBirth(new Date(0));
        mine.setCity("北京");
        mine.setGender(Gender.MALE);
    }

    /**
     * Opens a profile for record with plateId 0 and the given source. It returns only after the
     * nickname is shown, so callers can rely on the loaded profile. Source 1 leads to a request
     * recorded as NEARBY; the hello test uses 0.
     */
    private FriendDetailsActivity profile(UserRecord record, int source) {
        FriendDetailsActivity details = Jobs.launch(FriendDetailsActivity.class, new Intent()
                .putExtra("plateId", 0).putExtra("user", user(record)).putExtra("source", source));
        // getText returns a CharSequence, so contentEquals compares the text rather than the
        // object.
        Jobs.waitFor("the profile", () -> record.nickname.contentEquals(
                ((TextView) details.findViewById(R.id.user_details_uid_nickname)).getText()));
        return details;
    }

    @Test
    public void aFriendRequestWithANoteReachesTheOtherUser() {
        completeProfile();
        FriendDetailsActivity details = profile(bob, 1);
        Button add = details.findViewById(R.id.button_user_add_friend);
        // The button label changing to the add-friend text shows that the relation has loaded;
        // clicking earlier could act on a stale state.
        Jobs.waitFor("the relation", () -> "加为好友".contentEquals(add.getText()));
        add.performClick();
        AddFriendVerificationActivity note = Jobs.next(details, AddFriendVerificationActivity.class);
        assertEquals("您好，我是阿甲", ((TextView) note.findViewById(R.id.publishnewpost_theme_edittext)).getText().toString());
        ((TextView) note.findViewById(R.id.publishnewpost_theme_edittext)).setText("我是你的同学阿甲");
        note.findViewById(R.id.operation_confirm_publishpost).performClick();
        // The note screen finishing is taken as the server having accepted the request.
        Jobs.waitFor("the request", () -> note.isFinishing());

        SocialStore.Applicant request = social.applicantsTo(bob.id).get(0);
        assertEquals(me.id, request.applicantId);
        assertEquals("我是你的同学阿甲", request.remark);
        // NEARBY here follows from the source extra 1 that profile(bob, 1) passed.
        assertEquals(UserFriendApplicantSource.NEARBY, request.source);
        assertEquals("FRIEND_APPLICATION", social.conversation(bob.id, me.id).get(0).messageType);
    }

    @Test
    public void aRequestToAFriendIsRefused() {
        completeProfile();
        social.makeFriends(me.id, bob.id);
        AddFriendVerificationActivity note = Jobs.launch(AddFriendVerificationActivity.class,
                new Intent().putExtra("user", user(bob)).putExtra("source", "ONLINE_SEARCHES"));
        note.findViewById(R.id.operation_confirm_publishpost).performClick();
        Jobs.waitFor("the refusal", () -> "你们已经是好友了".equals(Jobs.lastNotice()));
        assertFalse(note.isFinishing());
        assertTrue(social.applicantsTo(bob.id).isEmpty());
    }

    @Test
    public void aRequestIsAcceptedFromTheListAndBothAreFriends() {
        social.apply(bob.id, me.id, "我是阿乙", UserFriendApplicantSource.LOCAL_CITY);
        FriendListActivity friends = Jobs.launch(FriendListActivity.class, new Intent());
        friends.findViewById(R.id.friend_application).performClick();
        FriendApplicationListActivity requests = Jobs.next(friends, FriendApplicationListActivity.class);
        ListView list = requests.findViewById(R.id.listview_activity_main);
        Jobs.waitFor("the request", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Rows are rebuilt with getView and a null convertView, so the later check calls getView
        // again instead of reusing this row with its old status.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("阿乙", ((TextView) row.findViewById(R.id.nickname_view)).getText().toString());
        assertEquals("验证消息：我是阿乙", ((TextView) row.findViewById(R.id.remark_text)).getText().toString());
        assertEquals("待处理", ((TextView) row.findViewById(R.id.status_text)).getText().toString());

        row.performClick();
        FriendApplicationActivity request = Jobs.next(requests, FriendApplicationActivity.class);
        Button agree = request.findViewById(R.id.button_user_say_hollow);
        // The agree button is only enabled once the request has loaded, so the test waits on
        // isEnabled.
        Jobs.waitFor("the request loaded", agree::isEnabled);
        assertEquals("阿乙", ((TextView) request.findViewById(R.id.user_details_uid_nickname)).getText().toString());
        agree.performClick();
        Jobs.waitFor("both friends", () -> social.areFriends(me.id, bob.id));
        Jobs.waitFor("the list updated", () -> "已同意".contentEquals(((TextView)
                list.getAdapter().getView(0, null, list).findViewById(R.id.status_text)).getText()));
        // get(1) requires at least two messages in the conversation; the accept message is
        // expected second.
        assertEquals("FRIEND_ACCEPTED", social.conversation(bob.id, me.id).get(1).messageType);
    }

    @Test
    public void aRequestRefusedForGoodCannotBeHandledAgain() {
        // A null remark and a null source are accepted here, so the request screen must load
        // without them.
        SocialStore.Applicant applied = social.apply(bob.id, me.id, null, null);
        FriendApplicationActivity request = Jobs.launch(FriendApplicationActivity.class,
                new Intent().putExtra("aid", applied.id).putExtra("source", "在线搜索"));
        Button refuse = request.findViewById(R.id.button_user_add_friend);
        Jobs.waitFor("the request loaded", refuse::isEnabled);
        request.findViewById(R.id.user_details_forbidden_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        refuse.performClick();
        // applied is the record the store updates, so its fields can be polled directly.
        Jobs.waitFor("refused", () -> applied.status == UserFriendApplicantStatus.REFUSE);
        assertTrue(applied.ign);
        assertFalse(social.areFriends(me.id, bob.id));

        FriendApplicationListActivity requests = Jobs.launch(FriendApplicationListActivity.class, new Intent());
        ListView list = requests.findViewById(R.id.listview_activity_main);
        Jobs.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).performClick();
        assertNull(shadowOf(requests).getNextStartedActivity());
        assertEquals("该申请已处理，请勿重复处理", Jobs.lastNotice());
    }

    @Test
    public void aProfileShieldsSubscribesSaysHelloOnceAndPlaysTheVoiceCard() {
        bob.voice = server.url() + "voice/bob.m4a";
        // Robolectric's media player only plays sources registered like this, here with a 3000 ms
        // duration and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bob.voice), new ShadowMediaPlayer.MediaInfo(3000, 100));
        FriendDetailsActivity details = profile(bob, 0);
        Jobs.waitFor("the relation", () -> "打招呼".contentEquals(
                ((Button) details.findViewById(R.id.button_user_say_hollow)).getText()));

        details.findViewById(R.id.activity_user_shiled).performClick();
        Jobs.waitFor("shielded", () -> social.relation(me.id, bob.id, Relationship.FORBIDDEN) != null);
        details.findViewById(R.id.user_details_activity_user_subscribe).performClick();
        Jobs.waitFor("subscribed", () -> social.relation(me.id, bob.id, Relationship.SUBSCRIBE) != null);

        details.findViewById(R.id.person_info_layout).performClick();
        // Advancing 200 ms covers the 100 ms preparation delay registered above, so the player can
        // reach the playing state.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Jobs.waitFor("the voice card playing", () -> AudioPlayer.getInstance().isPlaying());

        details.findViewById(R.id.button_user_say_hollow).performClick();
        Jobs.waitFor("the greeting", () -> details.isFinishing());
        assertEquals("HELLO", social.conversation(bob.id, me.id).get(0).messageType);
        assertEquals(ChatMessageViewActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // A fresh profile screen shows the hello button again, but the one message already sent
        // blocks a second.
        FriendDetailsActivity again = profile(bob, 0);
        Jobs.waitFor("the relation", () -> "打招呼".contentEquals(
                ((Button) again.findViewById(R.id.button_user_say_hollow)).getText()));
        again.findViewById(R.id.button_user_say_hollow).performClick();
        assertEquals("添加好友之前，只能发一条打招呼信息哦。", Jobs.lastNotice());
        assertEquals(1, social.conversation(bob.id, me.id).size());
    }

    @Test
    public void aRemarkNameIsSavedAndShownInTheFriendList() {
        social.makeFriends(me.id, bob.id);
        FriendListActivity friends = Jobs.launch(FriendListActivity.class, new Intent());
        RecyclerView list = list(friends);
        Jobs.waitFor("the friend", () -> rows(list) == 1);

        RemarkNameActivity remark = Jobs.launch(RemarkNameActivity.class, new Intent()
                .putExtra("name", "阿乙").putExtra("uid", bob.id).putExtra("imid", bob.imId));
        ((TextView) remark.findViewById(R.id.publishnew_post_theme_edittext)).setText("乙哥");
        remark.findViewById(R.id.operation_confirm_publishpost).performClick();
        Jobs.waitFor("the remark saved", () -> remark.isFinishing());
        // Idling after the remark screen finishes lets the friend list refresh before its row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("乙哥", social.relation(me.id, bob.id, Relationship.FRIEND).remarkName);
        assertEquals("乙哥", rowText(list, 0, R.id.postInfo));
    }
}
