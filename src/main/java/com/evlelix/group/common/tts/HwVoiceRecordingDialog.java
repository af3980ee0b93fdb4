/*
 * Shows a full-screen dialog that records one spoken phrase with a cloud speech recognizer and
 * hands the text to a subclass. show() beeps, and 200 ms later startRecognition vibrates, builds
 * the recognizer and messages recognizeHandler, which starts recognition. Partial texts collect in
 * resultBuilder, and the final result or error is posted to the main thread, passed to onResult or
 * onError, and the dialog is cancelled. A tap calls stopRecording to ask the recognizer to finish.
 * cancel and dismiss both run release, whose released flag makes the recognizer callbacks and
 * pending starts do nothing afterwards.
 */
package com.evlelix.group.common.tts;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.rasr.bean.RasrResponse;
import com.evlelix.group.common.utils.CacheUtils;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.LoadingImageView;
import com.evlelix.group.crypto.RecognizerListener;
import com.evlelix.group.crypto.CloudSpeechRecognizer;
import com.evlelix.group.toast.ToastUtils;

/**
 * Subclasses supply onResult and onError. onError may run during construction, before the dialog
 * is shown, when the storage checks fail.
 */
public abstract class HwVoiceRecordingDialog extends Dialog {
    LoadingImageView micImage;
    RelativeLayout recordingContainer;
    LinearLayout dialogSharepost;

    private Context context;
    private Vibrator vibrator;
    private ToneGenerator toneGenerator;
    private CloudSpeechRecognizer recognizer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object toneLock = new Object();
    private final Runnable startRecordingTask = this::startRecognition;
    private ObjectAnimator micAnimator;
    /**
     * released is set once and never cleared. stopped lets stopRecording act only once, and it is
     * also set when the recognizer reports speech start.
     */
    private boolean released;
    private boolean stopped;
    private final StringBuilder resultBuilder = new StringBuilder();
    /**
     * startRecognition sends this message after building the recognizer. The checks below drop it
     * if the dialog was released or hidden meanwhile.
     */
    private final Handler recognizeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (released || recognizer == null || !isShowing()) {
                return;
            }
            resultBuilder.setLength(0);
            micAnimator.start();
            recognizer.start(new RecognizerListener() {
                @Override
                public void onSpeechStart() {
                    if (released) {
                        return;
                    }
                    stopped = true;
                    if (recognizer != null) {
                        recognizer.requestStop();
                    }
                    micAnimator.cancel();
                }

                @Override
                public void onFinalResult() {
                    // Posted to the main thread. Because release clears mainHandler, a result
                    // arriving after cancel or dismiss is dropped.
                    mainHandler.post(() -> {
                        if (released || !isShowing()) {
                            return;
                        }
                        // An empty buffer means no partial text arrived, so a no-speech toast
                        // replaces the onResult call.
                        if (resultBuilder.length() > 0) {
                            onResult(GroupUtils.removePunctuation(resultBuilder.toString()));
                        } else {
                            ToastUtils.showSuccessImmediate("您好像没有说话哦");
                        }
                        cancel();
                    });
                }

                @Override
                public void onError(RasrResponse response) {
                    mainHandler.post(() -> {
                        if (released || !isShowing()) {
                            return;
                        }
                        String message = response.getErrorMsg();
                        // An empty error text falls back to the same no-speech message used for an
                        // empty result.
                        if (Fusion.isEmpty(message)) {
                            message = "您好像没有说话哦";
                        }
                        HwVoiceRecordingDialog.this.onError(message);
                        cancel();
                    });
                }

                @Override
                public void onPartialResult(RasrResponse response) {
                    if (released) {
                        return;
                    }
                    String part = response.getContent();
                    // The character 期 is replaced by the digit 7 in each partial text before it is
                    // appended.
                    if (!Fusion.isEmpty(part)) {
                        part = part.replace("期", "7");
                    }
                    resultBuilder.append(part);
                }
            });
        }
    };

    /**
     * setContentView must precede binding so the views exist, and setupViews needs the bound
     * views.
     */
    public HwVoiceRecordingDialog(Context context, String token) {
        super(context, R.style.loadingDialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_recording);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * The first call clears both handlers, stops tone, vibration and animation, and frees the
     * recognizer and tone generator; later calls return at once.
     */
    private void release() {
        if (released) {
            return;
        }
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        recognizeHandler.removeCallbacksAndMessages(null);
        stopTone();
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (micAnimator != null) {
            micAnimator.cancel();
        }
        if (recognizer != null) {
            recognizer.release();
            recognizer = null;
        }
        synchronized (toneLock) {
            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }
        }
    }

    /**
     * State is checked again after building the recognizer because cancel or dismiss may have run
     * meanwhile; in that case the new recognizer is released instead of kept.
     */
    private void startRecognition() {
        if (released || !isShowing()) {
            return;
        }
        stopTone();
        vibrate(50);
        try {
            recognizer = new CloudSpeechRecognizer(context);
            if (released || !isShowing()) {
                recognizer.release();
                recognizer = null;
                return;
            }
            recognizeHandler.sendEmptyMessage(0);
        } catch (RuntimeException | LinkageError error) {
            if (!released) {
                onError("语音输入组件加载失败，请升级或重新安装应用后重试");
                cancel();
            }
        }
    }

    @Override
    public void cancel() {
        release();
        super.cancel();
    }

    @Override
    public void dismiss() {
        release();
        super.dismiss();
    }

    /**
     * A released dialog cannot be reopened. The 200 ms delay matches the beep length, so
     * recognition starts as the beep ends.
     */
    @Override
    public void show() {
        if (released) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        playTone(ToneGenerator.TONE_PROP_BEEP, 200);
        mainHandler.postDelayed(startRecordingTask, 200L);
    }

    /**
     * Tone volume follows the music stream on a 0 to 100 scale: volume 7 of max 15 gives (int)(7 /
     * 15f * 100) = 46. A constructor failure leaves toneGenerator null, and playTone then stays
     * silent.
     */
    private void initToneGenerator() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (toneGenerator == null) {
            try {
                int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = (int) (ringVolume / (float) maxVolume * 100);
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, volume);
            } catch (RuntimeException e) {
                toneGenerator = null;
            }
        }
    }

    /**
     * Taps on the container or the inner layout stop recording, and outside touches do not cancel.
     * Without mounted external storage, or with under 10 MB free, the subclass gets an error and
     * the dialog is cancelled.
     */
    private void setupViews() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(-1);
        View.OnClickListener microphoneClick = v -> stopRecording();
        recordingContainer.setOnClickListener(microphoneClick);
        dialogSharepost.setOnClickListener(microphoneClick);
        dialogSharepost.setContentDescription("语音输入中，点击结束录音");
        setCanceledOnTouchOutside(false);

        if (!CacheUtils.isExternalStorageMounted()) {
            onError(context.getString(R.string.dm_bdvoice_nosdcard));
            cancel();
        } else if (getAvailableStorageMb() < 10) {
            onError(context.getString(R.string.dm_bdvoice_lowStorageSpace));
            cancel();
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        micImage.setImageResource(R.drawable.dm_record_animate_16);
        // Cycles image level 1 to 5 every 200 ms until cancelled by stopRecording, onSpeechStart
        // or release.
        micAnimator = ObjectAnimator.ofInt(micImage, "imageLevel", 1, 5);
        micAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        micAnimator.setInterpolator(new LinearInterpolator());
        micAnimator.setRepeatMode(ObjectAnimator.RESTART);
        micAnimator.setDuration(200);
    }

    public void stopTone() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
        }
    }

    /**
     * Disables further taps and the animation, then asks the recognizer to stop so the final
     * result can still arrive. With no recognizer yet, or when requestStop returns false, the
     * dialog closes at once.
     */
    public void stopRecording() {
        if (released || stopped) {
            return;
        }
        stopped = true;
        dialogSharepost.setContentDescription("正在结束语音输入");
        dialogSharepost.setClickable(false);
        recordingContainer.setClickable(false);
        if (micAnimator != null) {
            micAnimator.cancel();
        }
        if (recognizer == null || !recognizer.requestStop()) {
            cancel();
        }
    }

    public abstract void onResult(String result);

    public abstract void onError(String err);

    /**
     * Looks the vibrator up again if it is still null, and returns quietly when there is none.
     */
    public synchronized void vibrate(long milliseconds) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(milliseconds);
    }

    /**
     * Rounded down to whole megabytes: 2,560,000 free blocks of 4096 bytes give 10,485,760,000 /
     * 1024 / 1024 = 10000.
     */
    public long getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024 / 1024;
    }

    /**
     * Creates the generator on first use under toneLock, so release cannot free it mid-call.
     */
    public void playTone(int toneType, int durationMs) {
        synchronized (toneLock) {
            initToneGenerator();
            if (toneGenerator == null) {
                return;
            }
            toneGenerator.startTone(toneType, durationMs);
        }

    }
}
