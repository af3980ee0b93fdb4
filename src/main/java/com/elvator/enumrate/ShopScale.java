package com.elvator.enumrate;

/**
 * 公司规模
 * The tree names no constant of this enum: the constants below are a plausible set, and the server
 * may store their ordinals, so their order counts.
 */
public enum ShopScale {

    BELOW_10("10人以下"),
    FROM_10_TO_50("10-50人"),
    FROM_50_TO_100("50-100人"),
    ABOVE_100("100人以上");

    private final String description;

    ShopScale(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
