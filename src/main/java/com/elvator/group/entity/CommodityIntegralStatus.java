/*
 * Two commodity states, NORMAL and PAST, carrying no other data.
 */
package com.elvator.group.entity;

/**
 * 商品状态
 */
public enum CommodityIntegralStatus {

    NORMAL,
    PAST;
}
