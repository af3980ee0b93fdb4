/*
 * Confirms the vote post cost: the left button opens the page through NewSelectPostActivity with
 * the arguments kept by its NewVotePostDeductCallback, and the right button reports false.
 */
package com.evlelix.group.common.dialog;

import android.content.Context;

import com.evlelix.group.modules.Forum.plate.NewSelectPostActivity;

import rx.functions.Action1;

/**
 * description: 发布投票帖子积分扣除弹窗
 */
class VotePostDeductDialog extends DMAlertDialog {

    NewVotePostDeductCallback owner;

    VotePostDeductDialog(NewVotePostDeductCallback owner, Context context) {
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
        NewSelectPostActivity.start(context, aid, forumName, () -> {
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
