/*
 * Drives the voice settings screen from the main screen's settings tab, or opens it directly, and
 * checks both its summaries and what TextToSpeech is asked to do. ShadowTextToSpeech supplies the
 * last engine instance, its last spoken text and its last parameters. Each choice is made by
 * tapping a row and picking from the list dialog it opens. Every test signs in against a fresh
 * ReplacementServer, and Jobs.speechEngineReady readies the engine before anything is spoken.
 */
package com.evlelix.group.voice;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.AllSettingActivity;
import com.evlelix.group.modules.personalcenter.VoiceSettingsActivity;
import com.evlelix.stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read-aloud: the app's messages are spoken by the platform's TextToSpeech (TtsManager), shaped by
 * the voice settings screen (engine, speed, pitch, volume, on/off).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        Jobs.signIn(server, "13800000032", "读者");
        Jobs.speechEngineReady();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Clicks, then idles the main looper, so handlers the click posts have run before the caller
     * looks at the screen.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the list dialog open now (row 0 is its heading). */
    private static void pick(int row) {
        // performItemClick gets the same value as position and id, and a null view, so the
        // listener must rely on position.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A speech engine installed on the device besides the platform's own. */
    private static void installEngine(String packageName, String label) {
        // A TTS service entry needs serviceInfo with package and class names, plus
        // applicationInfo. Registering it for INTENT_ACTION_TTS_SERVICE makes it show up whenever
        // the package manager is asked for speech engines.
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = packageName;
        engine.serviceInfo.name = packageName + ".Engine";
        engine.serviceInfo.applicationInfo = new ApplicationInfo();
        engine.serviceInfo.applicationInfo.packageName = packageName;
        engine.nonLocalizedLabel = label;
        shadowOf(DMGroupApp.getInstance().getPackageManager())
                .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
    }

    @Test
    public void theVoiceSettingsShapeWhatIsReadAloud() {
        installEngine("org.example.tts", "示例语音");
        // Page 3 of the view pager holds the settings entry. The idle that follows lets the page
        // change settle before the row is tapped.
        MainActivity main = Jobs.launch(MainActivity.class, new Intent(DMGroupApp.getInstance(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.layout_settings));
        AllSettingActivity settings = Jobs.next(main, AllSettingActivity.class);
        tap(settings.findViewById(R.id.setting_notification_layout));
        View screen = Jobs.next(settings, VoiceSettingsActivity.class).getWindow().getDecorView();
        // Before any choice, the engine reads as the platform default and the speed as 5.
        assertEquals("系统默认", text(screen, R.id.voice_engine_summary));
        assertEquals("5", text(screen, R.id.voice_speed_summary));

        tap(screen.findViewById(R.id.voice_speed_row));
        // Row 8 under the heading; the summary check below expects the value 8.
        pick(8);
        tap(screen.findViewById(R.id.voice_pitch_row));
        pick(3);
        tap(screen.findViewById(R.id.voice_volume_row));
        pick(6);
        tap(screen.findViewById(R.id.voice_engine_row));
        // Row 1 is the first engine after the heading, which is the one installEngine added.
        pick(1);
        // Choosing an engine builds a new TextToSpeech, as the mRequestedEngine check shows. It is
        // readied again before the spoken text is checked.
        Jobs.speechEngineReady();

        assertEquals("示例语音", text(screen, R.id.voice_engine_summary));
        assertEquals("8", text(screen, R.id.voice_speed_summary));
        assertEquals("3", text(screen, R.id.voice_pitch_summary));
        assertEquals("6", text(screen, R.id.voice_volume_summary));
        // the confirmation is read by the chosen engine at the chosen rate, pitch and volume
        assertEquals("语音设置成功", Jobs.lastSpoken());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // mRequestedEngine and mParams are private fields of TextToSpeech, so they are read by
        // reflection.
        assertEquals("org.example.tts", ReflectionHelpers.getField(tts, "mRequestedEngine"));
        Bundle voice = ReflectionHelpers.getField(tts, "mParams");
        // Speed 8 is expected as a rate of 160 and pitch 3 as a pitch of 60 in the engine's
        // parameter bundle.
        assertEquals(160, voice.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(60, voice.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        // Volume 6 is expected to be passed as the float 0.6, allowing for rounding of 0.001.
        assertEquals(0.6f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0.001f);
    }

    @Test
    public void readingOffShowsMessagesInsteadAndNoEngineIsSaid() {
        View screen = Jobs.launch(VoiceSettingsActivity.class,
                new Intent(DMGroupApp.getInstance(), VoiceSettingsActivity.class)).getWindow().getDecorView();
        // only the platform's own engine: there is nothing to choose
        tap(screen.findViewById(R.id.voice_engine_row));
        // With only the platform's engine there is nothing to choose, so the screen speaks this
        // message instead of opening a list.
        assertEquals("没有检测到可用的本地语音引擎", Jobs.lastSpoken());

        // Clears the last spoken text, so the null check below reflects only what the toggle does.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        tap(screen.findViewById(R.id.voice_reading_row));
        // Advances the clock by one second, so delayed work after the toggle runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("语音朗读，关", screen.findViewById(R.id.voice_reading_row).getContentDescription());
        // While reading is off, nothing is spoken; the notice appears as a toast.
        assertNull(Jobs.lastSpoken());
        assertEquals("语音朗读已关闭", text(ShadowToast.getLatestToast().getView(), R.id.content));

        tap(screen.findViewById(R.id.voice_reading_row));
        // Turning reading back on is announced by speech again.
        assertEquals("语音朗读已开启", Jobs.lastSpoken());
    }
}
