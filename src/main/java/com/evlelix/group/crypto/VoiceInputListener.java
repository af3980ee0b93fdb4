package com.evlelix.group.crypto;

/**
 * Result of one voice input (DMVoiceRecordingDialog.showRecordingDialog): the recognized text, or
 * an error message.
 */
public interface VoiceInputListener {

    void onResult(String result);

    void onError(String error);
}
