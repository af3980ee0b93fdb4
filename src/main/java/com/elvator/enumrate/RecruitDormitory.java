package com.elvator.enumrate;

/**
 * 宿舍条件
 * The tree names no constant of this enum: the constants below are a plausible set, and the server
 * may store their ordinals, so their order counts.
 */
public enum RecruitDormitory {

    BOARD_AND_LODGING("包吃包住"),
    LODGING("包住不包吃"),
    BOARD("包吃不包住"),
    NONE("不包吃住");

    private final String description;

    RecruitDormitory(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
