package com.evlelix.group.crypto;

import com.evlelix.group.common.rasr.bean.RasrResponse;

/**
 * What a {@link CloudSpeechRecognizer} session reports, always on the main thread.
 */
public interface RecognizerListener {

    /**
     * The service's voice activity detection has closed the utterance (the speech ended, or a
     * silence or length limit was hit): the caller answers it with requestStop.
     */
    void onSpeechStart();

    /** The service has ended the session; every result has been delivered. */
    void onFinalResult();

    /** The session failed; the response carries the error code and message. */
    void onError(RasrResponse response);

    /** One recognition result (its sentences, in order). */
    void onPartialResult(RasrResponse response);
}
