/*
 * Drives a recruiter from the recruit menu through the talent market to one seeker's intention,
 * then checks what the replacement server records when the recruiter invites that seeker. setUp
 * gives the seeker one open TUINA intention and one closed MANAGER intention, then signs in the
 * boss. Both tests reach the intention through openTheSeekersIntention. That helper also checks
 * that the market hides the closed intention and that opening the intention counts one visit. One
 * test gives the boss a valid recruitment and expects a pending invitation. The other gives him
 * none and expects a prompt and no invitation.
 */
package com.evlelix.group.job;

import android.content.Intent;

import com.elvator.enumrate.IntentStatus;
import com.elvator.enumrate.IntentionApplicantStatus;
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.modules.job.IntentionManagerActivity;
import com.evlelix.group.modules.job.IntentsRecommendActivity;
import com.evlelix.group.modules.job.RecruitActivity;
import com.evlelix.stubs.server.JobStore;
import com.evlelix.stubs.server.JobStore.IntentRecord;
import com.evlelix.stubs.server.JobStore.InviteRecord;
import com.evlelix.stubs.server.JobStore.RecruitRecord;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 4: a recruiter browses the talent market and invites a seeker to one of his recruitments. */
@RunWith(RobolectricTestRunner.class)
public class TalentTest {

    private ReplacementServer server;
    private JobStore jobs;
    private UserRecord boss;
    /**
     * The open intention the market should list; tests compare it by identity with the
     * invitation's target and read its visit counter.
     */
    private IntentRecord seeking;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        jobs = JobStore.of(server.store());
        UserRecord seeker = server.store().createUser("13900000002", "pw", "小梅");
        seeking = intention(jobs, seeker, RecruitTitle.TUINA);
        // The closed second intention exists only so the helper can assert that the market leaves
        // it out.
        intention(jobs, seeker, RecruitTitle.MANAGER).status = IntentStatus.CLOSED;
        // The app session belongs to the boss; the seeker is only created in the store and is
        // never signed in.
        boss = Jobs.signIn(server, "13800000001", "老板");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private IntentionManagerActivity openTheSeekersIntention() {
        RecruitActivity menu = Jobs.launch(RecruitActivity.class,
                new Intent(DMGroupApp.getContext(), RecruitActivity.class));
        Jobs.click(menu, label(R.string.myrecommands));
        IntentsRecommendActivity market = Jobs.next(menu, IntentsRecommendActivity.class);
        // The market fills from the server asynchronously, so the following absence check means
        // something only once the open intention is on screen.
        Jobs.waitFor("the talent market", () -> Jobs.shows(market, "推拿师"));
        assertFalse(Jobs.shows(market, "店长"));
        Jobs.click(market, "推拿师");
        IntentionManagerActivity intention = Jobs.next(market, IntentionManagerActivity.class);
        // traffic == 1 shows the server counted exactly this one visit, and the screen must show
        // the same count before the helper returns.
        Jobs.waitFor("the intention", () -> seeking.traffic == 1 && Jobs.shows(intention, "1次"));
        return intention;
    }

    @Test
    public void aRecruiterInvitesASeekerFromTheTalentMarketToHisRecruitment() {
        // The invitation must point at this very record, which assertSame checks below; its shop
        // belongs to the signed-in boss.
        RecruitRecord recruitment = recruitment(jobs, shop(jobs, boss, "星河推拿"), RecruitTitle.TUINA, RecruitStatus.VALID);

        IntentionManagerActivity intention = openTheSeekersIntention();
        Jobs.click(intention, label(R.string.visit_count));
        // The first tap only opens a confirmation dialog; nothing is sent until its confirm button
        // is tapped.
        Jobs.click(Jobs.shown(DMAlertDialog.class), "确定");
        // The invite request is asynchronous, so the store is polled until it holds the one
        // invitation.
        Jobs.waitFor("the invitation", () -> jobs.invitations().size() == 1);

        InviteRecord invitation = jobs.invitations().get(0);
        assertSame(recruitment, invitation.targetRecruitment);
        assertSame(seeking, invitation.targetIntention);
        assertEquals(IntentionApplicantStatus.PENDING, invitation.intentionApplicantStatus);
        assertTrue(Jobs.lastMessage().startsWith("面试邀请成功"));
        // After a successful invite the invite button is no longer shown on the intention.
        assertFalse(Jobs.shows(intention, label(R.string.visit_count)));
    }

    @Test
    public void aRecruiterWithoutAnOpenCompanyIsAskedToPostARecruitmentFirst() {
        // No shop or recruitment is created in this test, so the boss has nothing to invite the
        // seeker to.
        IntentionManagerActivity intention = openTheSeekersIntention();
        Jobs.click(intention, label(R.string.visit_count));
        assertEquals("您还没创建招聘，请创建招聘后再试", Jobs.lastMessage());
        // The prompt comes without any invitation reaching the store.
        assertTrue(jobs.invitations().isEmpty());
    }
}
