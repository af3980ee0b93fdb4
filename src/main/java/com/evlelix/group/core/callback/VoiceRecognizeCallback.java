package com.evlelix.group.core.callback;

/**
 * Result of one voice input: the recognized text, or an error message.
 */
public interface VoiceRecognizeCallback {

    void onResult(String text);

    void onError(String message);
}
