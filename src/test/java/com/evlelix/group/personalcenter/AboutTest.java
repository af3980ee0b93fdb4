/*
 * Checks the About screens end to end against a stub server, inside one Robolectric test that
 * closes the server through try-with-resources. The test signs in, publishes two versions and
 * walks from the main screen's personal page into About. From there it opens the disclaimer, the
 * feature text and the version list, then the newest version's detail. It ends by triggering the
 * update check, accepting the download and checking the install intent the app fires. Each step
 * waits through Jobs.waitFor, because the screens fill from background requests.
 */
package com.evlelix.group.personalcenter;

import com.elvator.enumrate.AboutType;
import com.elvator.forum.entity.BaseListItem;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.AboutActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.AnnouncementActivity;
import com.evlelix.group.modules.personalcenter.DetailedVersionInfoActivity;
import com.evlelix.group.modules.personalcenter.FunctionIntroductionActivity;
import com.evlelix.group.modules.personalcenter.VersionListActivity;
import com.evlelix.stubs.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import static com.evlelix.group.personalcenter.Centre.click;
import static com.evlelix.group.personalcenter.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About: the texts by type, the version list and one version, and the update check with its download. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Each About row's entity is an AboutType enum constant, so identity comparison picks the row.
     * Centre.clickItem retries until the list has loaded a matching row and then calls the
     * adapter's click listener.
     */
    private static void open(AboutActivity about, AboutType type) {
        Centre.<BaseListItem>clickItem(about, item -> item.getEntity() == type);
    }

    @Test
    public void showsTextsVersionsAndOffersTheUpdate() throws Exception {
        try (ReplacementServer server = Jobs.startServer()) {
            // the feature text is cached for a minute across screens (and tests)
            Jobs.forget(com.evlelix.group.modules.personalcenter.FunctionIntroductionActivity.class, "cachedNotice");
            Jobs.signIn(server, "13800000006", "Reader");
            // Version 1.0 carries no package, so only 2.0 can be offered by the update check.
            // Publishing two versions makes the list order matter: row 0 later shows 2.0's notes,
            // so the list puts the newest first.
            server.store().personal().publishVersion("1.0", 1, "首个版本", false, null);
            // a package of this app at versionCode 2, which the build makes with aapt
            server.store().personal().publishVersion("2.0", 2, "新增积分商城", false,
                    Files.readAllBytes(Paths.get(AboutTest.class.getResource("/update-2.0.apk").toURI())));
            // mainOn clears the personal centre's caches and turns read-aloud off, so messages
            // appear as toasts.
            MainActivity main = Centre.mainOn(Centre.ME_PAGE);
            click(main, R.id.about_layout);
            AboutActivity about = Jobs.next(main, AboutActivity.class);

            open(about, AboutType.relief_info);
            AnnouncementActivity disclaimer = Jobs.next(about, AnnouncementActivity.class);
            Jobs.waitFor("the disclaimer", () -> text(disclaimer, R.id.announcement_textview).startsWith("社区内用户发布的内容"));
            open(about, AboutType.produce_info);
            FunctionIntroductionActivity features = Jobs.next(about, FunctionIntroductionActivity.class);
            Jobs.waitFor("the features", () -> text(features, R.id.announcement_textview).startsWith("论坛、好友与聊天"));

            open(about, AboutType.version_info);
            VersionListActivity versions = Jobs.next(about, VersionListActivity.class);
            Jobs.waitFor("the versions", () -> Centre.shows(versions, "示例应用2.0主要更新"));
            // Builds row 0's view straight from the adapter and clicks that view, rather than
            // going through the list's item click listener as Centre.clickRow does.
            android.widget.ListView list = versions.findViewById(R.id.listview_versions);
            list.getAdapter().getView(0, null, list).performClick();
            DetailedVersionInfoActivity detail = Jobs.next(versions, DetailedVersionInfoActivity.class);
            assertTrue(Centre.shows(detail, "新增积分商城"));

            // Lets the app request package installs and gives the updates directory 100000 free
            // blocks, so the download is not refused for permission or space.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            org.robolectric.shadows.ShadowStatFs.registerStats(
                    new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "updates"), 100000, 100000, 100000);
            click(versions, R.id.layout_check_update);
            Jobs.waitFor("the update offered", () -> Centre.dialogShows("最新版本：V2.0"));
            // The left button accepts the offered update and starts the download.
            Centre.clickInDialog(R.id.dialog_button_left);
            // the package came from the server, is checked, and the installer opens it
            Jobs.waitFor("the installer", () -> shadowOf(versions).peekNextStartedActivity() != null);
            android.content.Intent installer = shadowOf(versions).getNextStartedActivity();
            assertEquals("android.intent.action.INSTALL_PACKAGE", installer.getAction());
            // The file name joins the version name and code: name 2.0 and code 2 give
            // dmq-V2.0-2.apk under the updates path.
            assertEquals("content://com.evlelix.group.fileProvider/updates/dmq-V2.0-2.apk", installer.getData().toString());
        }
    }
}
