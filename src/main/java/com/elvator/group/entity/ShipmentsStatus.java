/*
 * Three delivery states of an ordered commodity, from not shipped to signed for, each with a
 * label.
 */
package com.elvator.group.entity;

/**
 * 商品发货状态
 */
public enum ShipmentsStatus {

    NOTDELIVERED("未发货"),
    DELIVERED("已发货"),
    RECEIVED("已签收");

    private final String description;

    ShipmentsStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
