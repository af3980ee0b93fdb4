package com.evlelix.group.common.adapter;

import android.content.Context;

import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.ManageReasonEvent;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

class TopPostCancelCallback extends ResponseSubscriber<ApiResponse> {
    private final int position;
    TopPostCancelCallback(TopPostManageAdapter adapter, Context mContext, int position) {
        super(mContext);
        this.position = position;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        ToastUtils.showErrorDelayed("取消置顶成功");
        // The adapter is not kept. Removal is left to ManageReasonEvent subscribers, which get the
        // topic id that cancelTop passes in as position.
        RxBus.getInstance().postWithKey(ManageReasonEvent.class, new ManageReasonEvent(position));
    }
}
