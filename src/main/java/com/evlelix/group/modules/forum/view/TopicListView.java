/*
 * View contract for a topic list screen. It covers scrolling to a page, topic clicks with a flag,
 * replacing one topic at a position, showing adverts and showing an empty state.
 */
package com.evlelix.group.modules.forum.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Advert;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.common.base.RefreshView;

import java.util.List;

public interface TopicListView extends RefreshView {
    void showPage(int page);

    void onTopicClick(BaseQuickAdapter adapter, View view, int position, Boolean flag);

    void updateTopic(Topic topic, int position, Integer dato);

    void showAdverts(List<Advert> adverts);

    void showEmpty();
}
