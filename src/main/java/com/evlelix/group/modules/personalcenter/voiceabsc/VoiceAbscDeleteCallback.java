/*
 * Handles the server's reply to deleting the voice card. On success it shows a toast, drops the
 * current user's cached entry, hides the activity's play button and swaps in the user the server
 * returned. It then posts a BlankEvent on RxBus, clears the activity's recording state and
 * finishes it, writing the activity's fields directly.
 */
package com.evlelix.group.modules.personalcenter.voiceabsc;

import android.content.Context;
import android.view.View;

import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.BlankEvent;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;

class VoiceAbscDeleteCallback extends ResponseSubscriber<DataResponse<User>> {
    
    private final VoiceAbscActivity activity;
    
    VoiceAbscDeleteCallback(VoiceAbscActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected void onSuccess(DataResponse<User> response) {
        ToastUtils.showError("语音名片删除成功！");
        
        // The cached user is removed because the user object from this response replaces the
        // client user below.
        UserRepository.getInstance()
                .getUserCache()
                .remove(GroupUtils.getUserId());
        
        activity.voicePlayBtn.setVisibility(View.GONE);
        
        DMGroupApp.getClientUser().setUser(response.getObject());
        RxBus.getInstance().postWithKey(BlankEvent.class, new BlankEvent());
        
        activity.recordedFile = null;
        activity.voiceSaved = false;
        activity.finish();
    }
}
