// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.media.AudioManager;

/**
 * Call settings: who the caller says it is, the call in progress, microphone mute and loudspeaker.
 */
public class ECVoIPSetupManager {

    private VoIPCallUserInfo userInfo;
    private String currentCall;

    public void setVoIPCallUserInfo(VoIPCallUserInfo info) {
        this.userInfo = info;
    }

    VoIPCallUserInfo getVoIPCallUserInfo() {
        return userInfo;
    }

    /** The id of the last call placed that has not ended, or null. */
    public synchronized String getCurrentCall() {
        return currentCall;
    }

    synchronized void setCurrentCall(String callId) {
        currentCall = callId;
    }

    synchronized void clearCurrentCall(String callId) {
        if (callId.equals(currentCall)) {
            currentCall = null;
        }
    }

    public void setMute(boolean mute) {
        AudioManager audio = audio();
        if (audio != null) {
            audio.setMicrophoneMute(mute);
        }
    }

    public void enableLoudSpeaker(boolean enable) {
        AudioManager audio = audio();
        if (audio != null) {
            audio.setSpeakerphoneOn(enable);
        }
    }

    private AudioManager audio() {
        Context context = ECDevice.getContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
