/*
 * Handles the points query started by showVoicePostDialog: onSelect asks the user to confirm the
 * cost, onCancel reports failure.
 */
package com.evlelix.group.common.dialog;

import android.content.Context;

import com.evlelix.group.modules.Forum.plate.FloorSelectListener;
import com.evlelix.group.toast.ToastUtils;

import rx.functions.Action1;

/**
 * description: 语音帖积分扣除回调
 */
final class NewVoicePostDeductCallback implements FloorSelectListener {
    /**
     * Package-private so VoicePostDeductDialog can read them when the user continues.
     */
    final Context context;
    final int aid;
    final String forumName;
    final Action1<Boolean> resultCallback;

    NewVoicePostDeductCallback(Context context, int aid, String forumName,
                               Action1<Boolean> resultCallback) {
        this.context = context;
        this.aid = aid;
        this.forumName = forumName;
        this.resultCallback = resultCallback;
    }

    /**
     * userPoints is negated for display, so a value of -20 reads as 20 points consumed; the left
     * button continues and the right cancels.
     */
    @Override
    public void onSelect(int userPoints) {
        VoicePostDeductDialog alertDialog = new VoicePostDeductDialog(this, context);
        alertDialog.showMessage("继续", "取消",
                "使用“语音帖”功能将消耗 " + (-userPoints) + " 积分，是否继续？");
        alertDialog.show();
    }

    /**
     * Warns that points are insufficient and reports false; no page or dialog opens on this path.
     */
    @Override
    public void onCancel() {
        ToastUtils.showWarning("积分不足");
        if (resultCallback != null) {
            resultCallback.call(false);
        }
    }
}
