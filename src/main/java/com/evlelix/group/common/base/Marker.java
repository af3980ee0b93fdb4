package com.evlelix.group.common.base;

/**
 * 标记接口
 */
public interface Marker {

}
