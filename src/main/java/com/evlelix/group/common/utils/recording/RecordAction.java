package com.evlelix.group.common.utils.recording;

/**
 * Steps of a recording that RecordManager.record carries out.
 */
public enum RecordAction {
    /** A recording is about to start. */
    AUDIO_RECORD_PREPARE
}
