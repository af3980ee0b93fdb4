/*
 * Edits the profile reached from the Me page and checks each change both on screen and on the
 * server's user record. openProfile and editNickname hold the shared steps: one waits for the
 * loaded nickname, the other opens the edit screen, types and saves. The tests cover a nickname
 * and area edit, an area picker that is paused mid-load and then hit by a failed load, a birthday
 * clamped into February, and the nickname length and point-cost rules. The area test swaps the
 * server's route handlers to hold a response back and then to fail.
 */
package com.evlelix.group.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.SingleEditActivity;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.evlelix.group.modules.personalcenter.birth.SelectBirthActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.Router;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import static com.evlelix.group.personalcenter.Centre.click;
import static com.evlelix.group.personalcenter.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile: the Me page opens it; the nickname and the area are edited on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ReplacementServer server;
    private UserRecord user;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        user = Jobs.signIn(server, "13800000001", "Tester");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Waiting until the nickname matches the server record makes sure the profile has loaded
     * before any edit.
     */
    private PersonalProfileActivity openProfile() {
        MainActivity main = Centre.mainOn(Centre.ME_PAGE);
        click(main, R.id.layout_profile);
        PersonalProfileActivity profile = Jobs.next(main, PersonalProfileActivity.class);
        Jobs.waitFor("the profile", () -> text(profile, R.id.tv_nick_name).equals(user.nickname));
        return profile;
    }

    /**
     * Leaves the edit screen open; callers then wait on isFinishing for a success, or on a toast
     * or dialog for a refusal.
     */
    private SingleEditActivity editNickname(PersonalProfileActivity profile, String nickname) {
        click(profile, R.id.rl_alias);
        SingleEditActivity edit = Jobs.next(profile, SingleEditActivity.class);
        ((EditText) edit.findViewById(R.id.edit)).setText(nickname);
        click(edit, R.id.save);
        return edit;
    }

    @Test
    public void editsTheNicknameAndPicksTheArea() {
        PersonalProfileActivity profile = openProfile();
        SingleEditActivity edit = editNickname(profile, "新昵称");
        Jobs.waitFor("the nickname saved", edit::isFinishing);
        Centre.returnResult(profile, edit);
        assertEquals("新昵称", text(profile, R.id.tv_alias_hint));
        assertEquals("新昵称", user.nickname);

        click(profile, R.id.rl_area);
        SelectAreaActivity area = Jobs.next(profile, SelectAreaActivity.class);
        Jobs.waitFor("the provinces", () -> area.findViewById(R.id.lv_provinces) != null);
        Centre.clickRow(area.findViewById(R.id.lv_provinces), "广东省");
        // The same lv_provinces list is refilled with cities, and a count under 10 is taken as the
        // sign that the province list has been replaced.
        Jobs.waitFor("the cities", () -> ((ListView) area.findViewById(R.id.lv_provinces)).getCount() < 10);
        Centre.clickRow(area.findViewById(R.id.lv_provinces), "广州市");
        Centre.returnResult(profile, area);
        Jobs.waitFor("the area saved", () -> text(profile, R.id.tv_area).equals("广东省 广州市"));
        assertEquals("广州市", user.city);
    }

    @Test
    public void theAreaPickerLoadsAfterAPauseAndComesBackFromAFailedLoad() throws Exception {
        PersonalProfileActivity profile = openProfile();
        String path = "api/location/queryaddresslist.do";
        // The original handler is kept so the wrapper can answer with it; until the latch opens,
        // the server thread blocks in await and the response is held.
        Router.Handler areas = server.router().handler(path);
        CountDownLatch answer = new CountDownLatch(1);
        server.router().add(path, call -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return areas.handle(call);
        });
        click(profile, R.id.rl_area);
        // Built by hand so the test holds the controller and can pause and resume the picker while
        // the provinces request is still held.
        ActivityController<SelectAreaActivity> picker = Robolectric.buildActivity(SelectAreaActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        picker.pause().resume(); // the user looks away while the provinces load
        // Released only after the resume, so the response reaches a screen that has already been
        // paused once.
        answer.countDown();
        SelectAreaActivity area = picker.get();
        Jobs.waitFor("the provinces", () -> area.findViewById(R.id.lv_provinces) != null);

        // From here every area request throws, so the city load for the clicked province fails.
        server.router().add(path, call -> {
            throw new IllegalStateException("the area service is down");
        });
        Centre.clickRow(area.findViewById(R.id.lv_provinces), "广东省");
        // After the failed load the loading layout is hidden and the province list shows again
        // instead of an empty screen.
        Jobs.waitFor("the provinces again", () -> area.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        assertTrue(area.findViewById(R.id.lv_provinces).isShown());
    }

    @Test
    public void aBirthdayOnThe31stMovesIntoFebruary() {
        // 31 January 1990, so moving to February forces the day down to one that exists.
        user.birthday = new GregorianCalendar(1990, Calendar.JANUARY, 31).getTime();
        PersonalProfileActivity profile = openProfile();
        click(profile, R.id.rl_birth);
        SelectBirthActivity birth = Jobs.next(profile, SelectBirthActivity.class);
        Centre.clickRow(birth.findViewById(R.id.year_list), "1990");
        Centre.clickRow(birth.findViewById(R.id.month_list), "2");
        ListView days = birth.findViewById(R.id.day_list);
        // 1990 is not a leap year, so February lists 28 days.
        assertEquals(28, days.getCount());
        Centre.clickRow(days, "28");
        Centre.returnResult(profile, birth);
        Jobs.waitFor("the birthday saved", () -> text(profile, R.id.tv_birth).equals("1990-02-28"));
        assertEquals("1990-02-28", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(user.birthday));
    }

    @Test
    public void nicknameChecks() {
        // Enough for one paid change at 200, with 100 left over.
        user.points = 300;
        PersonalProfileActivity profile = openProfile();
        editNickname(profile, "一");
        Centre.waitForToast("昵称应该是 2-16 个字符");

        String sixteen = "一二三四五六七八九十一二三四五六";
        // Eighteen characters are typed, but the field stops at 16, so the counter reads 16/16 and
        // the server gets the first sixteen.
        SingleEditActivity edit = editNickname(profile, sixteen + "七八");
        assertEquals("16/16", text(edit, R.id.max_char_number_hint));
        Jobs.waitFor("the first change of the day", () -> user.nickname.equals(sixteen));
        // The first change of the day is free, so the points stay at 300.
        assertEquals(300, user.points);

        // A second change costs 200 points, and the user is asked first.
        editNickname(profile, "再改一次");
        Jobs.waitFor("the question", () -> Centre.dialogShows("本次修改昵称将会扣除200积分，是否继续修改？"));
        assertEquals(sixteen, user.nickname);
        Jobs.click(Jobs.shown(DMAlertDialog.class), "修改");
        Jobs.waitFor("the paid change", () -> user.nickname.equals("再改一次"));
        // 300 minus the 200 named in the dialog leaves 100.
        assertEquals(100, user.points);

        editNickname(profile, "第三次改");
        // With 100 points left the third change is refused and the nickname is not changed.
        Centre.waitForToast("积分不足");
        assertEquals("再改一次", user.nickname);
    }
}
