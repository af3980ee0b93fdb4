package com.elvator.enumrate;

/**
 * 招聘人数
 * The tree names no constant of this enum: the constants below are a plausible set, and the server
 * may store their ordinals, so their order counts.
 */
public enum RecruitScale {

    ONE("1人"),
    TWO_TO_FIVE("2-5人"),
    SIX_TO_TEN("6-10人"),
    ABOVE_TEN("10人以上");

    private final String description;

    RecruitScale(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
