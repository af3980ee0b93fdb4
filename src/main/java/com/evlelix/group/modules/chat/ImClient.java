/*
 * Keeps one WebSocket to the chat server open and sends chat messages through ImApi. connect
 * closes any earlier socket, adds the stored token to the endpoint URL and opens a socket. Its
 * listener turns server events into RxBus posts, friend-cache updates and system notifications.
 * The fields socket, connected, connecting, manuallyClosed and reconnectAttempts are read and
 * written under this instance's monitor. The open, message, failure and close callbacks compare
 * their socket with the current one, so events from a replaced socket are dropped. After a failure
 * or close, a reconnect is scheduled with backoff unless disconnect was called. Send methods check
 * input locally, call ImApi on the io scheduler and report on the main thread through callbacks
 * and events.
 */
package com.evlelix.group.modules.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.elvator.common.DmException;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.entity.ServerImMessage;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.NotificationHelper;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.CodeEvent;
import com.evlelix.group.event2.IdEvent;
import com.evlelix.group.event2.ImMessageEvent;
import com.evlelix.group.event2.ServerImMessageEvent;
import com.evlelix.group.event2.SwitchEvent;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.net.URI;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImClient {
    /**
     * Numbers each connect attempt; the number appears only in log lines, where it tells one
     * socket's events from another's.
     */
    private static final AtomicInteger socketIdCounter = new AtomicInteger();
    /**
     * Shared instance returned by getInstance, created when the class loads.
     */
    private static final ImClient instance = new ImClient();

    /**
     * One OkHttpClient is reused for every socket that connect opens.
     */
    private final OkHttpClient client;
    /**
     * The current socket, or null after disconnect. Listener callbacks compare their own socket
     * against this one to detect stale sockets.
     */
    private WebSocket socket;
    /**
     * Set true only in onOpen of the current socket. Cleared by disconnect, markSocketClosed and
     * the start of a new connect.
     */
    private boolean connected;
    /**
     * True from the start of connect until the socket opens, fails or closes, or the endpoint
     * proves invalid. connectIfIdle relies on it to avoid opening a second socket.
     */
    private boolean connecting;
    /**
     * Set by disconnect and cleared right after disconnect inside connect. While true, neither
     * scheduling nor running a reconnect goes ahead.
     */
    private boolean manuallyClosed;
    /**
     * Number of reconnects scheduled since the last successful open; it drives the backoff delay
     * and is reset to zero in onOpen.
     */
    private int reconnectAttempts;

    public ImClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // WebSocket 长时间空闲，不设置读取超时。
        builder.readTimeout(0, TimeUnit.MILLISECONDS);
        // OkHttp sends a ping every 10 seconds. A missing pong fails the socket, which reaches
        // onFailure and schedules a reconnect.
        builder.pingInterval(10, TimeUnit.SECONDS);
        client = builder.build();
    }

    public static ImClient getInstance() {
        return instance;
    }

    /**
     * Synchronized so that callers see the value written by listener callbacks on OkHttp's
     * threads.
     */
    public synchronized boolean isConnected() {
        return connected;
    }

    /**
     * Marks the peer of a FRIEND_ACCEPTED message as a friend in the local cache.
     */
    private void handleFriendAccepted(ServerImMessage message) {
        // Only FRIEND_ACCEPTED messages change the cache. The peer is whichever side is not the
        // current user: with sender 7, receiver 3 and current user 3, friendId is 7; with current
        // user 7 it is 3.
        if (message == null || !"FRIEND_ACCEPTED".equals(message.getMessageType())) {
            return;
        }
        int currentId = GroupUtils.getUserId();
        int friendId = message.getSenderId() == currentId
                ? message.getReceiverId()
                : message.getSenderId();
        // Skips invalid ids and messages that would make the user their own friend.
        if (friendId <= 0 || friendId == currentId) {
            return;
        }

        // Friend-cache keys are "dmgroup_" plus the numeric id, the same form used by
        // notifyNewMessage and isSenderBlocked.
        String peerImId = "dmgroup_" + friendId;
        FriendRelationShip friend = DMGroupApp.getFriends().get(peerImId);
        // An existing entry keeps its other fields; only the im id and the friend and blacklist
        // flags are overwritten.
        if (friend == null) {
            friend = new FriendRelationShip();
        }
        friend.setImId(peerImId);
        friend.setFriend(true);
        friend.setBlackList(false);
        DMGroupApp.getFriends().put(peerImId, friend);
        RxBus.getInstance().postWithKey(SwitchEvent.class,
                new SwitchEvent(peerImId, null, null, null, null));
    }

    /**
     * Does nothing while a socket is open or opening. Otherwise it connects with the application
     * context, which the listener and any delayed reconnect keep, so no shorter-lived context is
     * held.
     */
    public synchronized void connectIfIdle(Context context) {
        if (connected || connecting) {
            Log.d("ImClient", "Connection check skipped: connected=" + connected
                    + ", connecting=" + connecting);
            return;
        }
        Log.i("ImClient", "Connection check is starting a new connection");
        connect(context.getApplicationContext());
    }

    private void notifyNewMessage(ServerImMessage message) {
        // The user's own messages never raise a notification.
        if (message == null || message.getSenderId() == GroupUtils.getUserId()) {
            return;
        }
        String imId = "dmgroup_" + message.getSenderId();
        // A null mute setting counts as not muted.
        Boolean muted = AppPrefs.getInstance().getImNotify(imId);
        if (Boolean.TRUE.equals(muted)) {
            return;
        }
        FriendRelationShip friend = DMGroupApp.getFriends().get(imId);
        // Falls back to a generic title when the sender is not cached or has no nickname.
        String title = friend == null || friend.getNickname() == null
                ? "新消息" : friend.getNickname();
        String content = message.getContent();
        // Non-text types show a placeholder label. A friend application's content is JSON whose
        // "content" field is appended; any exception while parsing or reading it leaves only the
        // label.
        if ("VOICE".equals(message.getMessageType())) {
            content = "[语音]";
        } else if ("RECOMMEND".equals(message.getMessageType())) {
            content = "[好友推荐]";
        } else if ("FRIEND_APPLICATION".equals(message.getMessageType())) {
            try {
                content = "[好友申请] " + JSON.parseObject(content).getString("content");
            } catch (Exception ignored) {
                content = "[好友申请]";
            }
        } else if ("TOPIC_SHARE".equals(message.getMessageType())) {
            content = "[帖子分享]";
        }
        NotificationHelper.getInstance().notifyMessage(title, content, R.drawable.ic_launcher);
    }

    /**
     * Builds a new proxy from the shared Retrofit instance on every call.
     */
    public ImApi getApi() {
        return HttpMethods.getInstance().getRetrofit().create(ImApi.class);
    }

    public synchronized void connect(Context context) {
        // Closing the old socket first also sets manuallyClosed. Any reconnect still pending for
        // that socket then finds a different current socket and cancels, and the flag is cleared
        // on the next line for the new socket.
        disconnect();
        manuallyClosed = false;
        connecting = true;
        String endpoint = HttpMethods.getSocketUrl();
        final String token = GroupUtils.getStoredToken();
        final String scheme = endpoint != null && endpoint.startsWith("wss://") ? "wss" : "ws";
        String normalized = endpoint == null ? null : endpoint
                .replaceFirst("^wss://", "https://")
                .replaceFirst("^ws://", "http://");
        final HttpUrl url = normalized == null ? null : HttpUrl.parse(normalized);
        // A null or unparseable endpoint ends the attempt with no socket and no reconnect
        // scheduled; a later connectIfIdle will try again.
        if (url == null) {
            connecting = false;
            Log.e("ImClient", "WS connect aborted: invalid endpoint=" + endpoint);
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        builder.addQueryParameter("token", token);
        HttpUrl authenticated = builder.build();
        // socketId and startedAt are captured per attempt so the log lines can report timings for
        // this socket.
        final int socketId = socketIdCounter.incrementAndGet();
        final long startedAt = SystemClock.elapsedRealtime();
        // The log records only whether a token exists, never its value.
        Log.i("ImClient", "WS connect start: id=" + socketId
                + ", scheme=" + scheme
                + ", host=" + url.host()
                + ", port=" + url.port() + (isExplicitPort(endpoint) ? " (explicit)" : " (default)")
                + ", path=" + url.encodedPath()
                + ", pingIntervalSeconds=10"
                + ", tokenPresent=" + (token != null && token.length() > 0)
                + ", userId=" + GroupUtils.getUserId());
        // The socket is stored before any callback can check it. Callbacks run on OkHttp's
        // threads, hence the synchronized blocks inside them.
        socket = client.newWebSocket(new Request.Builder().url(authenticated).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (ImClient.this) {
                    // A socket replaced by a later connect or cleared by disconnect must not mark
                    // the client connected.
                    if (socket != webSocket) {
                        Log.w("ImClient", "Ignoring onOpen from a stale socket");
                        return;
                    }
                    connecting = false;
                    connected = true;
                    // A successful open resets the backoff, so the next drop waits 1 second again.
                    reconnectAttempts = 0;
                }
                Log.i("ImClient", "WS connected: id=" + socketId
                        + ", endpoint=" + url.host() + ":" + url.port()
                        + ", elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt)
                        + ", http=" + response.code()
                        + ", protocol=" + response.protocol());
                // Posts an ImMessageEvent without a message once the socket is open.
                RxBus.getInstance().postWithKey(ImMessageEvent.class, new ImMessageEvent());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Only the staleness check holds the lock; dispatch runs outside it, so RxBus
                // subscribers never execute while this client's monitor is held.
                synchronized (ImClient.this) {
                    if (socket != webSocket) {
                        Log.w("ImClient", "Ignoring message from a stale socket");
                        return;
                    }
                }
                try {
                    // Frames are JSON objects with an "event" name and a "data" payload. A parse
                    // error or a missing object is caught below and logged.
                    JSONObject root = JSON.parseObject(text);
                    String type = root.getString("event");
                    Log.d("ImClient", "WS message received: id=" + socketId
                            + ", event=" + type
                            + ", bytes=" + text.length());
                    // The steps run in order: drop blocked senders, update the friend cache, post
                    // both message events, then notify. Subscribers therefore already see a newly
                    // accepted friend in the cache.
                    if ("message".equals(type)) {
                        ServerImMessage message = root.getObject("data", ServerImMessage.class);
                        if (message != null) {
                            Log.d("ImClient", "IM event: id=" + message.getId()
                                    + ", type=" + message.getMessageType()
                                    + ", senderId=" + message.getSenderId()
                                    + ", receiverId=" + message.getReceiverId());
                        }
                        if (isSenderBlocked(message)) {
                            Log.d("ImClient", "Ignoring IM event because the sender is forbidden or blacklisted");
                            return;
                        }
                        handleFriendAccepted(message);
                        RxBus.getInstance().postWithKey(ServerImMessageEvent.class, new ServerImMessageEvent(message));
                        RxBus.getInstance().postWithKey(ImMessageEvent.class, new ImMessageEvent(message));
                        notifyNewMessage(message);
                    } else if ("friend_application_resolved".equals(type)) {
                        // fastjson's getIntValue yields 0 when "data" is absent, so 0 stands for a
                        // missing peer id here and in the two branches below.
                        int otherId = root.getIntValue("data");
                        RxBus.getInstance().postWithKey(IdEvent.class, new IdEvent(otherId));
                        RxBus.getInstance().postWithKey(ImMessageEvent.class, new ImMessageEvent());
                    } else if ("conversation_cleared".equals(type)) {
                        int otherId = root.getIntValue("data");
                        // The fourth SwitchEvent argument is true here, while handleFriendAccepted
                        // passes null.
                        RxBus.getInstance().postWithKey(SwitchEvent.class,
                                new SwitchEvent("dmgroup_" + otherId, null, null, true, null));
                        RxBus.getInstance().postWithKey(ImMessageEvent.class, new ImMessageEvent());
                    } else if ("read".equals(type)) {
                        int otherId = root.getIntValue("data");
                        // The peer id is posted as a CodeEvent.
                        RxBus.getInstance().postWithKey(CodeEvent.class, new CodeEvent(otherId));
                    } else {
                        Log.w("ImClient", "Unknown WebSocket event: " + type);
                    }
                } catch (Exception e) {
                    Log.e("ImClient", "Failed to parse WebSocket message: bytes="
                            + (text == null ? 0 : text.length()), e);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Only logs; state is updated and a reconnect scheduled when onClosed or onFailure
                // follows.
                Log.w("ImClient", "WS closing: id=" + socketId
                        + ", code=" + code
                        + ", reason=" + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Log.e("ImClient", "WS connection failed: id=" + socketId
                        + ", endpoint=" + url.host() + ":" + url.port()
                        + ", elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt)
                        + ", http=" + (response == null ? "none"
                        : response.code()) + ", message="
                        + (t == null ? "none" : t.getMessage()), t);
                // Both calls ignore sockets that are no longer current, so a replaced socket
                // neither clears the new one's state nor schedules a reconnect.
                markSocketClosed(webSocket);
                scheduleReconnect(context, webSocket);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Log.w("ImClient", "WS closed: id=" + socketId
                        + ", code=" + code
                        + ", reason=" + reason
                        + ", lifetimeMs=" + (SystemClock.elapsedRealtime() - startedAt));
                // Same handling as a failure: a clean server close also leads to a reconnect
                // unless disconnect was called.
                markSocketClosed(webSocket);
                scheduleReconnect(context, webSocket);
            }
        });
    }

    public void sendTopicShare(int receiverId, String topicId, Action1<Boolean> callback) {
        // The topic id is sent as the message content.
        sendMessage(receiverId, "TOPIC_SHARE", topicId, null, 0, callback, null);
    }

    public synchronized void disconnect() {
        // Setting manuallyClosed and clearing socket makes this socket's later close callbacks and
        // any pending reconnect stop. Code 1000 is a normal closure, and the same "logout" reason
        // is sent when connect replaces a socket.
        manuallyClosed = true;
        connecting = false;
        connected = false;
        boolean hadSocket = socket != null;
        if (socket != null) {
            socket.close(1000, "logout");
        }
        socket = null;
        if (hadSocket) {
            Log.i("ImClient", "Disconnected manually");
        }
    }

    public void sendRecommend(int receiverId, String content, Action1<Boolean> callback) {
        sendMessage(receiverId, "RECOMMEND", content, null, 0, callback, null);
    }

    private boolean isExplicitPort(String endpoint) {
        try {
            URI uri = new URI(endpoint);
            return uri.getPort() >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized void markSocketClosed(WebSocket closedSocket) {
        // Close callbacks from a replaced socket must not reset the flags of the current one.
        if (socket != closedSocket) {
            return;
        }
        connecting = false;
        connected = false;
    }

    /**
     * The delay is 1000 ms times 2 raised to the attempt count, with the exponent capped at 4 and
     * the result capped at 15 s. Attempts 0, 1, 2 and 3 wait 1, 2, 4 and 8 s; from attempt 4
     * onward, 16 s is cut to 15 s.
     */
    private void scheduleReconnect(Context context, WebSocket closedSocket) {
        final long delay;
        synchronized (this) {
            if (manuallyClosed || socket != closedSocket) {
                Log.d("ImClient", "Reconnect not scheduled: manuallyClosed="
                        + manuallyClosed + ", staleSocket="
                        + (socket != closedSocket));
                return;
            }
            // Exponential backoff, capped at 15 seconds.
            delay = Math.min(15_000L, (1L << Math.min(reconnectAttempts++, 4)) * 1000L);
        }
        Log.i("ImClient", "Reconnect scheduled in " + delay + " ms");
        // Runs on the main looper after the delay. The same checks are repeated because disconnect
        // or another connect may have happened in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (this) {
                if (manuallyClosed || socket != closedSocket) {
                    Log.d("ImClient", "Reconnect cancelled: manuallyClosed="
                            + manuallyClosed + ", staleSocket="
                            + (socket != closedSocket));
                    return;
                }
            }
            Log.i("ImClient", "Reconnecting");
            connect(context.getApplicationContext());
        }, delay);
    }

    private boolean isSenderBlocked(ServerImMessage message) {
        // Own messages and senders missing from the cache are never treated as blocked.
        if (message == null || message.getSenderId() == GroupUtils.getUserId()) {
            return false;
        }
        FriendRelationShip friend = DMGroupApp.getFriends().get("dmgroup_" + message.getSenderId());
        return friend != null && (friend.isForbidden() || friend.isBlackList());
    }

    public void notifyUnreadCount(long count) {
        // Zero or negative counts raise no notification.
        if (count <= 0) {
            return;
        }
        NotificationHelper.getInstance().notifyMessage(
                "未读消息", "您有" + count + "条未读聊天消息", R.drawable.ic_launcher);
    }

    public void sendText(int receiverId, String content, Action1<Boolean> callback,
                         Action1<String> errorCallback) {
        sendMessage(receiverId, "TEXT", content, null, 0, callback, errorCallback);
    }

    public void sendHello(int receiverId, String content, Action1<Boolean> callback) {
        sendMessage(receiverId, "HELLO", content, null, 0, callback, null);
    }

    public void sendVoice(int receiverId, File file, int duration,
                          Action1<Boolean> callback) {
        // Rejects durations of zero or less and over 60 before anything is uploaded; the callback
        // receives false.
        if (duration <= 0 || duration > 60) {
            ToastUtils.showSuccessImmediate("语音时长不能超过60秒");
            if (callback != null) callback.call(false);
            return;
        }
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), GroupUtils.getStoredToken());
        // The file is uploaded as audio/mp4 under the part name "file". The URL the server returns
        // then becomes mediaUrl of a VOICE message with null content.
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mp4"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        getApi().uploadVoice(token, body)
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    // Throwing inside flatMap sends the server's result text to onError, so upload
                    // failures and send failures share one handler.
                    if (response.getCode() != 200 || response.getObject() == null) {
                        throw new IllegalStateException(response.getResult());
                    }
                    return getApi().sendMessage(GroupUtils.getStoredToken(), receiverId, UUID.randomUUID().toString(),
                            "VOICE", null, response.getObject(), duration);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DataResponse<ServerImMessage>>() {
                    @Override
                    public void onNext(DataResponse<ServerImMessage> response) {
                        handleSendResponse(response, callback, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Voice sending has no error callback; every error is shown as a toast.
                        ToastUtils.showSuccessImmediate(extractErrorMessage(e, "语音发送失败"));
                        if (callback != null) callback.call(false);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void sendMessage(int receiverId, String type, String content, String mediaUrl,
                             int duration, Action1<Boolean> callback,
                             Action1<String> errorCallback) {
        // Length is counted in code points, so an emoji made of two UTF-16 chars counts once; 1000
        // code points is the limit. Null content, as in voice messages, skips the check.
        if (content != null && content.codePointCount(0, content.length()) > 1000) {
            ToastUtils.showSuccessImmediate("消息内容不能超过1000字");
            if (callback != null) {
                callback.call(false);
            }
            return;
        }
        // Each call sends a new random clientId.
        getApi().sendMessage(GroupUtils.getStoredToken(), receiverId, UUID.randomUUID().toString(),
                type, content, mediaUrl, duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DataResponse<ServerImMessage>>() {
                    @Override
                    public void onError(Throwable e) {
                        String message = extractErrorMessage(e, "消息发送失败");
                        if (errorCallback != null) {
                            errorCallback.call(message);
                        } else {
                            ToastUtils.showSuccessImmediate(message);
                        }
                        if (callback != null) {
                            callback.call(false);
                        }
                    }

                    @Override
                    public void onNext(DataResponse<ServerImMessage> response) {
                        handleSendResponse(response, callback, errorCallback);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }

    private void handleSendResponse(DataResponse<ServerImMessage> response,
                                    Action1<Boolean> callback,
                                    Action1<String> errorCallback) {
        // Success needs code 200 and a returned message. The server's copy is then posted as both
        // message events, the same pair the socket posts for incoming messages.
        boolean success = response != null && response.getCode() == 200 && response.getObject() != null;
        if (success) {
            RxBus.getInstance().postWithKey(ServerImMessageEvent.class, new ServerImMessageEvent(response.getObject()));
            RxBus.getInstance().postWithKey(ImMessageEvent.class, new ImMessageEvent(response.getObject()));
        } else {
            // The server's result text is preferred; without a response or a result a generic
            // failure text is used.
            String message = response == null || response.getResult() == null
                    ? "消息发送失败" : response.getResult();
            if (errorCallback != null) {
                errorCallback.call(message);
            } else {
                ToastUtils.showSuccessImmediate(message);
            }
        }
        // The callback runs after the events or the error report, on both outcomes.
        if (callback != null) {
            callback.call(success);
        }
    }

    /** Prefers the error message carried by a DmException. */
    private String extractErrorMessage(Throwable error, String fallback) {
        if (error instanceof DmException && ((DmException) error).getErrMsg() != null) {
            return ((DmException) error).getErrMsg();
        }
        // A null or empty Throwable message falls back as well, for example a bare
        // IllegalStateException gives the fallback text.
        return error == null || error.getMessage() == null || error.getMessage().length() <= 0
                ? fallback : error.getMessage();
    }
}
