/*
 * Covers the voice business card: choosing an audio file from external storage, uploading it,
 * deleting it, and how the picker's files tab lists audio. Each test writes its files into
 * external storage before starting its server. voiceCardScreen then walks from the Me page through
 * the profile to VoiceAbscActivity. The second test registers the nested MediaStore provider under
 * the media authority, so the picker's query sees the same files the test wrote.
 */
package com.evlelix.group.personalcenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.FileSelectActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.group.modules.personalcenter.voiceabsc.VoiceAbscActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.evlelix.group.personalcenter.Centre.click;
import static com.evlelix.group.personalcenter.Centre.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Voice business card: a file picked from the phone is uploaded, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCardTest {

    /** The voice card screen, reached from the Me page through the profile, as a user goes. */
    private static VoiceAbscActivity voiceCardScreen() {
        MainActivity main = Centre.mainOn(Centre.ME_PAGE);
        click(main, R.id.layout_profile);
        PersonalProfileActivity profile = Jobs.next(main, PersonalProfileActivity.class);
        // Waiting for 请设置 shows both that the profile has loaded and that the user has no voice
        // card yet.
        Jobs.waitFor("the profile", () -> text(profile, R.id.tv_voice_abr).equals("请设置"));
        click(profile, R.id.rl_voice_abr);
        // The third entry of the dialog list opens the voice card screen.
        Centre.clickInDialogList(2);
        return Jobs.next(profile, VoiceAbscActivity.class);
    }

    @Test
    public void uploadsAPickedFileAndDeletesIt() throws Exception {
        byte[] audio = "ID3 voice card".getBytes(StandardCharsets.UTF_8);
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        Files.write(new File(storage, "card.mp3").toPath(), audio);
        // The same bytes under an upper-case name, to check that the picker lists a file whose
        // extension is in capitals.
        Files.write(new File(storage, "SONG.MP3").toPath(), audio);
        try (ReplacementServer server = Jobs.startServer()) {
            UserRecord user = Jobs.signIn(server, "13800000003", "Singer");
            user.points = 80;
            VoiceAbscActivity voice = voiceCardScreen();

            click(voice, R.id.btn_voiceNew);
            FileSelectActivity picker = Jobs.next(voice, FileSelectActivity.class);
            Jobs.waitFor("the phone's files", () -> !Centre.all(picker.getWindow().getDecorView(),
                    android.support.v7.widget.RecyclerView.class).isEmpty());
            Jobs.waitFor("a file whose name is in capitals", () -> Centre.shows(picker, "SONG.MP3"));
            // Picks the lower-case file by matching its File item, not its shown text.
            Centre.<File>clickItem(picker, f -> f.getName().equals("card.mp3"));
            Jobs.waitFor("the picked file", () -> voice.findViewById(R.id.voice_new_complete).getVisibility() == View.VISIBLE);
            click(voice, R.id.tv_save);
            Centre.waitForToast("语音名片保存成功！");
            assertArrayEquals(audio, server.store().personal().voice(user.id).bytes);
            // Starting from 80 points, the upload leaves 30, so it costs 50.
            assertEquals(30, user.points);

            click(voice, R.id.iv_more);
            Centre.clickInDialog(R.id.dialog_button_left);
            Centre.waitForToast("语音名片删除成功！");
            // Deleting from the more menu clears the voice on the server's user record.
            assertNull(user.voice);
        }
    }

    @Test
    public void theFilesTabFindsAudioOfEachType() throws Exception {
        File wav = new File(Environment.getExternalStorageDirectory(), "tune.wav");
        wav.getParentFile().mkdirs();
        Files.write(wav.toPath(), "RIFF voice card".getBytes(StandardCharsets.UTF_8));
        // Registered under the media authority so the files tab's query reaches this provider.
        Robolectric.setupContentProvider(MediaStore.class, "media");
        try (ReplacementServer server = Jobs.startServer()) {
            Jobs.signIn(server, "13800000004", "Piper");
            VoiceAbscActivity voice = voiceCardScreen();
            click(voice, R.id.btn_voiceNew);
            FileSelectActivity picker = Jobs.next(voice, FileSelectActivity.class);
            TabLayout tabs = Centre.first(picker.getWindow().getDecorView(), TabLayout.class);
            // The first child of the tab strip is the first tab, whose text names the
            // smart-filtered files view.
            View tab = ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(0);
            assertEquals("文件(智能过滤)", Jobs.texts(tab));
            Jobs.click(tab);
            // Fragments are taken by the selected tab's index, which relies on them being held in
            // tab order.
            android.support.v7.widget.RecyclerView list = picker.getSupportFragmentManager().getFragments()
                    .get(tabs.getSelectedTabPosition()).getView().findViewById(R.id.rv_list);
            // A .wav file must be listed, not only mp3 files.
            Jobs.waitFor("the files tab's list", () -> Jobs.rows(list).contains(wav));
            assertTrue(Jobs.texts(Jobs.row(list, Jobs.rows(list).indexOf(wav))).contains("tune.wav"));
        }
    }

    /** The phone's media store: its files table holds the files in external storage. */
    private static class MediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Each query builds a new in-memory database from the current listing of external storage,
         * so files written earlier in the test are included; the columns, where clause, arguments
         * and order go to SQLite unchanged.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("create table files (_data text, _display_name text)");
            // listFiles returns null when the directory does not exist, which is why each test
            // creates it before writing.
            for (File f : Environment.getExternalStorageDirectory().listFiles()) {
                db.execSQL("insert into files values (?, ?)", new Object[]{f.getPath(), f.getName()});
            }
            return db.query("files", columns, where, args, null, null, order);
        }
        /**
         * Every other operation does nothing, since the tests only read from this provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
