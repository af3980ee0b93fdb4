package com.elvator.enumrate;

/**
 * 公司性质
 * The tree names no constant of this enum: the constants below are a plausible set, and the server
 * may store their ordinals, so their order counts.
 */
public enum ShopNature {

    INDIVIDUAL("个体经营"),
    CHAIN("连锁经营"),
    ENTERPRISE("企业"),
    MEDICAL("医疗机构"),
    OTHER("其他");

    private final String description;

    ShopNature(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
