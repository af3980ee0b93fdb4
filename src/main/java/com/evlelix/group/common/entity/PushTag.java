/*
 * Fixed push categories, each carrying a Chinese display label that getDescription returns.
 */
package com.evlelix.group.common.entity;

public enum PushTag {
    SYSTEM("系统消息"),
    TAKE("发货通知"),
    RAFFLE("中奖通知"),
    CHOP("砍价通知"),
    ROB("幸运抢");

    private final String description;

    PushTag(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
