/*
 * Confirms the voice post cost: the left button opens the voice post page with the arguments kept
 * by its NewVoicePostDeductCallback, and the right button reports false.
 */
package com.evlelix.group.common.dialog;

import android.content.Context;

import com.evlelix.group.modules.Forum.plate.NewVoicePostActivity;

import rx.functions.Action1;

/**
 * description: 语音帖积分扣除确认弹窗
 */
class VoicePostDeductDialog extends DMAlertDialog {

    NewVoicePostDeductCallback owner;

    VoicePostDeductDialog(NewVoicePostDeductCallback owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onLeftButtonClick() {
        // The dialog is cancelled before the page opens; true reaches resultCallback only when the
        // page runs the callback passed here.
        cancel();
        Context context = owner.context;
        int aid = owner.aid;
        String forumName = owner.forumName;
        Action1<Boolean> resultCallback = owner.resultCallback;

        NewVoicePostActivity.start(context, aid, forumName, () -> {
            if (resultCallback != null) {
                resultCallback.call(true);
            }
        });
    }

    @Override
    public void onRightButtonClick() {
        cancel();
        Action1<Boolean> resultCallback = owner.resultCallback;
        if (null != resultCallback) {
            resultCallback.call(false);
        }
    }
}
