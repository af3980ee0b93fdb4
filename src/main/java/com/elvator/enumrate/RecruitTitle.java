package com.elvator.enumrate;

/**
 * 职位
 * The tree names no constant of this enum: the constants below are a plausible set, and the server
 * may store their ordinals, so their order counts.
 */
public enum RecruitTitle {

    MASSAGIST("按摩师"),
    TUINA("推拿师"),
    FOOT_MASSAGIST("足疗师"),
    ACUPUNCTURIST("针灸理疗师"),
    MANAGER("店长"),
    RECEPTIONIST("前台"),
    OTHER("其他");

    private final String description;

    RecruitTitle(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
