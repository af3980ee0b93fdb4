/*
 * Callback for an item click, given its position and the item as Object.
 */
package com.evlelix.group.modules.job.entity;

public interface OnItemClickListener {
    void onItemClick(int position, Object t);
}
