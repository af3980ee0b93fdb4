/*
 * Tests the application and invitation records seen from both sides, with one recruiter, one
 * seeker and one intention seeded in the store for each test. Applications are sent straight to
 * the server's apply endpoint with a token issued for the seeker, then the test signs in as
 * whichever side it drives and opens that side's ApplicantsActivity list. One test follows an
 * application through invitation and acceptance; the other searches the seeker's applications and
 * hits one whose recruitment has closed.
 */
package com.evlelix.group.job;

import android.content.Intent;
import android.widget.TextView;

import com.elvator.enumrate.IntentionApplicantStatus;
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.elvator.enumrate.RecruitmentApplicantStatus;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.job.ApplicantsActivity;
import com.evlelix.group.modules.job.CompanyActivity;
import com.evlelix.group.modules.job.JobWantedActivity;
import com.evlelix.stubs.server.JobStore;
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

import static com.evlelix.group.job.BrowseRecruitmentsTest.intention;
import static com.evlelix.group.job.BrowseRecruitmentsTest.label;
import static com.evlelix.group.job.BrowseRecruitmentsTest.recruitment;
import static com.evlelix.group.job.BrowseRecruitmentsTest.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: application and invitation records on both sides, searched, and an invitation accepted. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private ReplacementServer server;
    private JobStore jobs;
    private UserRecord boss;
    private UserRecord seeker;
    private ShopRecord shop;
    private IntentRecord intention;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        jobs = JobStore.of(server.store());
        // Users are created in the store without signing in; each test signs in as the side it
        // drives later.
        boss = server.store().createUser("13800000001", "pw", "老板");
        shop = shop(jobs, boss, "星河推拿");
        seeker = server.store().createUser("13900000002", "pw", "小梅");
        intention = intention(jobs, seeker, RecruitTitle.TUINA);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Applies for the seeker with the seeded intention, bypassing the screens; a reply without
     * code 200 fails the test at once.
     */
    private void apply(RecruitRecord recruitment) throws Exception {
        String token = server.store().issueToken(seeker);
        assertTrue(Jobs.post(server, "api/recruit/apply.do", "token", token,
                "intentId", String.valueOf(intention.id), "id", String.valueOf(recruitment.id)).contains("\"code\":200"));
    }

    /**
     * Reads the total shown in the list's header, as text, so "1" and "2" are compared as strings.
     */
    private static String count(ApplicantsActivity records) {
        return ((TextView) records.findViewById(R.id.count_info_center)).getText().toString();
    }

    @Test
    public void theRecruiterInvitesAnApplicantAndTheSeekerAcceptsTheInvitation() throws Exception {
        RecruitRecord recruitment = recruitment(jobs, shop, RecruitTitle.TUINA, RecruitStatus.VALID);
        apply(recruitment);

        // Switches the app's session to the recruiter before opening the recruiter's screens.
        Jobs.signIn(server, boss.login, boss.nickname);
        CompanyActivity company = Jobs.launch(CompanyActivity.class,
                new Intent(DMGroupApp.getContext(), CompanyActivity.class));
        Jobs.click(company, label(R.string.employeeHuntingApply));
        ApplicantsActivity received = Jobs.next(company, ApplicantsActivity.class);
        // The received application shows the intention's expected salary once the list has loaded.
        Jobs.waitFor("the applications received", () -> Jobs.shows(received, "期望月薪：3000-5000元"));
        assertEquals("1", count(received));
        Jobs.click(received, "邀请面试");
        // Inviting adds one invitation record, marks the application invited, and raises the
        // intention's count to 1.
        Jobs.waitFor("the invitation", () -> jobs.invitations().size() == 1 && Jobs.shows(received, "已邀请面试"));
        assertEquals(RecruitmentApplicantStatus.INVITED, jobs.applications().get(0).recruitmentApplicantStatus);
        assertEquals(1, intention.count);

        // Switches the session back to the seeker to answer the invitation.
        Jobs.signIn(server, seeker.login, seeker.nickname);
        JobWantedActivity wanted = Jobs.launch(JobWantedActivity.class,
                new Intent(DMGroupApp.getContext(), JobWantedActivity.class));
        Jobs.click(wanted, label(R.string.jobHuntingInvit));
        ApplicantsActivity invitations = Jobs.next(wanted, ApplicantsActivity.class);
        Jobs.waitFor("the invitations", () -> Jobs.shows(invitations, "星河推拿 邀请时间"));
        Jobs.click(invitations, "接受面试");
        Jobs.waitFor("the acceptance", () -> Jobs.shows(invitations, "已接受面试"));
        // Accepting is stored on the invitation record, not on the application.
        assertEquals(IntentionApplicantStatus.ASSEPTED, jobs.invitations().get(0).intentionApplicantStatus);
    }

    @Test
    public void theSeekersApplicationsAreSearchedAndAClosedRecruitmentsOneHasExpired() throws Exception {
        RecruitRecord massage = recruitment(jobs, shop, RecruitTitle.TUINA, RecruitStatus.VALID);
        RecruitRecord desk = recruitment(jobs, shop, RecruitTitle.RECEPTIONIST, RecruitStatus.VALID);
        apply(massage);
        apply(desk);
        // Closed after both applications exist, so the seeker's list must mark that application as
        // expired.
        desk.status = RecruitStatus.CLOSED;

        Jobs.signIn(server, seeker.login, seeker.nickname);
        JobWantedActivity wanted = Jobs.launch(JobWantedActivity.class,
                new Intent(DMGroupApp.getContext(), JobWantedActivity.class));
        Jobs.click(wanted, label(R.string.jobHuntingApply));
        ApplicantsActivity applied = Jobs.next(wanted, ApplicantsActivity.class);
        Jobs.waitFor("my applications", () -> Jobs.shows(applied, "推拿师") && Jobs.shows(applied, "前台"));
        assertEquals("2", count(applied));
        assertTrue(Jobs.shows(applied, "已过期"));

        ((TextView) applied.findViewById(R.id.dm_keyword)).setText("前台");
        applied.findViewById(R.id.dm_search).performClick();
        Jobs.waitFor("the search", () -> "1".equals(count(applied)) && !Jobs.shows(applied, "推拿师"));

        Jobs.click(applied, "前台");
        // An expired application shows a message instead of opening its details, and the list
        // stays filtered.
        assertEquals("该信息已过期，无法查看详情", Jobs.lastMessage());
        assertFalse(Jobs.shows(applied, "推拿师"));
    }
}
