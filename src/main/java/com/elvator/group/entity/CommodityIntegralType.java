package com.elvator.group.entity;

/**
 * 商品类型; the tree only holds it in CommodityIntegral.type and reads no value of it.
 */
public enum CommodityIntegralType {
}
