/*
 * On a successful pin request from the reason screen, shows a toast matching the action,
 * broadcasts a ManageReasonEvent keyed by the screen's post id, and closes that screen with
 * RESULT_OK.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.app.Activity;
import android.content.Context;

import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.ManageReasonEvent;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

class TopReviewCallback extends ResponseSubscriber<ApiResponse> {
    final TopManageReasonActivity activity;
    final int actionType;

    TopReviewCallback(TopManageReasonActivity activity, Context context, int actionType) {
        super(context);
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    protected void onSuccess(ApiResponse data) {
        super.onSuccess(data);
        // An actionType of 0 means the pin was cancelled, and 1 means a pin application was
        // rejected.
        ToastUtils.showErrorDelayed(actionType == 0 ? "取消置顶成功" : "已拒绝审核");
        RxBus.getInstance().postWithKey(ManageReasonEvent.class, new ManageReasonEvent(activity.postId));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
