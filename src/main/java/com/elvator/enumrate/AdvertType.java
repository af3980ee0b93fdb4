/*
 * Enum of the two advert placements, section and topic, each returning its Chinese label from
 * getDescription.
 */
package com.elvator.enumrate;

public enum AdvertType {
    /**
     * 板块广告
     */
    section("板块广告"),

    /**
     * 帖子广告
     */
    topic("帖子广告");

    private String description;

    AdvertType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }
}
