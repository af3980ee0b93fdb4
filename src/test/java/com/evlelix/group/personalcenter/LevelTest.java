/*
 * Checks the level screens against a stub server: signing in, the points log, the growth strategy
 * and making up a missed day. setUp signs a user in and sets the record to a registration five
 * days back, 2600 experience, level 5 and 100 points. Signing in adds 100 points, giving 200.
 * Making up one day costs 20, giving 180. The second test checks, in order, that making up a day
 * needs today's sign-in, that a second sign-in in a day is refused, and that 10 points are not
 * enough.
 */
package com.evlelix.group.personalcenter;

import android.content.Intent;

import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.mylevel.ExpPointDetailActivity;
import com.evlelix.group.modules.personalcenter.mylevel.GrowthStrategyActivity;
import com.evlelix.group.modules.personalcenter.mylevel.PersonalLevelActivity;
import com.evlelix.group.modules.personalcenter.mylevel.ResignActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import static com.evlelix.group.personalcenter.Centre.click;
import static com.evlelix.group.personalcenter.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My level: sign in, the points log, the growth strategy and making up a missed day. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /**
     * Dates passed to signOn and signedOn are taken in this zone, so they match the days the tests
     * expect.
     */
    private static final LocalDate TODAY = LocalDate.now(ZoneId.of("Asia/Shanghai"));
    private ReplacementServer server;
    private UserRecord user;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        user = Jobs.signIn(server, "13800000002", "Climber");
        // With registration five days back, yesterday falls after the user registered.
        user.cdate = new Date(System.currentTimeMillis() - 5L * 24 * 3600 * 1000);
        user.exp = 2600;
        user.level = 5;
        user.points = 100;
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private PersonalLevelActivity openLevel() {
        MainActivity main = Centre.mainOn(Centre.ME_PAGE);
        click(main, R.id.layout_profile);
        PersonalProfileActivity profile = Jobs.next(main, PersonalProfileActivity.class);
        Jobs.waitFor("the profile", () -> text(profile, R.id.tv_nick_name).equals("Climber"));
        click(profile, R.id.rl_title);
        PersonalLevelActivity level = Jobs.next(profile, PersonalLevelActivity.class);
        // The points shown equal the record's points only once the level data has loaded.
        Jobs.waitFor("the level", () -> text(level, R.id.tv_claim_point).equals(String.valueOf(user.points)));
        return level;
    }

    @Test
    public void signsInSeesTheLogAndMakesUpAMissedDay() {
        PersonalLevelActivity level = openLevel();
        click(level, R.id.btn_sign);
        Centre.waitForToast("签到成功！100成长值 100积分均已到账！");
        Jobs.waitFor("the new points", () -> text(level, R.id.tv_claim_point).equals("200"));

        click(level, R.id.rl_top_info);
        ExpPointDetailActivity details = Jobs.next(level, ExpPointDetailActivity.class);
        Jobs.waitFor("the log", () -> Centre.shows(details, "首次注册签到"));

        // Robolectric keeps the level screen alive under the details screen, so it can still be
        // clicked.
        click(level, R.id.rl_middle_img_info);
        GrowthStrategyActivity growth = Jobs.next(level, GrowthStrategyActivity.class);
        Jobs.waitFor("the sign-in counters", () -> text(growth, R.id.sum_days).equals("1"));
        assertTrue(Centre.shows(growth, "首次注册签到"));

        click(growth, R.id.resign_hint);
        ResignActivity resign = Jobs.next(growth, ResignActivity.class);
        Jobs.waitFor("the rules", () -> text(resign, R.id.mResignRule).contains("每 20 积分可补签 1 天"));
        click(resign, R.id.mResignSubmit);
        Centre.waitForToast("兑换成功，即刻生效，已补签1天");
        assertTrue(server.store().personal().signedOn(user.id, TODAY.minusDays(1)));
        assertEquals(180, user.points);
    }

    @Test
    public void signInOnceADayAndTheResignRules() {
        PersonalLevelActivity level = openLevel();
        // Launched directly with an empty intent; the submit button becomes enabled once the rules
        // have loaded.
        ResignActivity resign = Jobs.launch(ResignActivity.class, new Intent());
        Jobs.waitFor("the rules", () -> resign.findViewById(R.id.mResignSubmit).isEnabled());
        click(resign, R.id.mResignSubmit);
        Centre.waitForToast("请先签到！");

        // Marks today as signed on the server, so the level screen's sign-in is refused as a
        // repeat.
        server.store().personal().signOn(user.id, TODAY);
        click(level, R.id.btn_sign);
        Centre.waitForToast("今天已经签过到了！");

        // 10 points is below the cost of one made-up day, so the exchange is refused and the
        // points stay at 10.
        user.points = 10;
        click(resign, R.id.mResignSubmit);
        Centre.waitForToast("当前积分不足，快去成长攻略看看怎么获取更多积分吧");
        assertEquals(10, user.points);
    }
}
