/*
 * Records a voice clip and uses a Chronometer both as the display and as the source of elapsed
 * time, read back from its "MM:SS" text. The stop button first starts recording after a permission
 * request, then toggles between pause and resume. The done button enforces minTime before saving.
 * A tick listener saves automatically once maxTime is reached. saveRecording stops and releases
 * the AudioRecorder, posts a FileInfoEvent on RxBus and finishes. The flags recording, paused and
 * finished gate every recorder call. onPause releases the wake lock and pauses an active
 * recording, and onResume takes the lock again.
 */
package com.evlelix.group.modules.Forum.plate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.AudioRecorder;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.PermissionHelper;
import com.evlelix.group.common.utils.recording.FileSizeFormatter;
import com.evlelix.group.common.utils.recording.RecordAction;
import com.evlelix.group.common.utils.recording.RecordManager;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.FileInfoEvent;
import com.evlelix.group.toast.ToastUtils;

import java.io.File;

public class VoiceRecordActivity extends Activity {

    TextView voiceRecordTitle;
    Chronometer voiceRecordTimeTextview;
    ImageView imageButtonVoiceRecordCancle;
    ImageView imageButtonVoiceRecordStop;
    ImageView imageButtonVoiceRecordDone;

    private AudioRecorder recorder;
    /**
     * True from startRecording's grant until saveRecording. A back-press cancel leaves it true, so
     * onDestroy still releases the recorder.
     */
    private boolean recording;
    /**
     * Starts true, so the stop button shows its paused image before any recording exists.
     */
    private boolean paused = true;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131427593);
        ButterKnife.bind(this);
        setTitle("录音界面");

        // Both values are seconds and replace the field initializers. minTime defaults to 10 here,
        // not the initializer's 30.
        maxTime = getIntent().getIntExtra("maxTime", 5 * 60);
        minTime = getIntent().getIntExtra("minTime", 10);

        voiceRecordTimeTextview.setOnChronometerTickListener(chronometer -> {
            String text = voiceRecordTimeTextview.getText().toString();
            // Example: with maxTime 300, the text "05:00" parses to 300000 ms, which reaches 300 *
            // 1000 and triggers an automatic save.
            long duration = parseDuration(text);
            if (duration >= maxTime * 1000) {
                ToastUtils.showWarningDelayed("录音时间已经超过" + maxTime + "秒，已结束录音");
                saveRecording(text);
            }
        });
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (null != powerManager) {
            // Created only when the power service exists. onResume and onPause check for null.
            wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK, "My Lock");
        }
        // The false argument gives the start layout without the pause toast.
        updateViews(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After saveRecording, recording is false because the recorder was already released there.
        if (recording) {
            recorder.release();
        }
    }

    private PowerManager.WakeLock wakeLock = null;// 系统Lock

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (recorder != null) {
            // Only a running, unfinished recording is paused, through the checks in autoPause.
            autoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != wakeLock) {
            wakeLock.acquire(10 * 60 * 1000);// 屏幕唤醒十分钟.
        }
    }

    /**
     * These values apply only until onCreate overwrites them from the extras.
     */
    private int maxTime = 5 * 60;
    private int minTime = 30;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_voice_record_cancle:
                onBackPressed();
                break;
            case R.id.imageButton_voice_record_stop:
                // The first press starts recording; later presses flip paused and pause or resume
                // both the chronometer and the recorder.
                if (!recording) {
                    startRecording();
                } else {
                    paused = !paused;
                    if (paused) {
                        //paused, should stop.
                        voiceRecordTimeTextview.stop();
                        recorder.pause();
                    } else {
                        String text = voiceRecordTimeTextview.getText().toString();
                        // Rebases the chronometer so paused time is not counted. Example: text
                        // "01:30" gives base = now − 90000, so counting resumes at 1:30.
                        voiceRecordTimeTextview.setBase(parseBase(text));
                        voiceRecordTimeTextview.start();
                        //resumed, should restart
                        recorder.resume();
                    }
                    refreshButtons();
                }
                break;
            case R.id.imageButton_voice_record_done:
                // Pauses before the length check. If the clip is too short, the user can continue
                // with the stop button or leave with back.
                paused = true;
                voiceRecordTimeTextview.stop();
                recorder.pause();
                updateViews(false);

                String text = voiceRecordTimeTextview.getText().toString();
                long duration = parseDuration(text);
                // Example: minTime 10 with text "00:07" gives 7000 < 10000, so the warning says 7
                // seconds and nothing is saved.
                if (duration < minTime * 1000) {
                    ToastUtils.showWarning("当前语音时长" + duration / 1000 + "秒，最短时长需" + minTime + "秒，如需继续请点击下方继续按钮，结束请直接返回");
                    return;
                }

                saveRecording(text);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        voiceRecordTimeTextview.stop();
        super.onBackPressed();
        // A cancelled recorder is marked finished so the onPause that follows leaving does not
        // pause it.
        if (recording) {
            recorder.cancel();
            finished = true;
        }
    }

    private boolean finished = false;

    private void autoPause() {
        if (!recording || paused) {
            return;
        }
        // Skips recorders that onBackPressed has already cancelled.
        if (finished) {
            return;
        }
        paused = true;
        voiceRecordTimeTextview.stop();
        recorder.pause();
        refreshButtons();
    }

    private void startRecording() {
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(Context context) {
                // On grant, a new AudioRecorder starts, and the chronometer starts from the
                // current elapsed-realtime base.
                RecordManager.getInstance().record(RecordAction.AUDIO_RECORD_PREPARE);
                recorder = new AudioRecorder();
                recorder.start();

                recording = true;
                paused = false;
                voiceRecordTimeTextview.setBase(SystemClock.elapsedRealtime());
                // The "%s" format shows the elapsed-time text unchanged, so parseDuration can
                // split it on ':'.
                voiceRecordTimeTextview.setFormat("%s");
                voiceRecordTimeTextview.start();
                refreshButtons();
            }

            @Override
            public void onDenied(Context context) {
                ToastUtils.showSuccessImmediate("录音权限未打开，无法录音～");
                // Without the storage and audio permissions the screen closes.
                finish();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * maxTime and minTime are in seconds.
     */
    public static void start(Activity activity, int maxTime, int minTime) {
        activity.startActivity(new Intent(activity, VoiceRecordActivity.class)
                .putExtra("maxTime", maxTime)
                .putExtra("minTime", minTime));
    }

    /**
     * Expects at least two colon-separated numbers and returns the elapsed-realtime base that
     * would show that time now.
     */
    protected long parseBase(String text) {
        String[] strings = text.split(":");
        long duration = Integer.parseInt(strings[0]) * 1000 * 60
                + Integer.parseInt(strings[1]) * 1000;
        return SystemClock.elapsedRealtime() - duration;
    }

    protected long parseDuration(String text) {
        if (Fusion.isEmpty(text)) {
            return 0;
        }
        String[] strings = text.split(":");
        // Text with any other number of parts, such as an "H:MM:SS" reading, counts as 0 ms.
        if (strings.length != 2) {
            return 0;
        }

        return Integer.parseInt(strings[0]) * 1000 * 60
                + Integer.parseInt(strings[1]) * 1000;
    }


    private void saveRecording(String elapsedTime) {
        // The event carries the elapsed text, the file and its size. The size stays "" when the
        // file is null or missing.
        File file = recorder.stop();
        recorder.release();
        recording = false;
        String fileSize = "";
        if ((file != null) && file.exists()) {
            fileSize = FileSizeFormatter.format(file.length());
        }
        RxBus.getInstance().postWithKey(FileInfoEvent.class, new FileInfoEvent(elapsedTime,
                file, fileSize));
        finish();
    }

    private void refreshButtons() {
        // Passes true so a pause triggered by the user or by autoPause shows the "已暂停" toast.
        updateViews(true);
    }

    private void updateViews(boolean showTips) {
        imageButtonVoiceRecordStop.setImageResource(paused ?
                2131492940 : 2131492960);
        if (!recording) {
            voiceRecordTitle.setText("录制界面");
            imageButtonVoiceRecordCancle.setVisibility(View.GONE);
            imageButtonVoiceRecordDone.setVisibility(View.GONE);
            imageButtonVoiceRecordStop.setContentDescription("开始录音");
            // When not recording, focus moves to the start button after 500 ms.
            GroupUtils.focusViewDelayed(imageButtonVoiceRecordStop, 500);
        } else {
            voiceRecordTitle.setText(paused ? "暂停中" : "录制中");
            imageButtonVoiceRecordStop.setContentDescription(paused ? "点击继续" : "点击暂停");
            // Cancel and done appear only while a recording is paused.
            imageButtonVoiceRecordCancle.setVisibility(paused ? View.VISIBLE : View.GONE);
            imageButtonVoiceRecordDone.setVisibility(paused ? View.VISIBLE : View.GONE);
            if (paused && showTips) {
                ToastUtils.showError("已暂停");
            }
        }
    }
}
