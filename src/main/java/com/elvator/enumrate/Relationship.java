/*
 * Enum of user-to-user relations, each with a final Chinese label returned by getDescription.
 */
package com.elvator.enumrate;

public enum Relationship {

    FRIEND("好友"),

    FORBIDDEN("屏蔽"),

    BLACKLIST("拉黑"),

    SUBSCRIBE("订阅");

    private final String description;

    Relationship(String desciption) {
        description = desciption;
    }

    public String getDescription() {
        return description;
    }

}
