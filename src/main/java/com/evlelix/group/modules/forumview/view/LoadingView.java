/*
 * A refresh view that shows and hides a loading state for a given page.
 */
package com.evlelix.group.modules.forumview.view;

import com.evlelix.group.common.base.RefreshView;

public interface LoadingView extends RefreshView {
    void showLoading(int page);

    void hideLoadingAt(int page);
}
