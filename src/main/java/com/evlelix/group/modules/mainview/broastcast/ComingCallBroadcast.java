/*
 * Pauses the shared AudioPlayer as soon as a phone-state broadcast reports an incoming call
 * ringing. The off-hook and idle states are matched but trigger nothing, so nothing here resumes
 * playback when the call ends.
 */
package com.evlelix.group.modules.mainview.broastcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evlelix.group.modules.audio.AudioPlayer;

public class ComingCallBroadcast extends BroadcastReceiver {
    public ComingCallBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Returning on a null action keeps the equals call below from running on null.
        if(intent.getAction()==null) return;
        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            Log.d("ComingCallBroadcast", "onReceive(): 来电话了....");
            // The "state" key is the TelephonyManager state extra, and its value is compared
            // case-insensitively with the state constants.
            String state = intent.getStringExtra("state");
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                Log.d("ComingCallBroadcast", "onReceive(): 暂停播放....");
                AudioPlayer.getInstance().pause();
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // The caller number is only logged, and an absent or empty number returns here
                // after the pause has already happened.
                if (number == null || number.isEmpty()) return;
                Log.d("ComingCallBroadcast", "onReceive(): 来电号码 = "+number);
            } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // 接听电话
            } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                // 电话挂机
            }
        }
    }
}
