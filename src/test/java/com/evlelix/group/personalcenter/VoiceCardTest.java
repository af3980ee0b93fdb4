package com.evlelix.group.personalcenter;

import android.os.Environment;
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
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.evlelix.group.personalcenter.Centre.click;
import static com.evlelix.group.personalcenter.Centre.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Voice business card: a file picked from the phone is uploaded, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCardTest {

    @Test
    public void uploadsAPickedFileAndDeletesIt() throws Exception {
        byte[] audio = "ID3 voice card".getBytes(StandardCharsets.UTF_8);
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        Files.write(new File(storage, "card.mp3").toPath(), audio);
        Files.write(new File(storage, "SONG.MP3").toPath(), audio);
        try (ReplacementServer server = Jobs.startServer()) {
            UserRecord user = Jobs.signIn(server, "13800000003", "Singer");
            user.points = 80;
            MainActivity main = Centre.mainOn(Centre.ME_PAGE);
            click(main, R.id.layout_profile);
            PersonalProfileActivity profile = Jobs.next(main, PersonalProfileActivity.class);
            Jobs.waitFor("the profile", () -> text(profile, R.id.tv_voice_abr).equals("请设置"));
            click(profile, R.id.rl_voice_abr);
            Centre.clickInDialogList(2);
            VoiceAbscActivity voice = Jobs.next(profile, VoiceAbscActivity.class);

            click(voice, R.id.btn_voiceNew);
            FileSelectActivity picker = Jobs.next(voice, FileSelectActivity.class);
            Jobs.waitFor("the phone's files", () -> !Centre.all(picker.getWindow().getDecorView(),
                    android.support.v7.widget.RecyclerView.class).isEmpty());
            Jobs.waitFor("a file whose name is in capitals", () -> Centre.shows(picker, "SONG.MP3"));
            Centre.<File>clickItem(picker, f -> f.getName().equals("card.mp3"));
            Jobs.waitFor("the picked file", () -> voice.findViewById(R.id.voice_new_complete).getVisibility() == View.VISIBLE);
            click(voice, R.id.tv_save);
            Centre.waitForToast("语音名片保存成功！");
            assertArrayEquals(audio, server.store().personal().voice(user.id).bytes);
            assertEquals(30, user.points);

            click(voice, R.id.iv_more);
            Centre.clickInDialog(R.id.dialog_button_left);
            Centre.waitForToast("语音名片删除成功！");
            assertNull(user.voice);
        }
    }
}
