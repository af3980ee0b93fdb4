/*
 * A refresh view that can also set its page, hide loading and stop load-more.
 */
package com.evlelix.group.modules.forumview.view;

import com.evlelix.group.common.base.RefreshView;

public interface ContentView extends RefreshView {
    void setPage(int page);

    void hideLoading();

    void stopLoadMore();
}
