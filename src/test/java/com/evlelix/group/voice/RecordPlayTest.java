/*
 * Records a voice card through VoiceAbscActivity and VoiceRecordActivity, and plays it back in a
 * dialog, with ShadowMediaPlayer and the looper clock standing in for real time. Durations come
 * from advancing the main looper with idleFor. Played files are caught through a media info
 * provider that notes each data source. The other two tests cover a denied microphone permission
 * and a recording under the minimum length. Each test signs in against a fresh ReplacementServer
 * and readies the speech engine, because outcomes are checked through Jobs.lastSpoken.
 */
package com.evlelix.group.voice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.CacheUtils;
import com.evlelix.group.modules.Forum.plate.VoiceRecordActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.group.modules.personalcenter.voiceabsc.VoiceAbscActivity;
import com.evlelix.stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording and playing audio: the voice card screen records through VoiceRecordActivity
 * (AudioRecorder on the platform's MediaRecorder) and plays it back through AudioPlayer (the
 * platform's MediaPlayer) in the music play dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPlayTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        Jobs.signIn(server, "13800000033", "录者");
        Jobs.speechEngineReady();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Grants all three permissions at once, so the recording path never asks; the denial test
     * skips this call.
     */
    private static void grantRecording() {
        shadowOf(DMGroupApp.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The recording screen as the device shows it: Robolectric leaves windows app-invisible, and
     * its clock (a Chronometer) only ticks in a visible window.
     */
    private static VoiceRecordActivity recorderFrom(Activity from) {
        VoiceRecordActivity recorder = Jobs.next(from, VoiceRecordActivity.class);
        recorder.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    private static VoiceAbscActivity recordingCardScreen() {
        // as the profile's voice card entry opens it for "语音录制", with no card yet
        return Jobs.launch(VoiceAbscActivity.class, new Intent(DMGroupApp.getInstance(), VoiceAbscActivity.class)
                .putExtra("style", 1).putExtra("voicePath", (String) null));
    }

    @Test
    public void aVoiceCardIsRecordedAndPlayedBack() {
        grantRecording();
        // the platform plays any audio file as 12 s long; it notes which ones it is given
        List<String> played = new ArrayList<>();
        // The provider is called for each data source a player is given; every file reports 12,000
        // ms and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(12_000, 0);
        });
        MainActivity main = Jobs.launch(MainActivity.class, new Intent(DMGroupApp.getInstance(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Lets the switch to page 3 settle before the profile row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.layout_profile));
        PersonalProfileActivity profile = Jobs.next(main, PersonalProfileActivity.class);
        tap(profile.findViewById(R.id.rl_voice_abr));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        choices.performItemClick(null, 3, 3); // 语音录制
        shadowOf(Looper.getMainLooper()).idle();
        VoiceAbscActivity card = Jobs.next(profile, VoiceAbscActivity.class);
        View cardView = card.getWindow().getDecorView();
        // With no card yet, the button offers to start recording.
        assertEquals("开始录制", text(cardView, R.id.btn_voiceNew));

        tap(card.findViewById(R.id.btn_voiceNew));
        VoiceRecordActivity recorder = recorderFrom(card);
        // This tap starts recording, as the title check that follows shows.
        tap(recorder.findViewById(R.id.imageButton_voice_record_stop));
        assertEquals("录制中", text(recorder.getWindow().getDecorView(), R.id.voice_record_title));
        // Advancing 12,500 ms makes the recording 12.5 s long, which is shown in whole seconds as
        // 00:12 on the card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12_500));
        tap(recorder.findViewById(R.id.imageButton_voice_record_done));
        // A recording past the minimum is kept, and the recorder closes itself.
        assertTrue(recorder.isFinishing());
        assertEquals("已录制，时长：00:12，大小：", text(cardView, R.id.voice_new_complete));

        tap(card.findViewById(R.id.voice_play));
        // 3,500 ms of playback shows as 00:03, against the 12 s total from the provider.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_500));
        // The last data source played is taken to be the recording just made.
        File recorded = new File(played.get(played.size() - 1));
        // The file must sit directly in the recorder cache directory and have a record_ prefix.
        assertEquals(new File(CacheUtils.getCacheRecorderPath()), recorded.getParentFile());
        assertTrue(recorded.getName().startsWith("record_"));
        View player = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("我的语音名片", text(player, R.id.title));
        assertEquals("暂停", text(player, R.id.play_btn_view));
        assertEquals("00:03", text(player, R.id.current_duration_view));
        assertEquals("00:12", text(player, R.id.total_duration_view));

        tap(player.findViewById(R.id.play_btn_view));
        assertEquals("播放", text(player, R.id.play_btn_view));
        // Pausing also speaks the position reached, in minutes and seconds.
        assertEquals("暂停，00分03秒", Jobs.lastSpoken());
    }

    @Test
    public void withoutTheMicrophoneNothingRecords() {
        VoiceAbscActivity card = recordingCardScreen();
        tap(card.findViewById(R.id.btn_voiceNew));
        // Without a grant, the next started activity is the platform's permission request.
        Intent ask = shadowOf(card).getNextStartedActivity();
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Answers the request with a denial, as the user refusing would.
        shadowOf(card).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));

        assertEquals("录音权限未开启，请先到手机设置中开启后再试～", Jobs.lastSpoken());
        // After a denial, no recorder screen may be started.
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void aRecordingShorterThanTheLeastIsNotKept() {
        grantRecording();
        VoiceAbscActivity card = recordingCardScreen();
        tap(card.findViewById(R.id.btn_voiceNew));
        VoiceRecordActivity recorder = recorderFrom(card);
        tap(recorder.findViewById(R.id.imageButton_voice_record_stop));
        // 3.5 s truncates to 3 s, below the 10 s minimum named in the spoken message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_500));
        tap(recorder.findViewById(R.id.imageButton_voice_record_done));

        assertEquals("当前语音时长3秒，最短时长需10秒，如需继续请点击下方继续按钮，结束请直接返回", Jobs.lastSpoken());
        // The short take is not kept. The recorder stays open, paused, so recording can go on.
        assertFalse(recorder.isFinishing());
        assertEquals("暂停中", text(recorder.getWindow().getDecorView(), R.id.voice_record_title));
        // The card's completion text stays empty because nothing was saved.
        assertEquals("", text(card.getWindow().getDecorView(), R.id.voice_new_complete));
    }
}
