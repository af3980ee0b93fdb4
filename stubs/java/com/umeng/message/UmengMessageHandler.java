// Stand-in for Umeng push's UmengMessageHandler (com.umeng.message), which no package registry
// serves. It is a plain stand-in: the app subclasses it to deal with each push message that
// arrives (see PushAgent); this base does nothing with a message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** A push message to show as a notification arrived. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
