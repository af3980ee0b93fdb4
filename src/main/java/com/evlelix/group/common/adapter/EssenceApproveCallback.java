/*
 * Handles a successful approval response for one topic in an EssencePostManageAdapter list by
 * showing a success toast and removing that topic's row.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

/**
 * On approval, shows a toast and removes the topic's row, wherever it stands when the response
 * arrives.
 */
class EssenceApproveCallback extends ResponseSubscriber<ApiResponse> {

    final EssencePostManageAdapter adapter;
    final Topic topic;

    EssenceApproveCallback(EssencePostManageAdapter adapter, Context context, Topic topic) {
        super(context);

        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        ToastUtils.showSuccess("已通过审核");
        // The row is looked up when the response arrives, since earlier removals may have shifted
        // it; indexOf matches by equals, and -1 (topic already gone) skips the removal.
        int position = adapter.getData().indexOf(topic);
        if (position >= 0) {
            adapter.remove(position);
        }
    }
}
