// Stand-in for Huawei HMS push's HmsMessageService (com.huawei.hms.push), which no package registry
// serves. It is a plain stand-in: the service whose callbacks the app overrides to receive HMS
// push messages and tokens. HMS Core starts it with ACTION_MESSAGING_EVENT: EXTRA_TOKEN hands over
// a new push token (onNewToken), EXTRA_MESSAGE_DATA a message's data (onMessageReceived). Each
// callback does nothing unless overridden.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_MESSAGE_DATA = "message_data";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            String token = intent.getStringExtra(EXTRA_TOKEN);
            Bundle data = intent.getBundleExtra(EXTRA_MESSAGE_DATA);
            if (token != null) {
                onNewToken(token);
            } else if (data != null) {
                onMessageReceived(new RemoteMessage(data));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception e) {
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }

    public void onMessageDelivered(String msgId, Exception e) {
    }
}
