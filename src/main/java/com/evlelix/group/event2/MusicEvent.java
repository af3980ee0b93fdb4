package com.evlelix.group.event2;

import lombok.Getter;
import lombok.ToString;

/**
 * One state change of the audio player. progress and duration are in milliseconds.
 */
@Getter
@ToString
public class MusicEvent {
    private int state;
    private int progress;
    private int duration;
    private String title;

    public MusicEvent(int state, int progress, int duration, String title) {
        this.state = state;
        this.progress = progress;
        this.duration = duration;
        this.title = title;
    }

    /**
     * The play position, the same value as progress.
     */
    public int getPosition() {
        return progress;
    }

    /**
     * The top of the progress range, the same value as duration.
     */
    public int getMaxProgress() {
        return duration;
    }
}
