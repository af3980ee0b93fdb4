/*
 * Drives a recruiter's company screens end to end under Robolectric against a ReplacementServer
 * started for each test, then checks what the app's requests wrote through the JobStore view of
 * that server's store. Each test signs in the recruiter, walks the activities through the Jobs
 * helpers (launch, click, next, input, pick, answer), and waits on store records or shown text,
 * because server replies arrive asynchronously. The creation test also seeds two MediaStore images
 * so the photo picker has albums to list, and hands the picker's result back to the form itself.
 * The other tests build records with the shared shop and recruitment helpers and read those same
 * objects' fields after each action to see the server's changes.
 */
package com.evlelix.group.job;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.elvator.enumrate.ShopNature;
import com.elvator.enumrate.ShopScale;
import com.elvator.enumrate.ShopStatus;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.modules.job.CompanyActivity;
import com.evlelix.group.modules.job.CompanyManagerActivity;
import com.evlelix.group.modules.job.EnumSelectActivity;
import com.evlelix.group.modules.job.MyCompanysActivity;
import com.evlelix.group.modules.job.PhotoPickerActivity;
import com.evlelix.group.modules.job.RecruitActivity;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.evlelix.group.job.BrowseRecruitmentsTest.label;
import static com.evlelix.group.job.BrowseRecruitmentsTest.recruitment;
import static com.evlelix.group.job.BrowseRecruitmentsTest.shop;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a recruiter's companies: create with a licence photo, edit, close, reopen and delete. */
@RunWith(RobolectricTestRunner.class)
public class CompaniesTest {

    /**
     * Started in setUp and closed in tearDown, so no server outlives its test.
     */
    private ReplacementServer server;
    private JobStore jobs;
    /**
     * The signed-in recruiter; a shop saved through the form must carry this user's id.
     */
    private UserRecord boss;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        // Wraps the running server's store, so assertions read exactly the records the app's
        // requests produced.
        jobs = JobStore.of(server.store());
        boss = Jobs.signIn(server, "13800000001", "老板");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** A photo the device keeps in MediaStore (Robolectric's media provider), in the folder. */
    private static File devicePhoto(String folder, String name, String mime, long modified) throws Exception {
        // Inserts a MediaStore row with name, type, folder and modification time, then reads the
        // DATA column back to learn the path the provider assigned. The parent folders and the
        // bytes "photo <name>" are written afterwards, so the picker and the upload find a real
        // file whose contents differ per photo and can be compared with what the server stored.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // The relative folder decides the album: "DCIM/Camera/" later appears in the picker as the
        // album "Camera".
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        ContentResolver media = DMGroupApp.getContext().getContentResolver();
        Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = media.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The inserted uri selects just that row, so the first row holds its path.
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("photo " + name).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void aRecruiterCreatesACompanyWithItsLicencePhotoFromTheDevicesAlbum() throws Exception {
        // Two photos in different folders: the picker first shows both (count 2), and choosing the
        // Camera album narrows the grid to the licence alone.
        File licence = devicePhoto("DCIM/Camera/", "licence.jpg", "image/jpeg", 1500000000L);
        devicePhoto("Download/", "front.png", "image/png", 1500000100L);
        // Granted before any screen opens, so the picker may query the device's media.
        shadowOf(DMGroupApp.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecruitActivity recruit = Jobs.launch(RecruitActivity.class, new Intent(DMGroupApp.getContext(), RecruitActivity.class));
        Jobs.click(recruit, label(R.string.company_manager));
        CompanyActivity company = Jobs.next(recruit, CompanyActivity.class);
        Jobs.click(company, label(R.string.companyCreate));
        CompanyManagerActivity create = Jobs.next(company, CompanyManagerActivity.class);

        Jobs.click(create, label(R.string.resume_company));
        Jobs.input("星河推拿");
        Jobs.click(create, label(R.string.resume_company_city));
        Jobs.answer(create, SelectAreaActivity.class, new Intent().putExtra("Province", "广东").putExtra("City", "深圳"));
        Jobs.click(create, label(R.string.add));
        Jobs.input("深南大道1号");
        Jobs.click(create, label(R.string.company_info));
        Jobs.click(create, label(R.string.shop_scale));
        Jobs.pick(create, EnumSelectActivity.class, "10-50人");
        Jobs.click(create, label(R.string.shop_nature));
        Jobs.pick(create, EnumSelectActivity.class, "连锁经营");
        ((TextView) create.findViewById(R.id.editText)).setText("专业推拿十年");
        create.findViewById(R.id.button_save).performClick();
        Jobs.click(create, label(R.string.my_phone_num));
        Jobs.input("0755-1234567");

        // no licence photo yet: named, and nothing is sent
        Jobs.click(create, "提交审核");
        // The missing photo is reported as a message and the store still holds no shop, so
        // validation runs before any request is sent.
        assertEquals("营业执照/门头不能为空,请选择营业执照/门头", Jobs.lastMessage());
        assertTrue(jobs.shops().isEmpty());

        // Choosing the album option and confirming starts PhotoPickerActivity for a result;
        // Robolectric only records that start, so the test takes the recorded intent and launches
        // the picker itself.
        Jobs.click(create, label(R.string.company_confirm_img));
        DMAlertDialog how = Jobs.shown(DMAlertDialog.class);
        Jobs.click(how, "从相册选择");
        Jobs.click(how, "确定");
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        PhotoPickerActivity picker = Jobs.launch(PhotoPickerActivity.class, started.intent);
        // Waits because the photos load asynchronously; photos() reads 0 until the grid is shown
        // with an adapter.
        Jobs.waitFor("all the photos", () -> photos(picker).getCount() == 2);
        // The toolbar icon switches the picker from the photo grid to its album list.
        picker.findViewById(R.id.common_toolbar_icon).performClick();
        Jobs.waitFor("the albums", () -> Jobs.shows(picker, "Camera") && Jobs.shows(picker, "Download"));
        Jobs.click(picker, "Camera");
        assertEquals(1, photos(picker).getCount());
        // Tapping the first photo picks it and finishes the picker with a result.
        photos(picker).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the form, as the system would on return,
        // since the two activities are not linked by the shadows.
        shadowOf(create).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertTrue(Jobs.shows(create, "已选择照片"));
        Jobs.click(create, "提交审核");
        // Waits for both the saved shop and the form closing, since the upload and the finish
        // happen after the reply.
        Jobs.waitFor("the company", () -> jobs.shops().size() == 1 && create.isFinishing());
        ShopRecord saved = jobs.shops().get(0);
        assertEquals(boss.id, saved.userid);
        assertEquals("星河推拿", saved.name);
        assertEquals("深圳", saved.city);
        assertEquals("深南大道1号", saved.address);
        assertEquals(ShopScale.FROM_10_TO_50, saved.scale);
        assertEquals(ShopNature.CHAIN, saved.nature);
        assertEquals("专业推拿十年", saved.introduction);
        assertEquals("0755-1234567", saved.phone);
        // A newly created company always starts under review.
        assertEquals(ShopStatus.REVIEWING, saved.flag);
        assertEquals(licence.getName(), saved.licenceName);
        // The uploaded licence must be byte for byte the file picked from the Camera album.
        assertArrayEquals(Files.readAllBytes(licence.toPath()), saved.licence);
    }

    /**
     * Returns the picker's grid only when it is shown and has an adapter; otherwise a new empty
     * GridView, so a count reads 0 instead of throwing while photos load or the album list is up.
     */
    private static GridView photos(PhotoPickerActivity picker) {
        GridView grid = picker.findViewById(R.id.gridview);
        return grid != null && grid.isShown() && grid.getAdapter() != null ? grid : new GridView(picker);
    }

    /**
     * Opens the recruiter's company list, waits for the shop's name to load from the server, and
     * taps it to reach that company's manager screen.
     */
    private CompanyManagerActivity open(ShopRecord shop) {
        MyCompanysActivity mine = Jobs.launch(MyCompanysActivity.class,
                new Intent(DMGroupApp.getContext(), MyCompanysActivity.class));
        Jobs.waitFor("my companies", () -> Jobs.shows(mine, shop.name));
        Jobs.click(mine, shop.name);
        return Jobs.next(mine, CompanyManagerActivity.class);
    }

    @Test
    public void closingACompanyClosesItsRecruitmentsReopeningReopensThemAndAClosedOneIsDeleted() {
        ShopRecord shop = shop(jobs, boss, "星河推拿");
        RecruitRecord recruitment = recruitment(jobs, shop, RecruitTitle.TUINA, RecruitStatus.VALID);
        // The shop and its valid recruitment are created in the store before the list is opened,
        // so both appear without going through the form.
        CompanyManagerActivity check = open(shop);

        Jobs.click(check, "关闭该公司");
        // Closing takes two dialogs: a confirmation, then a second one asking the reason.
        Jobs.click(Jobs.shown(DMAlertDialog.class), "关闭");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "我只是想关闭");
        Jobs.waitFor("the closing", () -> shop.flag == ShopStatus.CLOSED && Jobs.shows(check, "恢复该公司"));
        // Closing the company also closes its recruitment on the server.
        assertEquals(RecruitStatus.CLOSED, recruitment.status);

        Jobs.click(check, "恢复该公司");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "恢复");
        Jobs.waitFor("the reopening", () -> shop.flag == ShopStatus.VALID && Jobs.shows(check, "关闭该公司"));
        // Reopening the company brings its recruitment back to valid as well.
        assertEquals(RecruitStatus.VALID, recruitment.status);

        Jobs.click(check, "关闭该公司");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "关闭");
        // A second close, with another reason, leaves the company closed, which is when deleting
        // is offered.
        Jobs.click(Jobs.shown(DMAlertDialog.class), "在星河社区招到的");
        Jobs.waitFor("the closing", () -> Jobs.shows(check, "删除该公司"));
        Jobs.click(check, "删除该公司");
        Jobs.click(Jobs.shown(DMAlertDialog.class), "删除");
        // Deletion clears vs on the shop and, per the next assertion, on its recruitment too, then
        // finishes the screen.
        Jobs.waitFor("the deletion", () -> !shop.vs && check.isFinishing());
        assertTrue(!recruitment.vs);
    }

    @Test
    public void aRejectedCompanyIsEditedAndGoesBackToReview() {
        ShopRecord shop = shop(jobs, boss, "星河推拿");
        // Set before the screen opens so the manager loads a rejected company and offers to edit
        // it.
        shop.flag = ShopStatus.REJECT;
        CompanyManagerActivity check = open(shop);

        Jobs.click(check, "修改公司信息");
        CompanyManagerActivity edit = Jobs.next(check, CompanyManagerActivity.class);
        Jobs.click(edit, label(R.string.my_phone_num));
        Jobs.input("0755-7654321");
        Jobs.click(edit, "提交审核");
        // Only the phone is changed; submitting the edit saves it and sends the company back to
        // review.
        Jobs.waitFor("the edit", () -> "0755-7654321".equals(shop.phone) && edit.isFinishing());
        assertEquals(ShopStatus.REVIEWING, shop.flag);
    }
}
