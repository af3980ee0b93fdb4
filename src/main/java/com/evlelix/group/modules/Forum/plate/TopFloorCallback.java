/*
 * Handles the server reply to pinning or unpinning a floor: on success it flips the topic's
 * top-floor flag, shows a toast and relabels the button for the opposite action.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;

import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

class TopFloorCallback extends ResponseSubscriber<ApiResponse> {

    /**
     * The state before the request; true means the floor was pinned, so success unpins it.
     */
    final boolean pinned;
    final ThemeReplyContentActivity activity;

    TopFloorCallback(ThemeReplyContentActivity activity, Context context, boolean pinned) {
        super(context);
        this.activity = activity;
        this.pinned = pinned;
    }

    @Override
    protected void onSuccess(ApiResponse obj) {
        activity.topic.setTopFloor(!pinned);
        ToastUtils.showError(pinned ? "取消置顶成功" : "置顶楼层成功");
        activity.topFloorView.setText(pinned ? "置顶楼层" : "取消置顶");
    }
}
