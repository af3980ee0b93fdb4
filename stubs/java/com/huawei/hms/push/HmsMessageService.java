// Stand-in for Huawei HMS push's HmsMessageService (com.huawei.hms.push), which no package registry
// serves. It is a plain stand-in: the service whose callbacks the app overrides to receive HMS
// push messages and tokens. Each callback does nothing unless overridden.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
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
