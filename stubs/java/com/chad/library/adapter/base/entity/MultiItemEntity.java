// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves.
// Only the members the tree calls.
package com.chad.library.adapter.base.entity;

/**
 * A row of a BaseMultiItemQuickAdapter: its item type picks the layout given to addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
