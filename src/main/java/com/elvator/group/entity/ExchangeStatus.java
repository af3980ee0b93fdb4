package com.elvator.group.entity;

/**
 * 兑换码状态
 * The tree names no constant of this enum: the constants below are a plausible set, and the server
 * may store their ordinals, so their order counts.
 */
public enum ExchangeStatus {

    UNUSED("未使用"),
    USED("已使用"),
    EXPIRED("已过期");

    private final String description;

    ExchangeStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
