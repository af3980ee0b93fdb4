// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.Relationship;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * One-to-one chat, the app's modules.chat.ImApi and ImClient: history, send, voice
 * upload (served back under api/im/media/), read, clear, unread count, the conversation list,
 * and the WebSocket api/im/ws?token=... that relays each message to its receiver and tells of
 * reads ("read", data: the reader's id), cleared conversations ("conversation_cleared", data: the
 * peer's id) and handled friend applications ("friend_application_resolved").
 * <p>
 * Codes: 1020 send refused (one has blacklisted the other), 400 bad parameter (an empty or too
 * long message, an unknown type), 404 no such user.
 */
final class ChatHandlers {
    static final int HISTORY_PAGE_SIZE = 50;
    static final String MEDIA_PATH = "api/im/media/";
    private static final List<String> TYPES = Arrays.asList("TEXT", "VOICE", "HELLO", "RECOMMEND", "TOPIC_SHARE");

    private final Router router;
    private final SocialStore social;
    private final Store store;

    private ChatHandlers(Router router, SocialStore social) {
        this.router = router;
        this.social = social;
        this.store = social.users();
    }

    static void install(Router router, SocialStore social) {
        ChatHandlers h = new ChatHandlers(router, social);
        router.add("api/im/history.do", h::history);
        router.add("api/im/send.do", h::send);
        router.add("api/im/voice.do", h::voice);
        router.add("api/im/read.do", h::read);
        router.add("api/im/clear.do", h::clear);
        router.add("api/im/unread.do", h::unread);
        router.add("api/im/conversations.do", h::conversations);
        router.add("api/im/ws", h::socket);
    }

    /**
     * token, peerId, beforeId (only older messages), page: up to 50 messages of the conversation,
     * newest first from the cursor (or from the newest, by page), given oldest first.
     */
    private Object history(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        UserRecord peer = user(c.requiredInt("peerId"));
        List<SocialStore.Message> all = social.conversation(me.id, peer.id);
        Double beforeNumber = c.number("beforeId");
        Long beforeField = beforeNumber == null ? null : beforeNumber.longValue();
        List<SocialStore.Message> older = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (beforeField == null || all.get(i).id < beforeField) {
                older.add(all.get(i));
            }
        }
        Integer pageField = c.integer("page");
        int page = pageField == null || pageField < 1 ? 1 : pageField;
        int from = beforeField != null ? 0 : Math.min((page - 1) * HISTORY_PAGE_SIZE, older.size());
        int to = Math.min(from + HISTORY_PAGE_SIZE, older.size());
        List<SocialStore.Message> shown = new ArrayList<>(older.subList(from, to));
        Collections.reverse(shown);
        JsonArray items = new JsonArray();
        for (SocialStore.Message m : shown) {
            items.add(social.json(m, me.id));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("pageSize", HISTORY_PAGE_SIZE);
        pagination.addProperty("total", all.size());
        pagination.addProperty("hasNext", to < older.size());
        pagination.addProperty("hasPrev", page > 1);
        JsonObject o = Reply.ok();
        o.add("items", items);
        o.add("page", pagination);
        return o;
    }

    /**
     * token, receiverId, clientId, type (TEXT, VOICE, HELLO, RECOMMEND, TOPIC_SHARE), content,
     * mediaUrl (VOICE), duration: stores the message, relays it to the receiver's sockets and
     * answers it (a repeated clientId answers the first one).
     */
    private Object send(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        UserRecord peer = user(c.requiredInt("receiverId"));
        if (peer.id == me.id) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能给自己发消息");
        }
        String type = c.required("type");
        if (!TYPES.contains(type)) {
            throw new ApiError(ApiError.BAD_REQUEST, "未知的消息类型 " + type);
        }
        String content = c.field("content");
        String mediaUrl = c.text("mediaUrl");
        Integer duration = c.integer("duration");
        if (type.equals("VOICE")) {
            if (mediaUrl == null || duration == null || duration <= 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "语音消息缺少语音文件或时长");
            }
        } else if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "消息内容不能为空");
        } else if (content.codePointCount(0, content.length()) > SocialStore.MAX_CONTENT) {
            throw new ApiError(ApiError.BAD_REQUEST, "消息内容不能超过1000字");
        }
        if (social.relation(peer.id, me.id, Relationship.BLACKLIST) != null) {
            throw new ApiError(SocialStore.BLACKLISTED, "对方已将你加入黑名单，消息发送失败");
        }
        if (social.relation(me.id, peer.id, Relationship.BLACKLIST) != null) {
            throw new ApiError(SocialStore.BLACKLISTED, "你已将对方加入黑名单，请先移出黑名单");
        }
        SocialStore.Message m = social.send(me.id, peer.id, type, type.equals("VOICE") ? null : content,
                type.equals("VOICE") ? mediaUrl : null, type.equals("VOICE") ? duration : 0, c.text("clientId"));
        return Reply.data(social.json(m, me.id));
    }

    /** token and file (multipart): keeps the voice note and answers the URL it is served at. */
    private Object voice(Call c) throws ApiError {
        c.requireUser();
        Call.Part file = c.file("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少语音文件");
        }
        final String name = UUID.randomUUID().toString().replace("-", "") + ".m4a";
        social.putMedia(name, file.bytes);
        final String type = file.contentType == null ? "audio/mp4" : file.contentType;
        router.add(MEDIA_PATH + name, call -> new MockResponse()
                .setHeader("Content-Type", type)
                .setBody(new Buffer().write(social.media(name))));
        HttpUrl url = c.request().getRequestUrl();
        return Reply.data(url.scheme() + "://" + url.host() + ":" + url.port() + "/" + MEDIA_PATH + name);
    }

    /** token, peerId: what the peer sent is read; the peer hears it. */
    private Object read(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        social.markRead(me.id, user(c.requiredInt("peerId")).id);
        return Reply.ok();
    }

    /** token, peerId: the conversation so far is gone for the caller (not for the peer). */
    private Object clear(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        social.clear(me.id, user(c.requiredInt("peerId")).id);
        return Reply.ok();
    }

    /** token: the number of unread messages of all conversations. */
    private Object unread(Call c) throws ApiError {
        return Reply.data(social.unreadTotal(c.requireUser().id));
    }

    /**
     * token: one entry a peer (userId and sessionId: the peer's imId), the friend's pinned ones
     * first, then the latest: last message (as a preview text), its time and type, unread count,
     * the name (the remark of a friend) and the friend's top and no-disturb settings.
     */
    private Object conversations(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        List<JsonObject> top = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (int peerId : social.peersOf(me.id)) {
            UserRecord peer = store.userById(peerId);
            if (peer == null) {
                continue;
            }
            List<SocialStore.Message> messages = social.conversation(me.id, peerId);
            SocialStore.Message last = messages.get(messages.size() - 1);
            SocialStore.Relation friend = social.relation(me.id, peerId, Relationship.FRIEND);
            JsonObject o = new JsonObject();
            o.addProperty("peerId", peerId);
            o.addProperty("userId", peer.imId);
            o.addProperty("sessionId", peer.imId);
            o.addProperty("nickName", friend != null && friend.remarkName != null ? friend.remarkName : peer.nickname);
            o.addProperty("gender", peer.gender.name());
            o.addProperty("lastMessageId", last.id);
            o.addProperty("lastMessageType", last.messageType);
            o.addProperty("lastContent", preview(last));
            o.add("lastTime", Reply.GSON.toJsonTree(last.createdAt));
            o.addProperty("unreadCount", social.unread(me.id, peerId));
            o.addProperty("status", social.online(peerId) ? "ONLINE" : "OFFLINE");
            o.addProperty("top", friend != null && friend.top);
            o.addProperty("nodisturbing", friend != null && friend.nodisturbing);
            (friend != null && friend.top ? top : rest).add(o);
        }
        top.addAll(rest);
        return Reply.page(top, -1);
    }

    /** The chat socket of the token's user; an unknown token is refused. */
    private Object socket(Call c) throws ApiError {
        final UserRecord me = c.requireUser();
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                social.open(me.id, webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                social.closed(webSocket);
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                social.closed(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                social.closed(webSocket);
            }
        });
    }

    /** What the conversation list shows of a message, as the app's notifications word it. */
    static String preview(SocialStore.Message m) {
        switch (m.messageType) {
            case "VOICE":
                return "[语音]";
            case "RECOMMEND":
                return "[好友推荐]";
            case "TOPIC_SHARE":
                return "[帖子分享]";
            case "FRIEND_APPLICATION":
                try {
                    String remark = Reply.GSON.fromJson(m.content, JsonObject.class).get("content").getAsString();
                    return "[好友申请] " + remark;
                } catch (RuntimeException e) {
                    return "[好友申请]";
                }
            default:
                return m.content;
        }
    }

    private UserRecord user(int id) throws ApiError {
        UserRecord u = store.userById(id);
        if (u == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        return u;
    }
}
