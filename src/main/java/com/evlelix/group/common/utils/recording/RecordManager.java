package com.evlelix.group.common.utils.recording;

import com.evlelix.group.modules.audio.AudioPlayer;

/**
 * Process-wide state of audio recording: the RecordConfig in force (set by AudioRecorder, read by
 * RecordFileNamer), and the steps that go with a recording.
 */
public class RecordManager {

    private static RecordManager instance;

    private RecordConfig config;

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public synchronized RecordConfig getConfig() {
        return config;
    }

    public synchronized void setConfig(RecordConfig config) {
        this.config = config;
    }

    /**
     * Carries out one step. AUDIO_RECORD_PREPARE pauses the shared player, so that playback does
     * not go on over (and into) the recording.
     */
    public void record(RecordAction action) {
        if (action == RecordAction.AUDIO_RECORD_PREPARE) {
            AudioPlayer.getInstance().pause();
        }
    }
}
