// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk.booter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

/**
 * The app's receiver for what the SDK delivers while no OnChatReceiveListener (messages) or pending intent
 * (calls) is set. The manifest registers the subclass for ACTION_RECEIVED_MESSAGE and ACTION_CALL_ARRIVED.
 */
public abstract class ECNotifyReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVED_MESSAGE = "com.yuntongxun.ecsdk.action.RECEIVED_MESSAGE";
    public static final String ACTION_CALL_ARRIVED = "com.yuntongxun.ecsdk.action.CALL_ARRIVED";
    public static final String EXTRA_MESSAGE = "com.yuntongxun.ecsdk.extra.MESSAGE";

    private Context context;

    /** The context of the broadcast being handled. */
    public Context getContext() {
        return context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (ACTION_RECEIVED_MESSAGE.equals(intent.getAction())) {
            ECMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
            onReceivedMessage(context, message);
        } else if (ACTION_CALL_ARRIVED.equals(intent.getAction())) {
            onCallArrived(context, intent);
        }
    }

    public abstract void onReceivedMessage(Context context, ECMessage msg);

    public abstract void onCallArrived(Context context, Intent intent);

    public abstract void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage notice);

    public abstract void onNotificationClicked(Context context, int notifyType, String sender);

    public abstract void onReceiveMessageNotify(Context context, ECMessageNotify notify);
}
