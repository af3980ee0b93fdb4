/*
 * Drives a recruiter's recruitments for one company through the app's screens, against a
 * ReplacementServer started for each test with the company already in the store. Every test
 * reaches the company's recruitment list through the recruiter's company list and the company
 * manager screen. Posting fills the form through pickers and first proves that a missing phone
 * blocks sending; the other tests seed a recruitment with the shared helper and drive close,
 * reopen, delete, or an edit of a rejected one, reading the same record objects the server
 * changes.
 */
package com.evlelix.group.job;

import android.content.Intent;

import com.elvator.enumrate.RecruitSalary;
import com.elvator.enumrate.RecruitScale;
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.modules.job.CompanyManagerActivity;
import com.evlelix.group.modules.job.EnumSelectActivity;
import com.evlelix.group.modules.job.MyCompanysActivity;
import com.evlelix.group.modules.job.MyRecruitsActivity;
import com.evlelix.group.modules.job.RecruitManagerActivity;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.evlelix.stubs.server.JobStore;
import com.evlelix.stubs.server.JobStore.RecruitRecord;
import com.evlelix.stubs.server.JobStore.ShopRecord;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.job.BrowseRecruitmentsTest.label;
import static com.evlelix.group.job.BrowseRecruitmentsTest.recruitment;
import static com.evlelix.group.job.BrowseRecruitmentsTest.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 6: a company's recruitments: post one, close and reopen it, edit a rejected one, delete. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentsTest {

    private ReplacementServer server;
    private JobStore jobs;
    private UserRecord boss;
    /**
     * Owned by the signed-in recruiter; every recruitment these tests post or seed belongs to it.
     */
    private ShopRecord shop;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        jobs = JobStore.of(server.store());
        boss = Jobs.signIn(server, "13800000001", "老板");
        shop = shop(jobs, boss, "星河推拿");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Opens the company list, waits for the shop to load, taps it, and follows go_recruit to the
     * company's recruitment list.
     */
    private MyRecruitsActivity companysRecruitments() {
        MyCompanysActivity mine = Jobs.launch(MyCompanysActivity.class,
                new Intent(DMGroupApp.getContext(), MyCompanysActivity.class));
        Jobs.waitFor("my companies", () -> Jobs.shows(mine, "星河推拿"));
        Jobs.click(mine, "星河推拿");
        CompanyManagerActivity company = Jobs.next(mine, CompanyManagerActivity.class);
        Jobs.click(company, label(R.string.go_recruit));
        return Jobs.next(company, MyRecruitsActivity.class);
    }

    @Test
    public void aRecruiterPostsARecruitmentOfHisCompanyWhichWaitsForReview() {
        MyRecruitsActivity recruits = companysRecruitments();
        // An empty list shows its placeholder text before anything is posted.
        Jobs.waitFor("no recruitments yet", () -> Jobs.shows(recruits, "这里是一片荒土"));
        Jobs.click(recruits, "新建招聘信息");
        RecruitManagerActivity post = Jobs.next(recruits, RecruitManagerActivity.class);

        Jobs.click(post, label(R.string.ui_jobs_title));
        Jobs.pick(post, EnumSelectActivity.class, "足疗师");
        Jobs.click(post, label(R.string.ui_recruitment_area));
        Jobs.answer(post, SelectAreaActivity.class, new Intent().putExtra("Province", "广东").putExtra("City", "深圳"));
        Jobs.click(post, label(R.string.ui_recruitment_scale));
        Jobs.pick(post, EnumSelectActivity.class, "2-5人");
        Jobs.click(post, label(R.string.ui_recruitment_salary));
        Jobs.pick(post, EnumSelectActivity.class, "5000-8000元");

        // the phone is still empty: named, and nothing is sent
        Jobs.click(post, label(R.string.ui_commit));
        // The empty contact number is reported and the store still holds no recruitment, so
        // validation runs before any request.
        assertEquals("联系方式不能为空, 请输入联系方式", Jobs.lastMessage());
        assertTrue(jobs.recruitments().isEmpty());

        Jobs.click(post, label(R.string.ui_fqylxwm));
        Jobs.input("13800000001");
        Jobs.click(post, label(R.string.ui_commit));
        // Waits for both the saved record and the form closing, since both follow the server's
        // reply.
        Jobs.waitFor("the recruitment", () -> jobs.recruitments().size() == 1 && post.isFinishing());
        RecruitRecord saved = jobs.recruitments().get(0);
        // The saved recruitment refers to the very shop record from setUp, not to a copy.
        assertSame(shop, saved.targetShop);
        assertEquals(boss.id, saved.userid);
        assertEquals(RecruitTitle.FOOT_MASSAGIST, saved.title);
        assertEquals("深圳", saved.city);
        assertEquals(RecruitScale.TWO_TO_FIVE, saved.scale);
        assertEquals(RecruitSalary.FROM_5000_TO_8000, saved.salary);
        assertEquals(RecruitStatus.REVIEWING, saved.status);

        // Returning from the finished form, the list must show the new post with its review label.
        Jobs.back(recruits, post);
        assertTrue(Jobs.shows(recruits, "足疗师"));
        assertTrue(Jobs.shows(recruits, "审核中"));
    }

    /**
     * Opens the recruitment list and taps the recruitment by its title description to reach its
     * manager screen.
     */
    private RecruitManagerActivity open(RecruitRecord recruitment) {
        MyRecruitsActivity recruits = companysRecruitments();
        Jobs.waitFor("the recruitments", () -> Jobs.shows(recruits, recruitment.title.getDescription()));
        Jobs.click(recruits, recruitment.title.getDescription());
        return Jobs.next(recruits, RecruitManagerActivity.class);
    }

    @Test
    public void aValidRecruitmentIsClosedItsButtonThenOffersToReopenItAndOnceClosedItIsDeleted() {
        RecruitRecord recruitment = recruitment(jobs, shop, RecruitTitle.TUINA, RecruitStatus.VALID);
        RecruitManagerActivity check = open(recruitment);

        Jobs.click(check, "关闭该招聘信息");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "关闭");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "在晨星社区招到的");
        Jobs.waitFor("the closing", () -> recruitment.status == RecruitStatus.CLOSED && Jobs.shows(check, "恢复该招聘信息"));
        // The reason chosen in the second dialog is stored as a number; this one is cause 1.
        assertEquals(1, recruitment.closecause);
        // While closed, the button offers reopening instead of closing.
        assertFalse(Jobs.shows(check, "关闭该招聘信息"));

        Jobs.click(check, "恢复该招聘信息");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "恢复");
        Jobs.waitFor("the reopening", () -> recruitment.status == RecruitStatus.VALID && Jobs.shows(check, "关闭该招聘信息"));

        Jobs.click(check, "关闭该招聘信息");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "关闭");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "我只是想关闭");
        // After a close the delete option appears; it is found by its string resource label.
        Jobs.waitFor("the closing", () -> Jobs.shows(check, label(R.string.ui_delete)));
        Jobs.click(check, label(R.string.ui_delete));
        Jobs.click(Jobs.shown(DMAlertDialog.class), "删除");
        Jobs.waitFor("the deletion", () -> !recruitment.vs && check.isFinishing());
    }

    @Test
    public void aRejectedRecruitmentIsEditedAndGoesBackToReview() {
        // Seeded as rejected, so the manager screen offers editing.
        RecruitRecord recruitment = recruitment(jobs, shop, RecruitTitle.TUINA, RecruitStatus.REJECT);
        RecruitManagerActivity check = open(recruitment);

        Jobs.click(check, label(R.string.ui_xgzpxx));
        RecruitManagerActivity edit = Jobs.next(check, RecruitManagerActivity.class);
        Jobs.click(edit, label(R.string.ui_recruitment_salary));
        Jobs.pick(edit, EnumSelectActivity.class, "面议");
        Jobs.click(edit, label(R.string.ui_commit));
        // Only the salary changes; submitting the edit saves it and puts the recruitment back
        // under review.
        Jobs.waitFor("the edit", () -> recruitment.salary == RecruitSalary.NEGOTIABLE && edit.isFinishing());
        assertEquals(RecruitStatus.REVIEWING, recruitment.status);
        Jobs.back(check, edit);
        // Back on the check screen after the edit, editing the old post must no longer be offered.
        assertFalse("the check screen still offers to edit the old post", Jobs.shows(check, label(R.string.ui_xgzpxx)));
    }
}
