/*
 * Handles a successful ban response for the ban settings screen and decides whether post content
 * must also be deleted. If none of the three delete options is checked, or the screen got no post
 * id, the screen closes at once with RESULT_OK. Otherwise the deletion goes through GroupUtils as
 * admin or moderator, and the result intent is handed over to that call.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvator.forum.entity.TopicReason;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

class ForbidCallback extends ResponseSubscriber<ApiResponse> {
    final ForbiddenSettingActivity activity;
    final TopicReason reason;
    final String reasonText;

    ForbidCallback(ForbiddenSettingActivity activity, Context context, TopicReason reason, String reasonText) {
        super(context);
        this.activity = activity;
        this.reason = reason;
        this.reasonText = reasonText;
    }

    @Override
    protected void onSuccess(ApiResponse data) {
        Intent intent = new Intent();
        ToastUtils.showErrorDelayed("禁言成功");

        // The intent flag tells the caller that a content deletion was chosen, even when no post
        // id is present to delete.
        if (activity.deletePostChecked || activity.deleteReplyChecked || activity.deleteAllTopicsChecked) {
            int postId = activity.getIntent().getIntExtra("postId", 0);
            intent.putExtra("is_choice_delete_content", true);
            if (postId != 0) {
                // If only the post option is checked, the type stays null; "all topics" gives 1
                // and takes precedence over "reply", which gives 0.
                Integer type = null;
                if (activity.deleteAllTopicsChecked) {
                    type = 1;
                } else if (activity.deleteReplyChecked) {
                    type = 0;
                }

                // This branch does not finish the activity itself; the prepared intent is passed
                // on to the delete call.
                if (GroupUtils.isAdmin()) {
                    GroupUtils.adminDeleteTopic(activity, postId, reason, reasonText, type, intent);
                } else {
                    GroupUtils.moderatorDeleteTopic(activity, postId, reason, reasonText, type, intent);
                }
            } else {
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
