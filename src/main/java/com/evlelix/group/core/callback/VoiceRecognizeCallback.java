package com.evlelix.group.core.callback;

/**
 * Result of one voice input: the recognized text, or an error message.
 */
public interface VoiceRecognizeCallback extends com.evlelix.group.crypto.VoiceInputListener {

    void onResult(String text);

    void onError(String message);
}
