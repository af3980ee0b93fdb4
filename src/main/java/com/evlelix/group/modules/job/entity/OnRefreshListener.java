/*
 * Callback that receives loaded data as Object; MemCache passes a list or null.
 */
package com.evlelix.group.modules.job.entity;

public interface OnRefreshListener {
    void onRefresh(Object data);
}
