// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.booter.ECNotifyReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The device: one user logged in at a time. A message to the logged-in user is delivered at once; a message to
 * anyone else waits in this process until that user logs in here, and then arrives as an offline message.
 * Delivery goes to the OnChatReceiveListener when one is set, else to the app's ECNotifyReceiver (a broadcast
 * restricted to the app's package). Every user who logged in here stays connected until logout, so a call can
 * reach a user logged in before the caller (see ECVoIPCallManager). All callbacks run on the main thread.
 */
public final class ECDevice {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ECChatManager CHAT_MANAGER = new ECChatManager();
    private static final ECVoIPCallManager VOIP_CALL_MANAGER = new ECVoIPCallManager();
    private static final ECVoIPSetupManager VOIP_SETUP_MANAGER = new ECVoIPSetupManager();
    private static final Map<String, List<ECMessage>> OFFLINE = new HashMap<>();
    private static final Set<String> CONNECTED = new HashSet<>();

    private static Context context;
    private static String userId;
    private static OnChatReceiveListener chatListener;
    private static PendingIntent pendingIntent;

    private ECDevice() {
    }

    public interface OnGetUsersStateListener {
        void onGetUsersState(ECError error, ECUserState... states);
    }

    /**
     * Logs userId in on this device (replacing any user logged in before) and hands over the messages that
     * waited for it.
     */
    public static synchronized ECError login(Context ctx, String id) {
        if (ctx == null || TextUtils.isEmpty(id)) {
            return new ECError(ECError.NOT_LOGGED_IN, "no user id");
        }
        context = ctx.getApplicationContext();
        userId = id;
        CONNECTED.add(id);
        final List<ECMessage> waiting = OFFLINE.remove(id);
        if (waiting != null && !waiting.isEmpty()) {
            MAIN.post(() -> deliverOffline(waiting));
        }
        return new ECError(ECError.SUCCESS, "ok");
    }

    public static synchronized void logout() {
        CONNECTED.remove(userId);
        userId = null;
    }

    static synchronized String getUserId() {
        return userId;
    }

    static synchronized Context getContext() {
        return context;
    }

    static synchronized boolean isOnline(String id) {
        return id != null && id.equals(userId);
    }

    /** Whether id logged in here and has not logged out (a call can reach it). */
    static synchronized boolean isConnected(String id) {
        return id != null && CONNECTED.contains(id);
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        chatListener = listener;
    }

    /**
     * The screen an incoming call opens: the intent is sent with the extras com.ccp.phone.caller,
     * com.ccp.phone.callId and com.ccp.phone.remote filled in.
     */
    public static void setPendingIntent(PendingIntent intent) {
        pendingIntent = intent;
    }

    public static ECChatManager getECChatManager() {
        return CHAT_MANAGER;
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return VOIP_CALL_MANAGER;
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return VOIP_SETUP_MANAGER;
    }

    /**
     * A user is online while connected here (logged in and not logged out: a call reaches it); the device type
     * is this phone and the network the one it is connected to now.
     */
    public static void getUsersState(String[] ids, final OnGetUsersStateListener listener) {
        if (listener == null) {
            return;
        }
        final ECUserState[] states = new ECUserState[ids == null ? 0 : ids.length];
        for (int i = 0; i < states.length; i++) {
            boolean online = isConnected(ids[i]);
            states[i] = new ECUserState(ids[i], online, online ? ECDeviceType.ANDROID_PHONE : ECDeviceType.UN_KNOW,
                    online ? currentNetwork() : ECNetworkType.NONE);
        }
        final ECError error = getUserId() == null
                ? new ECError(ECError.NOT_LOGGED_IN, "not logged in") : new ECError(ECError.SUCCESS, "ok");
        MAIN.post(() -> listener.onGetUsersState(error, states));
    }

    private static ECNetworkType currentNetwork() {
        Context ctx = getContext();
        ConnectivityManager cm = ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ECNetworkType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? ECNetworkType.WIFI : ECNetworkType.MOBILE;
    }

    /** Hands a sent message to its recipient, or keeps it until the recipient logs in here. */
    static void deliver(ECMessage sent) {
        final ECMessage received = sent.receivedCopy();
        synchronized (ECDevice.class) {
            if (!isOnline(sent.getTo())) {
                List<ECMessage> queue = OFFLINE.get(sent.getTo());
                if (queue == null) {
                    queue = new ArrayList<>();
                    OFFLINE.put(sent.getTo(), queue);
                }
                queue.add(received);
                return;
            }
        }
        MAIN.post(() -> {
            OnChatReceiveListener listener = chatListener;
            if (listener != null) {
                listener.OnReceivedMessage(received);
            } else {
                broadcast(ECNotifyReceiver.ACTION_RECEIVED_MESSAGE, received);
            }
        });
    }

    private static void deliverOffline(List<ECMessage> messages) {
        OnChatReceiveListener listener = chatListener;
        if (listener == null) {
            for (ECMessage message : messages) {
                broadcast(ECNotifyReceiver.ACTION_RECEIVED_MESSAGE, message);
            }
            return;
        }
        listener.onOfflineMessageCount(messages.size());
        listener.onReceiveOfflineMessage(messages);
        listener.onReceiveOfflineMessageCompletion();
    }

    private static void broadcast(String action, ECMessage message) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(ctx.getPackageName());
        intent.putExtra(ECNotifyReceiver.EXTRA_MESSAGE, message);
        ctx.sendBroadcast(intent);
    }

    /** Announces an incoming call to the callee's screen (the pending intent) or, without one, its receiver. */
    static void callArrived(String caller, String callId, String[] remote) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        Intent extras = new Intent();
        extras.putExtra(ECVoIPCallManager.EXTRA_CALLER, caller);
        extras.putExtra(ECVoIPCallManager.EXTRA_CALL_ID, callId);
        extras.putExtra(ECVoIPCallManager.EXTRA_REMOTE, remote);
        PendingIntent target = pendingIntent;
        if (target != null) {
            try {
                target.send(ctx, 0, extras);
                return;
            } catch (PendingIntent.CanceledException ignored) {
                // falls back to the receiver
            }
        }
        extras.setAction(ECNotifyReceiver.ACTION_CALL_ARRIVED);
        extras.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(extras);
    }
}
