/*
 * Robolectric test of a job seeker browsing recruitments against a replacement server. The static
 * helpers build shop, recruitment and intention records with fixed province and city fields and
 * add them through JobStore. The test seeds one valid and one closed recruitment and signs in a
 * seeker who has an intention. It then walks from the menu to the list to the detail screen,
 * applies through the confirmation dialog and files a report, checking JobStore after each step.
 */
package com.evlelix.group.job;

import android.content.Intent;

import com.elvator.enumrate.RecruitDormitory;
import com.elvator.enumrate.RecruitSalary;
import com.elvator.enumrate.RecruitScale;
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.elvator.enumrate.RecruitmentApplicantStatus;
import com.elvator.enumrate.ShopNature;
import com.elvator.enumrate.ShopScale;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.modules.job.JobHuntingActivity;
import com.evlelix.group.modules.job.RecruitManagerActivity;
import com.evlelix.group.modules.job.RecruitsRecommendActivity;
import com.evlelix.stubs.server.JobStore;
import com.evlelix.stubs.server.JobStore.ApplyRecord;
import com.evlelix.stubs.server.JobStore.IntentRecord;
import com.evlelix.stubs.server.JobStore.RecruitRecord;
import com.evlelix.stubs.server.JobStore.ShopRecord;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 1: a seeker browses the open recruitments, views one, applies with an intention and reports it. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRecruitmentsTest {

    /**
     * A new server for each test, closed in tearDown.
     */
    private ReplacementServer server;
    /**
     * The JobStore over the server's store, used both to seed records and to read results.
     */
    private JobStore jobs;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        jobs = JobStore.of(server.store());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Jobs.click matches visible text, so labels are read from string resources rather than
     * written into the test.
     */
    static String label(int res) {
        return DMGroupApp.getContext().getString(res);
    }

    static ShopRecord shop(JobStore jobs, UserRecord owner, String name) {
        ShopRecord s = new ShopRecord();
        s.userid = owner.id;
        s.name = name;
        s.province = "广东";
        s.city = "深圳";
        s.phone = "0755-1234567";
        s.scale = ShopScale.FROM_10_TO_50;
        s.nature = ShopNature.CHAIN;
        // Returns the stored instance; the assertSame checks later rely on the application
        // pointing to this same object.
        return jobs.add(s);
    }

    static RecruitRecord recruitment(JobStore jobs, ShopRecord shop, RecruitTitle title, RecruitStatus status) {
        RecruitRecord r = new RecruitRecord();
        r.title = title;
        r.status = status;
        r.province = "广东";
        r.city = "深圳";
        r.salary = RecruitSalary.FROM_5000_TO_8000;
        r.scale = RecruitScale.TWO_TO_FIVE;
        r.tel = "13800000001";
        // Adds the recruitment under the given shop, which is why the detail screen can show the
        // shop name.
        return jobs.add(r, shop);
    }

    static IntentRecord intention(JobStore jobs, UserRecord owner, RecruitTitle title) {
        IntentRecord i = new IntentRecord();
        i.userid = owner.id;
        i.title = title;
        i.province = "广东";
        i.city = "深圳";
        i.salary = RecruitSalary.FROM_3000_TO_5000;
        i.dormitroy = RecruitDormitory.LODGING;
        i.jobExp = "1-3年";
        i.tel = "13900000002";
        return jobs.add(i);
    }

    @Test
    public void aSeekerAppliesToAnOpenRecruitmentWithHerIntentionAndReportsIt() {
        // The boss is only created in the store; the seeker signed in below is the user the app
        // acts as.
        UserRecord boss = server.store().createUser("13800000001", "pw", "老板");
        ShopRecord shop = shop(jobs, boss, "星河推拿");
        RecruitRecord open = recruitment(jobs, shop, RecruitTitle.TUINA, RecruitStatus.VALID);
        // The closed recruitment is seeded so the list can be shown to leave it out.
        recruitment(jobs, shop, RecruitTitle.RECEPTIONIST, RecruitStatus.CLOSED);
        UserRecord seeker = Jobs.signIn(server, "13900000002", "小梅");
        IntentRecord mine = intention(jobs, seeker, RecruitTitle.TUINA);

        JobHuntingActivity menu = Jobs.launch(JobHuntingActivity.class,
                new Intent(DMGroupApp.getContext(), JobHuntingActivity.class));
        Jobs.click(menu, label(R.string.recruitsRecommend));
        RecruitsRecommendActivity list = Jobs.next(menu, RecruitsRecommendActivity.class);
        Jobs.waitFor("the open recruitments", () -> Jobs.shows(list, "推拿师"));
        assertFalse(Jobs.shows(list, "前台"));

        Jobs.click(list, "推拿师");
        RecruitManagerActivity detail = Jobs.next(list, RecruitManagerActivity.class);
        // Opening the detail screen is expected to raise the first recruitment's traffic to 1.
        Jobs.waitFor("the recruitment", () -> Jobs.shows(detail, "星河推拿") && jobs.recruitments().get(0).traffic == 1);

        Jobs.click(detail, label(R.string.ui_recruitment_apply));
        Jobs.click(Jobs.shown(DMAlertDialog.class), "确定");
        Jobs.waitFor("the application", () -> jobs.applications().size() == 1);
        ApplyRecord apply = jobs.applications().get(0);
        assertSame(open, apply.targetRecruitment);
        assertSame(mine, apply.targetIntention);
        assertEquals(RecruitmentApplicantStatus.PENDING, apply.recruitmentApplicantStatus);
        // One application raises the recruitment's count from 0 to 1.
        assertEquals(1, open.count);
        assertTrue(Jobs.lastMessage().startsWith("申请应聘成功"));

        Jobs.click(detail, label(R.string.ui_busxxjb));
        // An empty report is rejected with a message, and no report is stored until the non-empty
        // input that follows.
        Jobs.input("");
        assertEquals("请输入举报内容或理由，不能为空", Jobs.lastMessage());
        Jobs.input("电话打不通");
        Jobs.waitFor("the report", () -> jobs.reports().size() == 1);
        assertEquals("电话打不通", jobs.reports().get(0).report);
        assertEquals(open.id, jobs.reports().get(0).rid);
    }
}
