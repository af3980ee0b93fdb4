/*
 * View contract used by OldThemeContentPresenter. It receives page 1's leading topic with the page
 * total, an index to scroll to, and forwarded child clicks.
 */
package com.evlelix.group.modules.forum.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.TopicOld;
import com.evlelix.group.common.base.RefreshView;

public interface OldTopicView extends RefreshView {
    void showPage(int page);

    void updateTopic(TopicOld topic, int pageTotal);

    void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
