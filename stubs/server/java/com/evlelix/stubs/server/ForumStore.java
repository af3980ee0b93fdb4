// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.SectionType;
import com.elvator.forum.entity.TopicType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The forum's data (sections, topics and their floors, archived topics, subscriptions), kept as
 * rows the way a database would: a row's fields carry the JSON names of the app's entities
 * (com.elvator.forum.entity.*) plus the join columns the app's criteria name (uid of a topic's
 * poster, cid of a section's category, moderatorId ...). ForumHandlers turns rows into the JSON the
 * app reads. Guarded by the Store's lock, like every handler.
 */
public final class ForumStore implements Criteria.Tables {

    private static final Map<Store, ForumStore> BY_STORE = new WeakHashMap<>();

    /** The forum data of a server's store (one per store, made on first use). */
    public static ForumStore of(Store store) {
        synchronized (BY_STORE) {
            return BY_STORE.computeIfAbsent(store, ForumStore::new);
        }
    }

    // ------------------------------------------------------------------ rows

    /** 大分区 (com.elvator.forum.entity.Category). */
    public static final class CategoryRow {
        public int id;
        public String title;
        public boolean vs = true;
        public int zorder;
        public String icon;
    }

    /** 小分区 (Section); moderator and mateModerator go out as users, count and the viewer's state are added. */
    public static final class SectionRow {
        public int id;
        public String title;
        public String description;
        public int cid;
        public int moderatorId;
        public int mateModeratorId;
        public boolean vs = true;
        public int zorder;
        public String py;
        public boolean gambit;
        public boolean custom;
        public boolean postForbidden;
        public boolean recycle;
        public boolean advise;
        public boolean feedback;
        public SectionType type;
        public int popularity;
        public long countVisit;
        public Date cdate = new Date();
    }

    /**
     * A topic (tid 0; -1 while waiting for examination) or one of its replies (tid = the topic's
     * id): a floor when rid is 0, else a reply inside floor rid (楼中楼).
     */
    public static final class TopicRow {
        public int id;
        public int tid;
        public int rid;
        public int rfloor;
        public int floor;
        public int fid;
        public int cid;
        public int uid;
        public String sname;
        public String title;
        public String content;
        public String abstr;
        public TopicDeleteType deleteType = TopicDeleteType.NORMAL;
        public String deleteReason;
        public Date deleteDate;
        public int traffic;
        public int zan;
        public float hot;
        public Date cdate = new Date();
        public Date rdate = cdate;
        public boolean essence;
        public Date essenceDate;
        public boolean choiceness;
        public boolean hide;
        public boolean topFloor;
        public Date topDate;
        public String lastOp;
        public Integer examineState;
        public boolean gambit;
        public TopicType topicType = TopicType.CHARACTER;
        public int price;
        public boolean play;
        public int playCount;
        public boolean reply;
        public boolean lookByAdmin;
        public boolean notReply;
        public boolean memberOnly;
        public boolean preEssence;
        public Date applyEssenceDate;
        public boolean preTop;
        public Date applyTopDate;
        public long Speech;
        public long collectCount;
        public String voteOption;
        public boolean vs = true;
        public Date vedate;
        /** An activity's sign-up start and end. */
        public Date bdate;
        public Date edate;
        public String stockpileLocation;
        /** A voice topic's expiry, as the app sends it. */
        public Date stockpilePeriod;
        /** For a reply: whether the poster it answers has seen it (readall.do REPLY). */
        public boolean topicRead;
        public java.util.List<VoteOptionRow> voteOptions;
        /** Transient: who the reply answers (a reply inside a floor), sent as targetUser. */
        public transient int targetUid;
    }

    /** One user's subscription to a section; index = also on the user's home page. */
    public static final class SubscriptionRow {
        public int uid;
        public int fid;
        public boolean indexSection;
        public Date cdate = new Date();
    }

    /** A like (TopicZan) of user uid on topic or floor tid, whose poster is tuid; read once tuid has seen it. */
    public static final class ZanRow {
        public int id;
        public int uid;
        public int tid;
        public int tuid;
        public boolean read;
        public Date cdate = new Date();
    }

    /**
     * A user's action on a topic kept as a list (FAVOUR, VISIT, VOTE, APPLY, REWARD, ATTENTION:
     * com.elvator.enumrate.TopicAction names); value: the option voted for.
     */
    public static final class ActionRow {
        public int uid;
        public int tid;
        public String action;
        public int value;
        public Date cdate = new Date();
    }

    /** A reward (打赏) of points from uid to tuid, the poster of topic or floor tid. */
    public static final class RewardRow {
        public int id;
        public int uid;
        public int tid;
        public int tuid;
        public int points;
        public Date cdate = new Date();
    }

    /** A report (举报) by uid of topic or floor tid of section fid; handled once a moderator acted on it. */
    public static final class ReportRow {
        public int id;
        public int uid;
        public int tid;
        public int fid;
        public com.elvator.forum.entity.TopicReason reason;
        public boolean handled;
        public String remark;
        public Date opdate;
        public Date cdate = new Date();
    }

    /** Points and experience a user got or paid for an action (com.elvator.enumrate.UserAction). */
    public static final class AwardRow {
        public int uid;
        public com.elvator.enumrate.UserAction action;
        public int exp;
        public int points;
        public int tid;
        public Date cdate = new Date();
    }

    /** One operation of a moderator or admin on a topic or reply (ForumLog). */
    public static final class ForumLogRow {
        public int id;
        public int tid;
        public int opUid;
        public String title;
        public String remark;
        public Date cdate = new Date();
    }

    /** One use of a tool (prop) by a user. */
    public static final class ToolUseRow {
        public int uid;
        public com.elvator.enumrate.Tool tool;
        public int tid;
        public Date cdate = new Date();
    }

    /** A vote topic's option (VoteOption): name, index, count. */
    public static final class VoteOptionRow {
        public String name;
        public int index;
        public long count;
    }

    /** A mute (SectionForbidden): uid may not post in section fid (0: the whole forum) until vdate. */
    public static final class ForbiddenRow {
        public int id;
        public int uid;
        public int fid;
        public com.elvator.forum.entity.TopicReason reason;
        public String remark;
        public int days;
        public Date vdate;
        public int opUid;
        public Date cdate = new Date();
    }

    /** An advert (Advert): in the section list (type section) or inside a topic (type topic, at topic_pos). */
    public static final class AdvertRow {
        public int id;
        public String title;
        public int style;
        public com.elvator.enumrate.AdvertType type;
        public String section_pos;
        public String topic_pos;
        public int tid;
        public boolean vs = true;
        public Date cdate = new Date();
    }

    // ------------------------------------------------------------------ data

    private final Store store;
    public final Map<Integer, CategoryRow> categories = new LinkedHashMap<>();
    public final Map<Integer, SectionRow> sections = new LinkedHashMap<>();
    public final Map<Integer, TopicRow> topics = new LinkedHashMap<>();
    /** The archive (TopicOld): topics and floors of former years, read-only. */
    public final Map<Integer, TopicRow> oldTopics = new LinkedHashMap<>();
    public final List<SubscriptionRow> subscriptions = new ArrayList<>();
    public final List<ZanRow> zans = new ArrayList<>();
    public final List<ActionRow> actions = new ArrayList<>();
    public final List<ForbiddenRow> forbiddens = new ArrayList<>();
    public final List<AdvertRow> adverts = new ArrayList<>();
    public final List<RewardRow> rewards = new ArrayList<>();
    public final List<ReportRow> reports = new ArrayList<>();
    public final List<AwardRow> awards = new ArrayList<>();
    public final List<ForumLogRow> logs = new ArrayList<>();
    public final List<ToolUseRow> toolUses = new ArrayList<>();
    /** Banned users and the admin who banned them. */
    public final Map<Integer, Integer> bannedBy = new LinkedHashMap<>();
    /** Sensitive words and their level (1: severe, may not be posted; 2: doubtful, posted for examination). */
    public final Map<String, Integer> sensitiveWords = new LinkedHashMap<>();
    /** Uploaded files (voice topics) by their path under the server's address. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** When true, new topics wait for a moderator's examination (tid -1) and checkexamineTime says so. */
    public boolean examineNewTopics;
    private int nextId = 1;

    private ForumStore(Store store) {
        this.store = store;
    }

    public Store users() {
        return store;
    }

    int nextId() {
        return nextId++;
    }

    // ------------------------------------------------------------------ seeding (tests, main)

    public CategoryRow addCategory(String title) {
        synchronized (store) {
            CategoryRow c = new CategoryRow();
            c.id = nextId();
            c.title = title;
            c.zorder = categories.size();
            categories.put(c.id, c);
            return c;
        }
    }

    public SectionRow addSection(CategoryRow category, String title, String description) {
        synchronized (store) {
            SectionRow s = new SectionRow();
            s.id = nextId();
            s.cid = category == null ? 0 : category.id;
            s.title = title;
            s.description = description;
            s.zorder = sections.size();
            sections.put(s.id, s);
            return s;
        }
    }

    /** A topic posted by the user in the section now. */
    public TopicRow addTopic(SectionRow section, UserRecord poster, String title, String content) {
        synchronized (store) {
            TopicRow t = newTopic(section, poster.id, title, content);
            topics.put(t.id, t);
            return t;
        }
    }

    /** A floor (rid 0) of the topic, or a reply inside floor rid. */
    public TopicRow addReply(TopicRow topic, UserRecord poster, String content, int rid) {
        synchronized (store) {
            return reply(topic, poster.id, content, rid == 0 ? null : topics.get(rid));
        }
    }

    /** An archived topic of the user, with its date. */
    public TopicRow addOldTopic(SectionRow section, UserRecord poster, String title, String content, Date cdate) {
        synchronized (store) {
            TopicRow t = newTopic(section, poster.id, title, content);
            t.cdate = cdate;
            t.rdate = cdate;
            oldTopics.put(t.id, t);
            return t;
        }
    }

    /** A floor of an archived topic (rid 0), or a reply inside its floor rid. */
    public TopicRow addOldReply(TopicRow topic, UserRecord poster, String content, int rid) {
        synchronized (store) {
            TopicRow r = newTopic(sections.get(topic.fid), poster.id, null, content);
            r.tid = topic.id;
            r.cdate = topic.cdate;
            if (rid == 0) {
                r.floor = floorsOf(oldTopics.values(), topic.id).size() + 2;
            } else {
                r.rid = rid;
                r.rfloor = oldTopics.get(rid).floor;
            }
            oldTopics.put(r.id, r);
            return r;
        }
    }

    public void subscribe(UserRecord user, SectionRow section, boolean index) {
        synchronized (store) {
            SubscriptionRow s = subscription(user.id, section.id);
            if (s == null) {
                s = new SubscriptionRow();
                s.uid = user.id;
                s.fid = section.id;
                subscriptions.add(s);
            }
            s.indexSection = index;
        }
    }

    /** A section advert (AdvertType.section) pointing at topic tid. */
    public AdvertRow addAdvert(String title, int style, int tid) {
        synchronized (store) {
            AdvertRow a = new AdvertRow();
            a.id = nextId();
            a.title = title;
            a.style = style;
            a.type = com.elvator.enumrate.AdvertType.section;
            a.tid = tid;
            adverts.add(a);
            return a;
        }
    }

    /** The user's action on the topic (a TopicAction name: FAVOUR, VISIT ...). */
    public void act(UserRecord user, TopicRow topic, String action) {
        synchronized (store) {
            ActionRow a = new ActionRow();
            a.uid = user.id;
            a.tid = topic.id;
            a.action = action;
            actions.add(a);
        }
    }

    /** A reward of points from the user to the topic's poster. */
    public void reward(UserRecord user, TopicRow topic, int points) {
        synchronized (store) {
            RewardRow r = new RewardRow();
            r.id = nextId();
            r.uid = user.id;
            r.tid = topic.id;
            r.tuid = topic.uid;
            r.points = points;
            rewards.add(r);
        }
    }

    /** The user's report of the topic. */
    public ReportRow report(UserRecord user, TopicRow topic, com.elvator.forum.entity.TopicReason reason, String remark) {
        synchronized (store) {
            ReportRow r = new ReportRow();
            r.id = nextId();
            r.uid = user.id;
            r.tid = topic.id;
            r.fid = topic.fid;
            r.reason = reason;
            r.remark = remark;
            reports.add(r);
            return r;
        }
    }

    /** The moderator mutes the user in the section (0: the whole forum) for the days from now. */
    public ForbiddenRow mute(UserRecord user, int fid, int days, com.elvator.forum.entity.TopicReason reason,
                             String remark, UserRecord moderator) {
        synchronized (store) {
            ForbiddenRow f = new ForbiddenRow();
            f.id = nextId();
            f.uid = user.id;
            f.fid = fid;
            f.days = days;
            f.vdate = new Date(System.currentTimeMillis() + days * 86_400_000L);
            f.reason = reason;
            f.remark = remark;
            f.opUid = moderator.id;
            forbiddens.add(f);
            return f;
        }
    }

    // ------------------------------------------------------------------ queries

    /** The user's subscription to the section, or null. */
    public SubscriptionRow subscriptionOf(int uid, int fid) {
        synchronized (store) {
            return subscription(uid, fid);
        }
    }

    public TopicRow topic(int id) {
        synchronized (store) {
            return topics.get(id);
        }
    }

    /** The topic's floors and floor replies, in id order. */
    public List<TopicRow> repliesOf(int topicId) {
        synchronized (store) {
            List<TopicRow> out = new ArrayList<>();
            for (TopicRow t : topics.values()) {
                if (t.tid == topicId && t.tid > 0) {
                    out.add(t);
                }
            }
            return out;
        }
    }

    /** The user's live mute in the section (or the site-wide one), or null. */
    ForbiddenRow forbidden(int uid, int fid) {
        Date now = new Date();
        for (ForbiddenRow f : forbiddens) {
            if (f.uid == uid && (f.fid == fid || f.fid == 0) && f.vdate != null && f.vdate.after(now)) {
                return f;
            }
        }
        return null;
    }

    ActionRow action(int uid, int tid, String action) {
        for (ActionRow a : actions) {
            if (a.uid == uid && a.tid == tid && a.action.equals(action)) {
                return a;
            }
        }
        return null;
    }

    ZanRow zan(int uid, int tid) {
        for (ZanRow z : zans) {
            if (z.uid == uid && z.tid == tid) {
                return z;
            }
        }
        return null;
    }

    SubscriptionRow subscription(int uid, int fid) {
        for (SubscriptionRow s : subscriptions) {
            if (s.uid == uid && s.fid == fid) {
                return s;
            }
        }
        return null;
    }

    TopicRow newTopic(SectionRow section, int uid, String title, String content) {
        TopicRow t = new TopicRow();
        t.id = nextId();
        t.uid = uid;
        t.title = title;
        t.content = content;
        if (section != null) {
            t.fid = section.id;
            t.cid = section.cid;
            t.sname = section.title;
            t.gambit = section.gambit;
        }
        return t;
    }

    /** Adds a floor (into null) or a reply inside the floor; the topic's rdate and the floor count follow. */
    TopicRow reply(TopicRow topic, int uid, String content, TopicRow into) {
        TopicRow r = newTopic(sections.get(topic.fid), uid, null, content);
        r.tid = topic.id;
        if (into == null) {
            int max = 1;
            for (TopicRow f : floorsOf(topics.values(), topic.id)) {
                max = Math.max(max, f.floor);
            }
            r.floor = max + 1;
        } else {
            r.rid = into.id;
            r.rfloor = into.floor;
            r.targetUid = into.uid;
        }
        topics.put(r.id, r);
        topic.rdate = r.cdate;
        return r;
    }

    /** The floors (rid 0) of a topic among the rows, in floor order. */
    static List<TopicRow> floorsOf(Collection<TopicRow> rows, int topicId) {
        List<TopicRow> out = new ArrayList<>();
        for (TopicRow t : rows) {
            if (t.tid == topicId && t.tid > 0 && t.rid == 0) {
                out.add(t);
            }
        }
        out.sort((a, b) -> Integer.compare(a.floor, b.floor));
        return out;
    }

    /** The replies inside a floor among the rows, oldest first. */
    static List<TopicRow> insideFloor(Collection<TopicRow> rows, int floorId) {
        List<TopicRow> out = new ArrayList<>();
        for (TopicRow t : rows) {
            if (t.rid == floorId && floorId > 0) {
                out.add(t);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ criteria sub-queries

    @Override
    public Collection<?> table(String name) {
        switch (name.toLowerCase()) {
            case "forum_section":
                return sections.values();
            case "forum_topic":
                return topics.values();
            case "forum_subscriber":
                return subscriptions;
            default:
                return store.table(name);
        }
    }
}
