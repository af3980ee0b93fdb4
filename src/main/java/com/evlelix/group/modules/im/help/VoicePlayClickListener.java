/*
 * Holds one chat voice message together with its icon views, list adapter and player state, and
 * resets them when playback ends. The constructor stores the message, its body, its
 * direction-independent type and the views. stopPlayVoice halts the icon animation, restores the
 * idle icon for the message's direction, stops and releases the player when one exists, clears the
 * shared playing flag and refreshes the list. The static fields are shared by every instance, so
 * all voice items see one playing flag.
 */
package com.evlelix.group.modules.im.help;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evlelix.group.R;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;

public class VoicePlayClickListener {

    ImageView iv_read_status;
    private BaseAdapter adapter;
    private ECMessage.Type chatType;
    Activity activity;

    /**
     * Shared by all instances; stopPlayVoice sets it back to false.
     */
    public static boolean isPlaying = false;
    private AnimationDrawable voiceAnimation = null;
    ImageView voiceIconView;
    ECVideoMessageBody voiceBody;
    ECMessage message;
    /**
     * Stays null until something assigns it; stopPlayVoice only stops and releases it when it is
     * non-null.
     */
    MediaPlayer mediaPlayer = null;
    public static VoicePlayClickListener currentPlayListener = null;

    public VoicePlayClickListener(ECMessage message, ImageView v,
                                  ImageView iv_read_status, BaseAdapter adapter, Activity activity, String username) {
        this.message = message;
        // The body is cast directly, so a message whose body is another type throws
        // ClassCastException here.
        voiceBody = (ECVideoMessageBody) message.getBody();
        this.iv_read_status = iv_read_status;
        this.adapter = adapter;
        voiceIconView = v;
        this.activity = activity;
        chatType = message.getType();
    }

    public void stopPlayVoice() {
        // stop play voice
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // 恢复图片
        if (message.getDirection() == ECMessage.Direction.RECEIVE) {
            voiceIconView
                    .setImageResource(R.mipmap.chatfrom_voice_playing);
        } else {
            voiceIconView.setImageResource(R.mipmap.chatto_voice_playing);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        // Redraws the list so item views bound to this adapter pick up the reset state.
        adapter.notifyDataSetChanged();
    }
}
