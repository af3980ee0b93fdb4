// Stand-in for iFlytek's speech SDK SpeechRecognizer (com.iflytek.cloud), which no package
// registry serves. Only the members the app calls (ToolUtil.speechUnderstander on
// DMGroupApp.mAsr). This stand-in holds no recognition engine, so no session ever starts:
// startListening answers ERROR_ENGINE_UNAVAILABLE, the nonzero code its caller logs, and
// isListening stays false.
package com.iflytek.cloud;

public class SpeechRecognizer {
    /** startListening's answer when no recognition engine is present (always, here). */
    public static final int ERROR_ENGINE_UNAVAILABLE = 1;

    private boolean listening;

    public synchronized boolean isListening() {
        return listening;
    }

    public synchronized void stopListening() {
        listening = false;
    }

    public synchronized int startListening(RecognizerListener listener) {
        return ERROR_ENGINE_UNAVAILABLE;
    }
}
