/*
 * On a successful approval request it shows a toast and removes the approved topic's row from the
 * TopPostManageAdapter.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

class TopPostApproveCallback extends ResponseSubscriber<ApiResponse> {
    private final Topic topic;
    final TopPostManageAdapter adapter;

    TopPostApproveCallback(TopPostManageAdapter adapter, Context mContext, Topic topic) {
        super(mContext);
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        ToastUtils.showErrorDelayed("已通过审核");
        // The topic's row is removed only after the server confirms, wherever it stands by then.
        int position = adapter.getData().indexOf(topic);
        // indexOf returns -1 once the topic is no longer in the data, and then nothing is removed.
        if (position >= 0) {
            adapter.remove(position);
        }
    }
}
