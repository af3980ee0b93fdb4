/*
 * Receives one speak request's outcome: success with utterance id, or failure.
 */
package com.evlelix.group.common.tts;

public interface SpeechCallback {
    void onSuccess(String utteranceId);

    void onFailure();
}
