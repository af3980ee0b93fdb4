/*
 * Opens About from the Me tab and walks its entries (versions, disclaimer, feature introduction
 * and feedback), checking that each shows what the replacement server was seeded with. setUp
 * starts the server, clears a cached static field of FunctionIntroductionActivity and signs in a
 * reader. tearDown ends the server. The entry helper finds a row by its title, taps it, lets
 * pending work run and returns the activity it started. The second test gives the feedback section
 * no category and expects a toast and no started screen.
 */
package com.evlelix.group.mainview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.enumrate.MiscType;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.mainview.activity.AboutActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.fragment.PersonCenterFragment;
import com.evlelix.group.modules.personalcenter.AnnouncementActivity;
import com.evlelix.group.modules.personalcenter.FunctionIntroductionActivity;
import com.evlelix.group.modules.personalcenter.VersionListActivity;
import com.evlelix.stubs.server.ForumStore;
import com.evlelix.stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: About (from the Me page): the versions, the disclaimer and the feature introduction from the server; feedback opens the feedback section. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        // the feature text is cached for a minute across screens (and tests)
        Jobs.forget(com.evlelix.group.modules.personalcenter.FunctionIntroductionActivity.class, "cachedNotice");
        Jobs.signIn(server, "13900000011", "Reader");
    }

    @After
    public void tearDown() throws Exception {
        Jobs.end(server);
    }

    private AboutActivity openAbout() {
        MainActivity main = Jobs.mainScreen();
        // Tab index 3 is the Me page; the About row is looked up inside that fragment's view.
        Jobs.click(Jobs.tab(main, 3, PersonCenterFragment.class).getView().findViewById(R.id.about_layout));
        return Jobs.next(main, AboutActivity.class);
    }

    /** Taps the About entry with the text and returns the screen it opens, its requests landed. */
    private static <T extends Activity> T entry(AboutActivity about, String text, Class<T> screen) {
        RecyclerView list = about.findViewById(R.id.rv_list);
        // Rows are matched by title text, not position, so reordering the entries does not break
        // the helper.
        for (int i = 0; i < Jobs.rows(list).size(); i++) {
            View row = Jobs.row(list, i);
            if (text.equals(Jobs.text(row, R.id.title))) {
                Jobs.click(row);
                // Settling before looking for the started screen lets the tap's work run first.
                Jobs.settle();
                // A null screen is for entries whose tap starts nothing directly, such as
                // feedback, where the caller checks the outcome itself.
                if (screen == null) {
                    return null;
                }
                T opened = Jobs.next(about, screen);
                Jobs.settle();
                return opened;
            }
        }
        // A missing title fails here with its text rather than returning null to the caller.
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void versionsTextsAndFeedbackComeFromTheServer() {
        // 1.0 is published first, yet row 0 is expected to be 1.2, so the list puts the newest
        // version first.
        server.store().personal().publishVersion("1.0", 10, "first", false, new byte[0]);
        server.store().personal().publishVersion("1.2", 12, "faster", false, new byte[0]);
        server.store().personal().text(MiscType.DISCLAIMER, "免责声明", "Use at your own risk");
        server.store().personal().text(MiscType.FEATURE, "功能介绍", "Forum, chat and jobs");
        ForumStore forum = server.forum();
        // A plain section alongside the flagged one makes the test check that feedback opens the
        // flagged section, not just any section.
        forum.addSection(null, "Chat", "");
        // The feedback section sits under a category; the second test shows that without one it is
        // not opened.
        ForumStore.SectionRow feedback = forum.addSection(forum.addCategory("Service"), "Feedback", "tell us");
        feedback.feedback = true;

        AboutActivity about = openAbout();
        ListView versions = entry(about, "版本信息", VersionListActivity.class).findViewById(R.id.listview_versions);
        Jobs.waitFor("versions", () -> versions.getAdapter() != null && versions.getAdapter().getCount() == 2);
        TextView newest = versions.getAdapter().getView(0, null, versions).findViewById(R.id.version_text);
        // The row text is built by the app around the version number; it is not the description
        // "faster" sent with it.
        assertEquals("示例应用1.2主要更新", newest.getText().toString());

        AnnouncementActivity disclaimer = entry(about, "免责声明", AnnouncementActivity.class);
        Jobs.waitFor("disclaimer", () -> Jobs.text(disclaimer.getWindow().getDecorView(), R.id.announcement_textview)
                .startsWith("Use at your own risk"));
        FunctionIntroductionActivity features = entry(about, "功能介绍", FunctionIntroductionActivity.class);
        Jobs.waitFor("features", () -> "Forum, chat and jobs".equals(
                Jobs.text(features.getWindow().getDecorView(), R.id.announcement_textview)));

        entry(about, "建议反馈", null);
        // The feedback entry starts TopicActivity only after the server answers, so the test waits
        // for the start instead of reading it at once.
        TopicActivity topics = Jobs.nextOnceStarted(about, TopicActivity.class);
        assertEquals("Feedback", Jobs.text(topics.getWindow().getDecorView(), R.id.tv_toolbar_title));
        // The extra must carry the flagged section's id; the Chat section's id would fail here.
        assertEquals(feedback.id, topics.getIntent().getIntExtra("sectionId", 0));
    }

    @Test
    public void aFeedbackSectionWithoutItsCategoryIsNotOpened() {
        // This section has the feedback flag but no category, which the About screen treats as no
        // section found.
        server.forum().addSection(null, "Feedback", "tell us").feedback = true;
        AboutActivity about = openAbout();
        entry(about, "建议反馈", null);
        Jobs.waitFor("the answer", () -> "没有找到相应的版块！".equals(Jobs.toast()));
        // Null here means the tap started no activity at all.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
