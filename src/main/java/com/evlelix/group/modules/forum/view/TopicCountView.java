/*
 * Refreshable view that shows a topic count set by the list presenters.
 */
package com.evlelix.group.modules.forum.view;

import com.evlelix.group.common.base.RefreshView;

public interface TopicCountView extends RefreshView {
    void setCount(int count);
}
