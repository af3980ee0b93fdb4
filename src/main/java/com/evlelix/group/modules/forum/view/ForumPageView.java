/*
 * View contract for a paged forum screen. It handles page item clicks with a flag and scrolls to a
 * given position.
 */
package com.evlelix.group.modules.forum.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.base.RefreshView;

public interface ForumPageView extends RefreshView {
    void onPageClick(BaseQuickAdapter adapter, View view, int position, Boolean flag);
    void showPageAt(int position);
}
