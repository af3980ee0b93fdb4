package com.evlelix.group.common.adapter;

import android.content.Context;

import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

class TopPostApproveCallback extends ResponseSubscriber<ApiResponse> {
    private final int position;
    final TopPostManageAdapter adapter;

    TopPostApproveCallback(TopPostManageAdapter adapter, Context mContext, int position) {
        super(mContext);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        ToastUtils.showErrorDelayed("已通过审核");
        // The position was captured when the request was made. That index is removed only after
        // the server confirms.
        adapter.remove(position);
    }
}
