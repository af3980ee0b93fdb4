/*
 * A refresh view that also shows a total count, which the friend search sets.
 */
package com.evlelix.group.modules.forumview.view;

import com.evlelix.group.common.base.RefreshView;

/**
 * 显示当前计数
 */
public interface CountView extends RefreshView {
    void setTotal(int total);
}
