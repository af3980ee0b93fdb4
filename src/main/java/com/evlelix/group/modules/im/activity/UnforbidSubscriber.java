/*
 * Handles the response to lifting a user's ban from FriendDetailsActivity. On success it clears
 * the user's forbidden time, hides the unforbid view, shows a toast and logs a MobclickAgent event
 * whose name depends on GroupUtils.isAdmin().
 */
package com.evlelix.group.modules.im.activity;

import android.content.Context;
import android.view.View;

import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

class UnforbidSubscriber extends ResponseSubscriber<ApiResponse> {
    /**
     * The activity's user and activityUserUnForbidden fields are written directly, so they must be
     * reachable from this package.
     */
    final FriendDetailsActivity activity;

    UnforbidSubscriber(FriendDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        activity.user.setForbiddenTime(null);
        activity.activityUserUnForbidden.setVisibility(View.GONE);
        ToastUtils.showError("您已成功解除对此用户的全站禁言");
        MobclickAgent.onEvent(activity, GroupUtils.isAdmin() ? "Use_Tool_Retroactive" : "Moderator_Unforbid_Success");
    }
}
