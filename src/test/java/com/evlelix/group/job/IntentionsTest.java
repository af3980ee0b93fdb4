/*
 * Exercises a job seeker's intentions through the app's screens against a ReplacementServer
 * started for each test, checking both the JobStore records and what the screens show. Creation
 * fills the form through enum pickers and the area picker, first proving that a missing field
 * blocks sending; the other tests seed an intention with the shared helper, open it from the
 * seeker's list, and drive edit, close, reopen and delete. Records read after each action are the
 * same objects the server changes, so their fields show its updates directly.
 */
package com.evlelix.group.job;

import android.content.Intent;

import com.elvator.enumrate.IntentStatus;
import com.elvator.enumrate.RecruitDormitory;
import com.elvator.enumrate.RecruitSalary;
import com.elvator.enumrate.RecruitTitle;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.modules.job.EnumSelectActivity;
import com.evlelix.group.modules.job.IntentionManagerActivity;
import com.evlelix.group.modules.job.JobHuntingActivity;
import com.evlelix.group.modules.job.JobWantedActivity;
import com.evlelix.group.modules.job.MyIntentionsActivity;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.evlelix.stubs.server.JobStore;
import com.evlelix.stubs.server.JobStore.IntentRecord;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.job.BrowseRecruitmentsTest.intention;
import static com.evlelix.group.job.BrowseRecruitmentsTest.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: a seeker's intentions: create, view, edit after a rejection, close, reopen and delete. */
@RunWith(RobolectricTestRunner.class)
public class IntentionsTest {

    private ReplacementServer server;
    private JobStore jobs;
    /**
     * The signed-in seeker; a saved intention must carry this user's id.
     */
    private UserRecord seeker;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        jobs = JobStore.of(server.store());
        seeker = Jobs.signIn(server, "13900000002", "小梅");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Opens the job-hunting menu and taps its "mine" entry to reach JobWantedActivity, from which
     * intentions are created and listed.
     */
    private JobWantedActivity wantedMenu() {
        JobHuntingActivity menu = Jobs.launch(JobHuntingActivity.class,
                new Intent(DMGroupApp.getContext(), JobHuntingActivity.class));
        Jobs.click(menu, label(R.string.mine));
        return Jobs.next(menu, JobWantedActivity.class);
    }

    @Test
    public void aSeekerCreatesAnIntentionWhichWaitsForReview() {
        JobWantedActivity wanted = wantedMenu();
        Jobs.click(wanted, label(R.string.intentionCreate));
        IntentionManagerActivity create = Jobs.next(wanted, IntentionManagerActivity.class);

        // Each field opens a picker; the helpers answer it with the option whose text is given.
        Jobs.click(create, label(R.string.title_));
        Jobs.pick(create, EnumSelectActivity.class, "推拿师");
        Jobs.click(create, label(R.string.salary_));
        Jobs.pick(create, EnumSelectActivity.class, "3000-5000元");
        Jobs.click(create, label(R.string.address_));
        Jobs.answer(create, SelectAreaActivity.class, new Intent().putExtra("Province", "广东").putExtra("City", "深圳"));
        Jobs.click(create, label(R.string.dormitory_));
        Jobs.pick(create, EnumSelectActivity.class, "包吃包住");
        Jobs.click(create, label(R.string.job_describe_));
        // The job_describe_ field takes the contact number, which ends up in the record's tel.
        Jobs.input("13900000002");

        // the work experience is still empty: named, and nothing is sent
        Jobs.click(create, label(R.string.commit_apply));
        // The empty work experience is reported and the store still holds no intention, so
        // validation runs before any request.
        assertEquals("工作经验不能为空, 请输入工作经验", Jobs.lastMessage());
        assertTrue(jobs.intentions().isEmpty());

        Jobs.click(create, label(R.string.delete_myintent));
        Jobs.click(create, label(R.string.job_exp));
        Jobs.pick(create, EnumSelectActivity.class, "4-6年");
        create.findViewById(R.id.button_save).performClick();
        Jobs.click(create, label(R.string.commit_apply));
        // Waits for both the record and the form closing, since both follow the server's reply.
        Jobs.waitFor("the intention", () -> jobs.intentions().size() == 1 && create.isFinishing());

        IntentRecord saved = jobs.intentions().get(0);
        assertEquals(seeker.id, saved.userid);
        assertEquals(RecruitTitle.TUINA, saved.title);
        assertEquals(RecruitSalary.FROM_3000_TO_5000, saved.salary);
        assertEquals("深圳", saved.city);
        assertEquals(RecruitDormitory.BOARD_AND_LODGING, saved.dormitroy);
        assertEquals("4-6年", saved.jobExp);
        assertEquals("13900000002", saved.tel);
        // A new intention always starts under review.
        assertEquals(IntentStatus.REVIEWING, saved.status);

        // The creation screen kept in wanted is reused to open the list, which must show the new
        // title with its review label.
        Jobs.click(wanted, label(R.string.myIntentionsOption));
        MyIntentionsActivity mine = Jobs.next(wanted, MyIntentionsActivity.class);
        Jobs.waitFor("my intentions", () -> Jobs.shows(mine, "推拿师") && Jobs.shows(mine, "审核中"));
    }

    @Test
    public void aRejectedIntentionIsEditedAndGoesBackToReview() {
        IntentRecord rejected = intention(jobs, seeker, RecruitTitle.TUINA);
        // Set before the list loads, so the list shows the failed-review label and the check
        // screen offers editing.
        rejected.status = IntentStatus.REJECT;

        MyIntentionsActivity mine = Jobs.launch(MyIntentionsActivity.class,
                new Intent(DMGroupApp.getContext(), MyIntentionsActivity.class));
        Jobs.waitFor("my intentions", () -> Jobs.shows(mine, "审核失败"));
        Jobs.click(mine, "推拿师");
        IntentionManagerActivity check = Jobs.next(mine, IntentionManagerActivity.class);
        Jobs.click(check, "修改该求职意向");
        IntentionManagerActivity edit = Jobs.next(check, IntentionManagerActivity.class);
        Jobs.click(edit, label(R.string.job_describe_));
        Jobs.input("13700000007");
        Jobs.click(edit, label(R.string.commit_apply));

        // The saved tel changes only after the edit reaches the server, and the same submit puts
        // the intention back under review.
        Jobs.waitFor("the edit", () -> "13700000007".equals(jobs.intentions().get(0).tel));
        assertEquals(IntentStatus.REVIEWING, jobs.intentions().get(0).status);
        Jobs.waitFor("the edit screen closed", edit::isFinishing);
        // Returns from the finished edit screen to the check screen, which must then no longer
        // offer to edit the old intention.
        Jobs.back(check, edit);
        assertFalse("the check screen still offers to edit the old intention", Jobs.shows(check, "修改该求职意向"));
    }

    @Test
    public void aValidIntentionIsClosedWithItsReasonReopenedAndOnceClosedDeleted() {
        IntentRecord valid = intention(jobs, seeker, RecruitTitle.FOOT_MASSAGIST);
        // Opens the intention from the seeker's list by its title description.
        IntentionManagerActivity check = open(valid);

        Jobs.click(check, "关闭该求职意向");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "关闭");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "我只是想关闭");
        Jobs.waitFor("the closing", () -> Jobs.shows(check, "恢复该求职意向"));
        assertEquals(IntentStatus.CLOSED, valid.status);
        // The reason chosen in the second dialog is stored as a number; the just-close reason is
        // cause 2.
        assertEquals(2, valid.closecause);

        Jobs.click(check, "恢复该求职意向");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "恢复");
        Jobs.waitFor("the reopening", () -> Jobs.shows(check, "关闭该求职意向"));
        assertEquals(IntentStatus.VALID, valid.status);
        // Deleting is offered only while the intention is closed, so after reopening it is gone.
        assertFalse(Jobs.shows(check, "删除该求职意向"));

        Jobs.click(check, "关闭该求职意向");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "关闭");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "在示例社区找到的");
        Jobs.waitFor("the closing", () -> Jobs.shows(check, "删除该求职意向"));
        Jobs.click(check, "删除该求职意向");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "删除");
        // Deletion clears vs on the record and closes the check screen.
        Jobs.waitFor("the deletion", () -> !valid.vs && check.isFinishing());
    }

    /**
     * Lists the seeker's intentions, waits for the title description to load, and taps it to open
     * the manager screen for that intention.
     */
    private IntentionManagerActivity open(IntentRecord intention) {
        MyIntentionsActivity mine = Jobs.launch(MyIntentionsActivity.class,
                new Intent(DMGroupApp.getContext(), MyIntentionsActivity.class));
        Jobs.waitFor("my intentions", () -> Jobs.shows(mine, intention.title.getDescription()));
        Jobs.click(mine, intention.title.getDescription());
        return Jobs.next(mine, IntentionManagerActivity.class);
    }
}
