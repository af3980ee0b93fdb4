// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.MiscType;
import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.elvator.group.entity.UserFriendApplicantStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What the server keeps besides the accounts and the forum, in memory: the app's released
 * versions and its texts (licence, disclaimer, feature introduction, ...), the users' relations
 * (friends, blacklist, shielded), friend requests and chat messages. Plain records whose public
 * fields carry the JSON names of the app's entities (UpdateInfo, Misc, UserRelation,
 * UserFriendApplicant, ServerImMessage); transient fields stay on the server.
 * <p>
 * The handlers hold this object's lock while they work; tests seed it through the add methods.
 */
public final class SiteData {

    /** A released version of the app (the app's UpdateInfo). */
    public static final class VersionRecord {
        public int id;
        public int vc;
        public String version;
        public String note;
        public String url;
        public boolean forced;
        public String fileMD5;
        public long fileSize;
        public boolean vs = true;
        public Date cdate;
    }

    /** A text of the app, one of a MiscType (the app's Misc). */
    public static final class MiscRecord {
        public int id;
        public String title;
        public String note;
        public MiscType type;
    }

    /** A relation of user uid to another user (the app's UserRelation). */
    public static final class RelationRecord {
        public int id;
        public int uid;
        public Relationship relation;
        public String remarkName;
        public boolean top;
        public boolean nodisturbing;
        public boolean vs = true;
        public Date cdate;
        /** The other user (targetUser). */
        public transient int targetId;
    }

    /** A friend request (the app's UserFriendApplicant). */
    public static final class ApplicantRecord {
        public int id;
        public String remark;
        public UserFriendApplicantSource source;
        public UserFriendApplicantStatus status = UserFriendApplicantStatus.UNTREATED;
        public boolean ign;
        public boolean shiled;
        public Date cdate;
        /** Who asks (applicntUser) and whom (targetUser). */
        public transient int applicantId;
        public transient int targetId;
    }

    /** A chat message (the app's ServerImMessage); readAt stays null until the receiver reads it. */
    public static final class ChatMessageRecord {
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

    final List<VersionRecord> versions = new ArrayList<>();
    final List<MiscRecord> miscs = new ArrayList<>();
    final List<RelationRecord> relations = new ArrayList<>();
    final List<ApplicantRecord> applicants = new ArrayList<>();
    final List<ChatMessageRecord> messages = new ArrayList<>();
    private int nextId = 1;

    /** A released version: code, name and release note, released now. */
    public synchronized VersionRecord addVersion(int vc, String version, String note) {
        VersionRecord v = new VersionRecord();
        v.id = nextId++;
        v.vc = vc;
        v.version = version;
        v.note = note;
        v.cdate = new Date();
        versions.add(v);
        return v;
    }

    /** Sets the text of a type; a text set later replaces the former one. */
    public synchronized MiscRecord putMisc(MiscType type, String title, String note) {
        MiscRecord m = misc(type);
        if (m == null) {
            m = new MiscRecord();
            m.id = nextId++;
            m.type = type;
            miscs.add(m);
        }
        m.title = title;
        m.note = note;
        return m;
    }

    public synchronized MiscRecord misc(MiscType type) {
        for (MiscRecord m : miscs) {
            if (m.type == type) {
                return m;
            }
        }
        return null;
    }

    /** Sets a relation of the user to the target (again: the one kept). */
    public synchronized RelationRecord relate(UserRecord user, UserRecord target, Relationship relation) {
        return relate(user.id, target.id, relation);
    }

    synchronized RelationRecord relate(int uid, int targetId, Relationship relation) {
        RelationRecord r = relation(uid, targetId, relation);
        if (r == null) {
            r = new RelationRecord();
            r.id = nextId++;
            r.uid = uid;
            r.targetId = targetId;
            r.relation = relation;
            r.cdate = new Date();
            relations.add(r);
        }
        return r;
    }

    /** Friends are mutual: each gets the relation to the other. */
    public synchronized void befriend(UserRecord a, UserRecord b) {
        relate(a, b, Relationship.FRIEND);
        relate(b, a, Relationship.FRIEND);
    }

    public synchronized RelationRecord relation(int uid, int targetId, Relationship relation) {
        for (RelationRecord r : relations) {
            if (r.uid == uid && r.targetId == targetId && r.relation == relation) {
                return r;
            }
        }
        return null;
    }

    /** The users uid has the relation to, in the order they were set. */
    public synchronized List<RelationRecord> relations(int uid, Relationship relation) {
        List<RelationRecord> list = new ArrayList<>();
        for (RelationRecord r : relations) {
            if (r.uid == uid && r.relation == relation && r.vs) {
                list.add(r);
            }
        }
        return list;
    }

    synchronized void unrelate(int uid, int targetId, Relationship relation) {
        RelationRecord r = relation(uid, targetId, relation);
        if (r != null) {
            relations.remove(r);
        }
    }

    /** An untreated friend request of the applicant to the target. */
    public synchronized ApplicantRecord addApplicant(UserRecord applicant, UserRecord target, String remark,
                                                     UserFriendApplicantSource source) {
        ApplicantRecord a = new ApplicantRecord();
        a.id = nextId++;
        a.applicantId = applicant.id;
        a.targetId = target.id;
        a.remark = remark;
        a.source = source;
        a.cdate = new Date();
        applicants.add(a);
        return a;
    }

    /** A text message from the sender to the receiver, sent now and unread. */
    public synchronized ChatMessageRecord addMessage(UserRecord sender, UserRecord receiver, String content) {
        ChatMessageRecord m = new ChatMessageRecord();
        m.id = nextId++;
        m.senderId = sender.id;
        m.receiverId = receiver.id;
        m.messageType = "TEXT";
        m.content = content;
        m.createdAt = new Date();
        messages.add(m);
        return m;
    }
}
