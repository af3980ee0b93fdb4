/*
 * Lists speech-session events: voice start and end, and the silence and duration limits being
 * exceeded.
 */
package com.evlelix.group.common.rasr.bean;

public enum EventType {
    /**
     *开始语音
     */
    VOICE_STAR,
    /**
     *结束语音
     */
    VOICE_END,
    /**
     * 超过静音最大时长
     */
    EXCEEDED_SILENCE,
    /**
     * 超过时长限制
     */
    EXCEEDED_AUDIO

}
