package com.evlelix.group.common.adapter;

import android.content.Context;

import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.ManageReasonEvent;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

/**
 * Does not touch the list itself; it posts the topic id it is given (as position) in a
 * ManageReasonEvent, keyed by the event class, for a subscriber to remove that topic's row.
 */
class CancelEssenceCallback extends ResponseSubscriber<ApiResponse> {

    final int position;

    CancelEssenceCallback(EssencePostManageAdapter adapter, Context context, int position) {
        super(context);

        this.position = position;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        ToastUtils.showSuccess("取消加精成功");
        RxBus.getInstance().postWithKey(ManageReasonEvent.class, new ManageReasonEvent(position));
    }
}
