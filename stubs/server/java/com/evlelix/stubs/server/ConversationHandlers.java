// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.Relationship;
import com.evlelix.stubs.server.SiteData.ApplicantRecord;
import com.evlelix.stubs.server.SiteData.ChatMessageRecord;
import com.evlelix.stubs.server.SiteData.RelationRecord;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the messages page and the Me page count and list (issue 5): the chat conversations, friend
 * requests, and the user's relations (friends, blacklist, shielded users). Paths and fields are those of the app's
 * chat.ImApi (conversations.do), FriendApplicantApi2, UserRelationListApi and
 * UserRelationSetApi.
 */
final class ConversationHandlers {

    private final Store store;
    private final ForumData forum;
    private final SiteData site;

    private ConversationHandlers(Store store, ForumData forum, SiteData site) {
        this.store = store;
        this.forum = forum;
        this.site = site;
    }

    static void install(Router router, Store store, ForumData forum, SiteData site) {
        ConversationHandlers h = new ConversationHandlers(store, forum, site);
        add(router, site, "api/im/conversations.do", h::conversations);
        add(router, site, "api/user/queryapplicantlist.do", h::applicants);
        add(router, site, "api/user/queryrelationlist.do", h::relations);
        add(router, site, "api/user/relation.do", h::setRelation);
    }

    /** Runs the handler holding the data's lock (tests seed it from their own thread). */
    private static void add(Router router, Object lock, String path, Router.Handler handler) {
        router.add(path, c -> {
            synchronized (lock) {
                return handler.handle(c);
            }
        });
    }

    // ------------------------------------------------------------------ conversations

    /**
     * One conversation per user the caller exchanged messages with: the last message, the number
     * the caller has not read, the peer (its friend remark name if set, else nickname; gender;
     * imId as userId) and the friend relation's top and no-disturbing flags. Top ones first,
     * then the latest first (the later message when sent in the same millisecond).
     */
    private Object conversations(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Map<Integer, ChatMessageRecord> last = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new LinkedHashMap<>();
        for (ChatMessageRecord m : site.messages) {
            if (m.senderId != u.id && m.receiverId != u.id) {
                continue;
            }
            int peer = m.senderId == u.id ? m.receiverId : m.senderId;
            ChatMessageRecord former = last.get(peer);
            if (former == null || !m.createdAt.before(former.createdAt)) {
                last.put(peer, m);
            }
            int count = unread.containsKey(peer) ? unread.get(peer) : 0;
            unread.put(peer, count + (m.receiverId == u.id && m.readAt == null ? 1 : 0));
        }
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<Integer, ChatMessageRecord> e : last.entrySet()) {
            UserRecord peer = store.userById(e.getKey());
            if (peer == null) {
                continue;
            }
            ChatMessageRecord m = e.getValue();
            RelationRecord friend = site.relation(u.id, peer.id, Relationship.FRIEND);
            JsonObject o = new JsonObject();
            o.addProperty("peerId", peer.id);
            o.addProperty("userId", peer.imId);
            o.addProperty("nickName", friend != null && friend.remarkName != null ? friend.remarkName : peer.nickname);
            o.addProperty("gender", peer.gender == null ? null : peer.gender.name());
            o.addProperty("lastMessageId", m.id);
            o.addProperty("lastContent", m.content);
            o.addProperty("lastMessageType", m.messageType);
            o.addProperty("lastTime", m.createdAt.getTime());
            o.addProperty("unreadCount", unread.get(peer.id));
            o.addProperty("top", friend != null && friend.top);
            o.addProperty("nodisturbing", friend != null && friend.nodisturbing);
            items.add(o);
        }
        items.sort(Comparator.comparing((JsonObject o) -> !o.get("top").getAsBoolean())
                .thenComparing(o -> -o.get("lastTime").getAsLong())
                .thenComparing(o -> -o.get("lastMessageId").getAsLong()));
        return Reply.page(items, 0);
    }

    // ------------------------------------------------------------------ friend requests and relations

    /** criteria, order (default: newest first), page: the requests made to the caller, with both users. */
    private Object applicants(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<ApplicantRecord> list = new ArrayList<>();
        for (ApplicantRecord a : site.applicants) {
            if (a.targetId == u.id) {
                list.add(a);
            }
        }
        String order = c.text("order") != null ? c.text("order") : "{\"field\":\"cdate\",\"direction\":1}";
        List<JsonObject> items = new ArrayList<>();
        for (ApplicantRecord a : Criteria.select(list, c.text("criteria"), order, store)) {
            JsonObject o = Reply.GSON.toJsonTree(a).getAsJsonObject();
            addUser(o, "applicntUser", a.applicantId);
            addUser(o, "targetUser", a.targetId);
            items.add(o);
        }
        return Reply.page(items, c.integer("page"));
    }

    /**
     * relation (a Relationship name; none: all kinds), imId (one other user, optional), criteria,
     * order, page: the caller's relations with the other user (targetUser).
     */
    private Object relations(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Relationship relation = MainHandlers.enumValue(Relationship.class, c.text("relation"), "relation");
        String imId = c.text("imId");
        List<RelationRecord> list = new ArrayList<>();
        for (RelationRecord r : site.relations) {
            UserRecord target = store.userById(r.targetId);
            if (r.uid == u.id && r.vs && target != null && (relation == null || r.relation == relation)
                    && (imId == null || imId.equals(target.imId))) {
                list.add(r);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (RelationRecord r : Criteria.select(list, c.text("criteria"), c.text("order"), store)) {
            JsonObject o = Reply.GSON.toJsonTree(r).getAsJsonObject();
            addUser(o, "targetUser", r.targetId);
            items.add(o);
        }
        return Reply.page(items, c.integer("page"));
    }

    /**
     * relation, vs (1 sets, 0 clears), id (the other user): sets or clears one relation of the
     * caller. Friends come from an accepted request, so FRIEND can only be cleared (on both sides).
     */
    private Object setRelation(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Relationship relation = MainHandlers.enumValue(Relationship.class, c.required("relation"), "relation");
        UserRecord target = store.userById(c.requiredInt("id"));
        if (target == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        if (target.id == u.id) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能对自己操作");
        }
        boolean set = c.requiredInt("vs") != 0;
        if (!set) {
            site.unrelate(u.id, target.id, relation);
            if (relation == Relationship.FRIEND) {
                site.unrelate(target.id, u.id, relation);
            }
        } else if (relation == Relationship.FRIEND) {
            throw new ApiError(ApiError.BAD_REQUEST, "请先发送好友申请");
        } else {
            site.relate(u.id, target.id, relation);
        }
        return Reply.ok();
    }

    private void addUser(JsonObject o, String name, int userId) {
        UserRecord user = store.userById(userId);
        if (user != null) {
            o.add(name, Reply.user(user, false));
        }
    }
}
