package com.evlelix.group.event2;

import lombok.Getter;
import lombok.ToString;

/**
 * The full settings of a post being written: two links (text and url each, the first inserted
 * before the second) and the reply, reward, member-only, admin-only and no-reply switches.
 */
@Getter
@ToString
public class TopicSettingsEvent {
    private String firstInputText;
    private String firstInputExtra;
    private String secondInputText;
    private String secondInputExtra;
    private boolean reply;
    private boolean play;
    private boolean memberOnly;
    private boolean lookByAdmin;
    private boolean notReply;

    public TopicSettingsEvent(String firstInputText, String firstInputExtra, String secondInputText,
                              String secondInputExtra, boolean reply, boolean play, boolean memberOnly,
                              boolean lookByAdmin, boolean notReply) {
        this.firstInputText = firstInputText;
        this.firstInputExtra = firstInputExtra;
        this.secondInputText = secondInputText;
        this.secondInputExtra = secondInputExtra;
        this.reply = reply;
        this.play = play;
        this.memberOnly = memberOnly;
        this.lookByAdmin = lookByAdmin;
        this.notReply = notReply;
    }

    // The readers name the same values in their own words.

    public String getFirstText() {
        return firstInputText;
    }

    public String getFirstExtra() {
        return firstInputExtra;
    }

    public String getSecondText() {
        return secondInputText;
    }

    public String getSecondExtra() {
        return secondInputExtra;
    }

    /** The first link, which goes in before the second. */
    public String getRightText() {
        return firstInputText;
    }

    public String getRightUrl() {
        return firstInputExtra;
    }

    public String getLeftText() {
        return secondInputText;
    }

    public String getLeftUrl() {
        return secondInputExtra;
    }

    public boolean isNeedReply() {
        return reply;
    }

    public boolean getAllowReply() {
        return reply;
    }

    public boolean isNeedReward() {
        return play;
    }

    public boolean getAllowPlay() {
        return play;
    }

    public boolean isSticky() {
        return memberOnly;
    }
}
