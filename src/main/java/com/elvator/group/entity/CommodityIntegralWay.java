package com.elvator.group.entity;

/**
 * 兑换方式; the ordinal is the way the server filters on (0 代金券, 1 实物, 2 充值卡).
 */
public enum CommodityIntegralWay {

    DISCOUNT,
    MATTER,
    PREPAID;
}
