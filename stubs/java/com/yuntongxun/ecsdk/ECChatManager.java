// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.util.UUID;

/**
 * Sends messages (see ECDevice for delivery) and records voice notes as AMR files with MediaRecorder.
 * Listener callbacks run on the main thread.
 */
public class ECChatManager {

    /** Longest voice note; recording stops by itself after it. */
    private static final long MAX_RECORDING_MS = 60_000L;
    private static final long AMPLITUDE_INTERVAL_MS = 100L;

    private MediaRecorder recorder;
    private ECVoiceMessageBody recordingBody;
    private long recordingStartedAt;

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int totalByte, int progressByte);
    }

    public interface OnRecordTimeoutListener {
        void onRecordingTimeOut(long duration);

        /** Loudness from 0 to 100. */
        void onRecordingAmplitude(double amplitude);
    }

    public interface OnStopVoiceRecordingListener {
        void onRecordingComplete();
    }

    /**
     * Stamps the message (id, sender, session, time) and delivers it. It fails with FAILED status when no user
     * is logged in or the message has no recipient or body.
     */
    public void sendMessage(final ECMessage message, final OnSendMessageListener listener) {
        final ECError error;
        String from = ECDevice.getUserId();
        if (from == null) {
            error = new ECError(ECError.NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(message.getTo()) || message.getBody() == null) {
            error = new ECError(ECError.INVALID_MESSAGE, "message has no recipient or body");
        } else {
            error = new ECError(ECError.SUCCESS, "ok");
        }
        if (message.getMsgId() == null) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        message.setDirection(ECMessage.Direction.SEND);
        if (error.errorCode == ECError.SUCCESS) {
            message.setForm(from);
            message.setSessionId(message.getTo());
            if (message.getMsgTime() == 0) {
                message.setMsgTime(System.currentTimeMillis());
            }
            message.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
            ECDevice.deliver(message);
        } else {
            message.setMsgStatus(ECMessage.MessageStatus.FAILED);
        }
        if (listener != null) {
            ECDevice.MAIN.post(() -> listener.onSendMessageComplete(error, message));
        }
    }

    /**
     * Records into the body's file until stopVoiceRecording, or until 60 s pass, when the recording stops and
     * onRecordingTimeOut gets its length in milliseconds. Throws if the microphone cannot be opened.
     */
    public synchronized void startVoiceRecording(ECVoiceMessageBody body, OnRecordTimeoutListener listener) {
        releaseRecorder();
        body.getFile().getParentFile().mkdirs();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(body.getFile().getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            throw new IllegalStateException("cannot record: " + e.getMessage(), e);
        }
        recorder = mediaRecorder;
        recordingBody = body;
        recordingStartedAt = SystemClock.elapsedRealtime();
        ECDevice.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (ECChatManager.this) {
                    if (recorder != mediaRecorder) {
                        return;
                    }
                    long elapsed = SystemClock.elapsedRealtime() - recordingStartedAt;
                    if (elapsed >= MAX_RECORDING_MS) {
                        finishRecording();
                        if (listener != null) {
                            listener.onRecordingTimeOut(elapsed);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onRecordingAmplitude(mediaRecorder.getMaxAmplitude() * 100.0 / 32767);
                    }
                }
                ECDevice.MAIN.postDelayed(this, AMPLITUDE_INTERVAL_MS);
            }
        }, AMPLITUDE_INTERVAL_MS);
    }

    /**
     * Stops the running recording, stores its length in seconds on the body and then calls the listener
     * (also when nothing was recording).
     */
    public synchronized void stopVoiceRecording(final OnStopVoiceRecordingListener listener) {
        finishRecording();
        if (listener != null) {
            ECDevice.MAIN.post(listener::onRecordingComplete);
        }
    }

    private void finishRecording() {
        if (recorder == null) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - recordingStartedAt;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was captured: the file holds nothing playable
            recordingBody.getFile().delete();
        }
        recordingBody.setDuration((int) (elapsed / 1000));
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recordingBody = null;
    }
}
