package com.elvator.enumrate;

/**
 * 薪水范围
 * The tree names no constant of this enum: the constants below are a plausible set, and the server
 * may store their ordinals, so their order counts.
 */
public enum RecruitSalary {

    NEGOTIABLE("面议"),
    BELOW_2000("2000元以下"),
    FROM_2000_TO_3000("2000-3000元"),
    FROM_3000_TO_5000("3000-5000元"),
    FROM_5000_TO_8000("5000-8000元"),
    ABOVE_8000("8000元以上");

    private final String description;

    RecruitSalary(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
