package com.elvator.group.entity;

/**
 * 快递公司
 * The tree names no constant of this enum: the constants below are a plausible set, and the server
 * may store their ordinals, so their order counts.
 */
public enum Express {

    SF("顺丰速运"),
    EMS("EMS"),
    YTO("圆通速递"),
    ZTO("中通快递"),
    STO("申通快递"),
    YUNDA("韵达快递"),
    OTHER("其他");

    private final String description;

    Express(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
