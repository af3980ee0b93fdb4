// Stand-in for Umeng push's PushAgent (com.umeng.message), which no package registry serves. It is
// a plain stand-in: no Umeng server exists, so a push reaches the app as a broadcast to the app's own
// package (ACTION_MESSAGE, the message's JSON in EXTRA_MESSAGE), which the agent hands to the app's
// message handler. It also keeps whether the app has reported its start.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAgent {
    /** The broadcast a push arrives as, restricted to the app's package. */
    public static final String ACTION_MESSAGE = "com.umeng.message.action.MESSAGE";
    /** The message as JSON: {"body": {"title", "text", "ticker"}, ...}. */
    public static final String EXTRA_MESSAGE = "com.umeng.message.extra.MESSAGE";

    private static PushAgent instance;

    private Context context;
    private boolean appStarted;
    private UmengMessageHandler messageHandler;
    private BroadcastReceiver receiver;
    private Context receiverContext;

    private PushAgent() {
    }

    /** The agent of the application that context belongs to. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Reports that the app started (Umeng counts app starts for push statistics). */
    public void onAppStart() {
        appStarted = true;
    }

    /** The handler that gets each arriving message; messages start arriving once it is set. */
    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
        // once per application (its context is the same object for the life of the process)
        if (receiver != null && receiverContext == context) {
            return;
        }
        receiverContext = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                deliver(intent.getStringExtra(EXTRA_MESSAGE));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_MESSAGE);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private void deliver(String json) {
        UMessage message;
        try {
            message = new UMessage(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            Log.w("PushAgent", "dropped a message that is not Umeng JSON: " + json);
            return;
        }
        UmengMessageHandler handler = messageHandler;
        if (handler != null) {
            handler.dealWithNotificationMessage(context, message);
        }
    }
}
