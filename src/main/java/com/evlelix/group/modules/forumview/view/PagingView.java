/*
 * A refresh view that receives the current page, the total item count and the page's item count.
 */
package com.evlelix.group.modules.forumview.view;

import com.evlelix.group.common.base.RefreshView;

public interface PagingView extends RefreshView {
    void setPageInfo(int currentPage, int totalItems, int pageItemsCount);
}
