package com.evlelix.group.common.utils;

import android.media.MediaPlayer;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;

/**
 * Sound effects of the chat screen.
 */
public class EffectHelper {

    /** The "message sent" sound, played when a voice note has been recorded. */
    public static void playVoiceSeccess() {
        MediaPlayer player = MediaPlayer.create(DMGroupApp.getAppContext(), R.raw.sentmessage);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
