// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.elvator.group.entity.UserFriendApplicantStatus;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.WebSocket;

/**
 * The friends and chat data of the server, beside the users of {@link Store}: relations (friend,
 * shield, blacklist, subscription), friend applications, the school catalogue, the one-to-one
 * messages with what each user has read and cleared, the uploaded voice notes, and the open chat
 * sockets of each user. Its methods lock the Store, as the router does around every handler.
 */
public final class SocialStore {

    /** Send refused: one of the two has blacklisted the other. */
    public static final int BLACKLISTED = 1020;
    /** The longest text a message may carry (code points), as the app counts it. */
    public static final int MAX_CONTENT = 1000;

    private static final Map<Store, SocialStore> BY_STORE = new WeakHashMap<>();

    /** One relation of user uid to user tid (the app's UserRelation). */
    public static final class Relation {
        public int id;
        public int uid;
        public int tid;
        public Relationship relation;
        public String remarkName;
        public boolean top;
        public boolean nodisturbing;
        public boolean vs = true;
        public Date cdate;
    }

    /** A friend application of applicantId to targetId (the app's UserFriendApplicant). */
    public static final class Applicant {
        public int id;
        public int applicantId;
        public int targetId;
        /** The target refuses further applications of this applicant. */
        public boolean ign;
        public String remark;
        public UserFriendApplicantSource source;
        public boolean shiled;
        public Date cdate;
        public UserFriendApplicantStatus status = UserFriendApplicantStatus.UNTREATED;
    }

    /** A school of the catalogue (the app's School). */
    public static final class School {
        public int id;
        public String name;
        public String province;
        public String city;
        public String area;
        public boolean vs = true;
    }

    /** A one-to-one message (the app's ServerImMessage, without the per-reader counts). */
    public static final class Message {
        public long id;
        public String clientId;
        public int senderId;
        public int receiverId;
        public String messageType;
        public String content;
        public String mediaUrl;
        public int durationSeconds;
        public Date createdAt;
        public Date readAt;
    }

    private final Store store;
    private final List<Relation> relations = new ArrayList<>();
    private final List<Applicant> applicants = new ArrayList<>();
    private final List<School> schools = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    /** Key: user id + ":" + peer id; the highest message id the user has cleared. */
    private final Map<String, Long> clearedUpTo = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<Integer, Set<WebSocket>> sockets = new HashMap<>();
    private int nextRelationId = 1;
    private int nextApplicantId = 1;
    private int nextSchoolId = 1;
    private long nextMessageId = 1;

    private SocialStore(Store store) {
        this.store = store;
        addSchool("北京大学", "北京", "北京", "海淀区");
        addSchool("清华大学", "北京", "北京", "海淀区");
        addSchool("复旦大学", "上海", "上海", "杨浦区");
        addSchool("浙江大学", "浙江", "杭州", "西湖区");
        addSchool("南京大学", "江苏", "南京", "栖霞区");
        addSchool("武汉大学", "湖北", "武汉", "武昌区");
        addSchool("中山大学", "广东", "广州", "海珠区");
        addSchool("四川大学", "四川", "成都", "武侯区");
    }

    /** The social data that goes with the server's Store. */
    public static SocialStore of(Store store) {
        synchronized (BY_STORE) {
            SocialStore s = BY_STORE.get(store);
            if (s == null) {
                s = new SocialStore(store);
                BY_STORE.put(store, s);
            }
            return s;
        }
    }

    public Store users() {
        return store;
    }

    // ------------------------------------------------------------------ relations

    /** The relation of uid to tid of this kind, or null. */
    public Relation relation(int uid, int tid, Relationship kind) {
        synchronized (store) {
            for (Relation r : relations) {
                if (r.uid == uid && r.tid == tid && r.relation == kind) {
                    return r;
                }
            }
            return null;
        }
    }

    /** Every relation of uid (to anyone), oldest first. */
    public List<Relation> relationsOf(int uid) {
        synchronized (store) {
            List<Relation> out = new ArrayList<>();
            for (Relation r : relations) {
                if (r.uid == uid) {
                    out.add(r);
                }
            }
            return out;
        }
    }

    /** Sets the relation of uid to tid (kept as it is when it exists). */
    public Relation addRelation(int uid, int tid, Relationship kind) {
        synchronized (store) {
            Relation r = relation(uid, tid, kind);
            if (r == null) {
                r = new Relation();
                r.id = nextRelationId++;
                r.uid = uid;
                r.tid = tid;
                r.relation = kind;
                r.cdate = new Date();
                relations.add(r);
            }
            return r;
        }
    }

    /** Removes the relation of uid to tid; whether there was one. */
    public boolean removeRelation(int uid, int tid, Relationship kind) {
        synchronized (store) {
            Relation r = relation(uid, tid, kind);
            return r != null && relations.remove(r);
        }
    }

    /** Friendship goes both ways. */
    public boolean areFriends(int a, int b) {
        synchronized (store) {
            return relation(a, b, Relationship.FRIEND) != null && relation(b, a, Relationship.FRIEND) != null;
        }
    }

    /** Makes the two friends of each other (as accepting an application does). */
    public void makeFriends(int a, int b) {
        synchronized (store) {
            removeRelation(a, b, Relationship.BLACKLIST);
            removeRelation(b, a, Relationship.BLACKLIST);
            addRelation(a, b, Relationship.FRIEND);
            addRelation(b, a, Relationship.FRIEND);
        }
    }

    /** One of the two has blacklisted the other. */
    public boolean blacklisted(int a, int b) {
        synchronized (store) {
            return relation(a, b, Relationship.BLACKLIST) != null || relation(b, a, Relationship.BLACKLIST) != null;
        }
    }

    // ------------------------------------------------------------------ friend applications

    public Applicant applicant(int id) {
        synchronized (store) {
            for (Applicant a : applicants) {
                if (a.id == id) {
                    return a;
                }
            }
            return null;
        }
    }

    /** The applications a user has received, newest first. */
    public List<Applicant> applicantsTo(int targetId) {
        synchronized (store) {
            List<Applicant> out = new ArrayList<>();
            for (int i = applicants.size() - 1; i >= 0; i--) {
                if (applicants.get(i).targetId == targetId) {
                    out.add(applicants.get(i));
                }
            }
            return out;
        }
    }

    /** The latest application of applicantId to targetId, or null. */
    public Applicant latestApplicant(int applicantId, int targetId) {
        synchronized (store) {
            for (int i = applicants.size() - 1; i >= 0; i--) {
                Applicant a = applicants.get(i);
                if (a.applicantId == applicantId && a.targetId == targetId) {
                    return a;
                }
            }
            return null;
        }
    }

    /**
     * A new application of applicantId to targetId, as api/user/applicantfriend.do makes it (the
     * checks are the handler's): kept for the target's list and sent to it as a
     * FRIEND_APPLICATION chat message.
     */
    public Applicant apply(int applicantId, int targetId, String remark, UserFriendApplicantSource source) {
        synchronized (store) {
            Applicant a = new Applicant();
            a.id = nextApplicantId++;
            a.applicantId = applicantId;
            a.targetId = targetId;
            a.remark = remark;
            a.source = source;
            a.cdate = new Date();
            applicants.add(a);
            UserRecord me = store.userById(applicantId);
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("type", "FRIEND_APPLICANT");
            wrapped.addProperty("content", remark);
            wrapped.addProperty("applicationId", a.id);
            wrapped.addProperty("nickname", me.nickname);
            wrapped.addProperty("login", me.login);
            wrapped.addProperty("groupId", me.groupid);
            wrapped.addProperty("gender", me.gender.name());
            send(applicantId, targetId, "FRIEND_APPLICATION", wrapped.toString(), null, 0, null);
            return a;
        }
    }

    boolean removeApplicant(Applicant a) {
        return applicants.remove(a);
    }

    // ------------------------------------------------------------------ schools

    public School addSchool(String name, String province, String city, String area) {
        synchronized (store) {
            School s = new School();
            s.id = nextSchoolId++;
            s.name = name;
            s.province = province;
            s.city = city;
            s.area = area;
            schools.add(s);
            return s;
        }
    }

    public List<School> schools() {
        synchronized (store) {
            return new ArrayList<>(schools);
        }
    }

    // ------------------------------------------------------------------ messages

    /**
     * Stores a message of sender to receiver and passes it to the receiver's open sockets, as
     * api/im/send.do does (the checks are the handler's). A repeated clientId of the same sender
     * gives the message stored the first time.
     */
    public Message send(int senderId, int receiverId, String type, String content, String mediaUrl,
                        int durationSeconds, String clientId) {
        synchronized (store) {
            if (clientId != null) {
                for (Message m : messages) {
                    if (m.senderId == senderId && clientId.equals(m.clientId)) {
                        return m;
                    }
                }
            }
            Message m = new Message();
            m.id = nextMessageId++;
            m.clientId = clientId;
            m.senderId = senderId;
            m.receiverId = receiverId;
            m.messageType = type;
            m.content = content;
            m.mediaUrl = mediaUrl;
            m.durationSeconds = durationSeconds;
            m.createdAt = new Date();
            messages.add(m);
            push(receiverId, "message", json(m, receiverId));
            return m;
        }
    }

    /** The messages between user and peer that the user has not cleared, oldest first. */
    public List<Message> conversation(int userId, int peerId) {
        synchronized (store) {
            Long cleared = clearedUpTo.get(userId + ":" + peerId);
            List<Message> out = new ArrayList<>();
            for (Message m : messages) {
                boolean between = (m.senderId == userId && m.receiverId == peerId)
                        || (m.senderId == peerId && m.receiverId == userId);
                if (between && (cleared == null || m.id > cleared)) {
                    out.add(m);
                }
            }
            return out;
        }
    }

    /** The peers the user has a conversation with (messages not cleared), latest message first. */
    public List<Integer> peersOf(int userId) {
        synchronized (store) {
            Set<Integer> peers = new LinkedHashSet<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message m = messages.get(i);
                int peer = m.senderId == userId ? m.receiverId : m.receiverId == userId ? m.senderId : 0;
                if (peer != 0 && !peers.contains(peer) && !conversation(userId, peer).isEmpty()) {
                    peers.add(peer);
                }
            }
            return new ArrayList<>(peers);
        }
    }

    /** Messages of peer to user not read yet (and not cleared). */
    public int unread(int userId, int peerId) {
        synchronized (store) {
            int n = 0;
            for (Message m : conversation(userId, peerId)) {
                if (m.receiverId == userId && m.readAt == null) {
                    n++;
                }
            }
            return n;
        }
    }

    public long unreadTotal(int userId) {
        synchronized (store) {
            long n = 0;
            for (int peer : peersOf(userId)) {
                n += unread(userId, peer);
            }
            return n;
        }
    }

    /** The user has read what peer sent; the peer's sockets hear it. */
    public void markRead(int userId, int peerId) {
        synchronized (store) {
            Date now = new Date();
            boolean changed = false;
            for (Message m : messages) {
                if (m.senderId == peerId && m.receiverId == userId && m.readAt == null) {
                    m.readAt = now;
                    changed = true;
                }
            }
            if (changed) {
                push(peerId, "read", userId);
            }
        }
    }

    /** Hides the conversation's messages so far from the user (not from the peer). */
    public void clear(int userId, int peerId) {
        synchronized (store) {
            long last = 0;
            for (Message m : conversation(userId, peerId)) {
                last = Math.max(last, m.id);
            }
            if (last > 0) {
                clearedUpTo.put(userId + ":" + peerId, last);
            }
            push(userId, "conversation_cleared", peerId);
        }
    }

    /** A message as one user receives it: with that user's unread counts. */
    JsonObject json(Message m, int readerId) {
        JsonObject o = Reply.GSON.toJsonTree(m).getAsJsonObject();
        int peer = m.senderId == readerId ? m.receiverId : m.senderId;
        o.addProperty("conversationUnreadCount", unread(readerId, peer));
        o.addProperty("totalUnreadCount", unreadTotal(readerId));
        return o;
    }

    // ------------------------------------------------------------------ voice notes

    void putMedia(String name, byte[] bytes) {
        synchronized (store) {
            media.put(name, bytes);
        }
    }

    public byte[] media(String name) {
        synchronized (store) {
            return media.get(name);
        }
    }

    // ------------------------------------------------------------------ sockets

    void open(int userId, WebSocket socket) {
        synchronized (store) {
            Set<WebSocket> set = sockets.get(userId);
            if (set == null) {
                set = new LinkedHashSet<>();
                sockets.put(userId, set);
            }
            set.add(socket);
        }
    }

    void closed(WebSocket socket) {
        synchronized (store) {
            for (Set<WebSocket> set : sockets.values()) {
                set.remove(socket);
            }
        }
    }

    /** Whether the user has a chat socket open. */
    public boolean online(int userId) {
        synchronized (store) {
            Set<WebSocket> set = sockets.get(userId);
            return set != null && !set.isEmpty();
        }
    }

    /** Sends {event, data} to every open socket of the user. */
    public void push(int userId, String event, Object data) {
        synchronized (store) {
            Set<WebSocket> set = sockets.get(userId);
            if (set == null || set.isEmpty()) {
                return;
            }
            Map<String, Object> frame = new LinkedHashMap<>();
            frame.put("event", event);
            frame.put("data", data);
            String text = Reply.GSON.toJson(frame);
            for (WebSocket socket : new ArrayList<>(set)) {
                socket.send(text);
            }
        }
    }
}
