package com.evlelix.group.modules.push.state;

import android.content.Context;

import com.evlelix.group.DMGroupApp;

/**
 * Keeps the push token that a push service hands over, in the "PushState" preferences, where it
 * stays until a newer token replaces it.
 */
public class PushRecorder {
    private static final PushRecorder instance = new PushRecorder();

    private PushRecorder() {
    }

    public static PushRecorder getInstance() {
        return instance;
    }

    public void recordToken(String token) {
        DMGroupApp.getContext().getSharedPreferences("PushState", Context.MODE_PRIVATE)
                .edit().putString("token", token).apply();
    }
}
