/*
 * Plays a voice file through one shared MediaPlayer held by a lazily created singleton.
 * playPathVoice resets the player, routes it to the voice-call stream and prepares the file
 * synchronously. When playback ends, the completion listener stops and releases the player and
 * then drops it, so the next playPathVoice builds a fresh one. status becomes playing after a
 * successful setup and returns to stop on completion, and isPlaying reads only that field.
 */
package com.evlelix.group.modules.im.help;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.evlelix.group.common.utils.UtilLog;

import java.io.IOException;

/**
 * 多媒体播放管理类
 */
public class MediaPlayTools {
    private static final String TAG = "MediaPlayTools";
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private String urlPath = "";
    private static final int STATUS_ERROR = -1;
    private static final int STATUS_STOP = 0;
    private static final int STATUS_PLAYING = 1;
    private static final int STATUS_PAUSE = 2;
    private int status = STATUS_STOP ;
    private static MediaPlayTools mInstance = null;

    /**
     * Synchronized so that two threads calling at once get the same instance.
     */
    public static synchronized MediaPlayTools getInstance() {
        if (mInstance == null) {
            mInstance = new MediaPlayTools();
        }
        return mInstance;
    }
    private MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            UtilLog.d("oncomplete");
            if (mediaPlayer != null) {
                status = STATUS_STOP;
                mediaPlayer.stop();
                mediaPlayer.release();
                // a released player cannot be reused; playPathVoice creates a new one
                MediaPlayTools.this.mediaPlayer = null;
            }
        }
    };

    /**
     * 播放语音文件
     */
    public void playPathVoice(String filePath) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // reset returns a reused player to its idle state so a new data source can be set on
            // it.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            status = STATUS_PLAYING ;
            mediaPlayer.setOnCompletionListener(listener);
        } catch (IOException e) {
            e.printStackTrace();
            UtilLog.d("[MediaPlayTools - play ] playImp : fail, exception = " + e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            UtilLog.d("[MediaPlayTools - play ] playImp : fail, IllegalStateException = " + e.getMessage());
        }
    }

    public boolean isPlaying() {
        return status == STATUS_PLAYING ;
    }
}
