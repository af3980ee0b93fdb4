package com.evlelix.group.common.adapter;

import android.content.Context;

import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

/**
 * On approval, shows a toast and removes the row at position, which must still point at the same
 * row when the response arrives.
 */
class EssenceApproveCallback extends ResponseSubscriber<ApiResponse> {

    final EssencePostManageAdapter adapter;
    final int position;

    EssenceApproveCallback(EssencePostManageAdapter adapter, Context context, int position) {
        super(context);

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        ToastUtils.showSuccess("已通过审核");
        adapter.remove(position);
    }
}
