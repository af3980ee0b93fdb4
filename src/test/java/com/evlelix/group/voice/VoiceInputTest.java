/*
 * Tests voice input in the search box: a synthetic microphone source feeds ShadowAudioRecord, the
 * server's speech service returns a set transcript, and the result must fill the keyword box.
 * setUp mounts external storage with free space, opens the main screen, taps the search view and
 * keeps the SearchActivity. Other tests check that silence and a refused microphone each end with
 * a spoken notice and no search.
 */
package com.evlelix.group.voice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.activity.SearchActivity;
import com.evlelix.stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice input in the search box: DMVoiceRecordingDialog records, the speech service (its stand-in
 * on the replacement server) recognizes, and the words land in the box.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

    private ReplacementServer server;
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        Jobs.signIn(server, "13800000031", "听者");
        Jobs.speechEngineReady();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100,000 total, free and available blocks for the external storage directory,
        // so free-space queries there see room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        MainActivity main = Jobs.launch(MainActivity.class, new Intent(DMGroupApp.getInstance(), MainActivity.class));
        tap(main.findViewById(R.id.searchView));
        search = Jobs.next(main, SearchActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** A click, then the main looper runs (ButterKnife takes one click per turn of it). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Someone at the microphone: a 440 Hz tone for speechMs, then quiet. The platform's AudioRecord
     * (Robolectric's) reads from this; 40 ms of audio take a millisecond.
     */
    static ShadowAudioRecord.AudioRecordSource speaker(int speechMs) {
        return new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads, so the tone runs on from where the last buffer stopped
            // and ends once speechMs has elapsed.
            private long samples;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    // Slows each read down so recording takes real time; the restored interrupt
                    // flag lets a stopping thread still see the interrupt.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Two bytes per 16-bit sample. The i + 1 < size test leaves an odd trailing byte
                // unwritten.
                for (int i = 0; i + 1 < size; i += 2, samples++) {
                    // At 16,000 samples a second there are 16 per millisecond, so speak(800) gives
                    // 12,800 tone samples and then zeros. The amplitude is 8000, within the 16-bit
                    // range.
                    short v = samples < speechMs * 16L
                            ? (short) (8000 * Math.sin(samples * 2 * Math.PI * 440 / 16000)) : 0;
                    // Low byte first, then high byte: little-endian PCM.
                    buffer[offset + i] = (byte) v;
                    buffer[offset + i + 1] = (byte) (v >> 8);
                }
                // Reports the whole buffer as read, even when an odd last byte was left unwritten.
                return size;
            }
        };
    }

    /** Taps the microphone with the permission granted and waits until the dialog has closed. */
    private void speak(int speechMs) {
        shadowOf(DMGroupApp.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission and the source are set before the tap, so recording starts at once and
        // reads this audio.
        ShadowAudioRecord.setSource(speaker(speechMs));
        tap(search.findViewById(R.id.textview_searchedit_voicebutton));
        // The dialog is captured right away, so the wait below watches this dialog and not a later
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Polls until the dialog is dismissed, because recognition finishes off the main looper at
        // an unknown time.
        Jobs.waitFor("the voice input to end", () -> !dialog.isShowing());
    }

    @Test
    public void spokenWordsLandInTheSearchBoxAndSearch() {
        server.speech().setTranscript("天气预报");
        speak(800);

        EditText keyword = search.findViewById(R.id.edittext_keyword);
        assertEquals("天气预报", keyword.getText().toString());
        // A successful recognition also starts the search, which opens TopicActivity.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), results.getComponent().getClassName());
    }

    @Test
    public void silenceIsToldAsNothingSaid() {
        server.speech().setTranscript("天气预报");
        // With speechMs 0 the limit is 0 samples, so no sample is below it and every sample is 0.
        speak(0);

        assertEquals("您好像没有说话哦", Jobs.lastSpoken());
        assertEquals("", ((EditText) search.findViewById(R.id.edittext_keyword)).getText().toString());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void refusedMicrophoneRecordsNothing() {
        tap(search.findViewById(R.id.textview_searchedit_voicebutton));
        // the app explains why it asks, then asks; the user refuses
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_left));
        Intent ask = shadowOf(search).getNextStartedActivity();
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        shadowOf(search).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));

        assertEquals("权限获取失败", Jobs.lastSpoken());
        // After the denial, the voice dialog is not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
