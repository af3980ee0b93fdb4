// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.AdvertType;
import com.elvator.enumrate.TopicAction;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.enumrate.UserType;
import com.elvator.forum.entity.SectionType;
import com.elvator.forum.entity.TopicReason;
import com.elvator.forum.entity.TopicType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The forum as the server keeps it, in memory: categories, sections, topics (and old topics),
 * section subscriptions, adverts, the users' actions on topics (visits, likes, rewards, reports,
 * ...), forbid records and interaction messages. Plain records: their public fields carry the JSON
 * names of the app's com.elvator.forum.entity classes (Gson writes them as they are), so the list
 * calls' criteria and order (see {@link Criteria}) work on them; transient fields (who posted,
 * who moderates) stay on the server and the handlers turn them into users.
 * <p>
 * The handlers hold this object's lock while they work; tests seed it through the add methods.
 */
public final class ForumData {

    /** A category (大分区) of sections. */
    public static final class CategoryRecord {
        public int id;
        public String title;
        public boolean vs = true;
        public int zorder;
        /** The icon code the sections list shows ("1", "3", "4" or another). */
        public String icon;
    }

    /** A section (版块); the counts are kept up to date by {@link #refresh()}. */
    public static final class SectionRecord {
        public int id;
        public String title;
        public String description;
        public CategoryRecord category;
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
        public int hot;
        public int popularity;
        public long countVisit;
        /** Topics not deleted, those of today, the newest one's date, subscribers: see refresh(). */
        public long count;
        public int countToday;
        public int count24Hour;
        public Date lastTopicDate;
        public int subscriberCount;
        public transient int moderatorId;
        public transient int mateModeratorId;
    }

    /** A topic, a reply (tid = its topic) or an old topic (我的老帖子). */
    public static final class TopicRecord {
        public int id;
        /** 0 for a topic; the topic's id for a reply. */
        public int tid;
        public String title;
        public String content;
        public String abstr;
        public int rid;
        public int floor;
        public int fid;
        /** The section's title, set by refresh(). */
        public String sname;
        public TopicDeleteType deleteType = TopicDeleteType.NORMAL;
        public TopicType topicType = TopicType.CHARACTER;
        public int replies;
        public int traffic;
        public int zan;
        public float hot;
        public Date cdate;
        public Date rdate;
        public boolean essence;
        public Date essenceDate;
        public boolean choiceness;
        public boolean hide;
        public boolean topFloor;
        public Date topDate;
        public boolean gambit;
        public int gambitCount;
        public long collectCount;
        public boolean memberOnly;
        public boolean play;
        public int playCount;
        public boolean notReply;
        public boolean lookByAdmin;
        public Integer examineState;
        public boolean vs = true;
        /** The author (postUser). */
        public transient int uid;
    }

    /** A user's subscription to a section; indexSection: the one shown on the user's home page. */
    public static final class SubscriptionRecord {
        public int uid;
        public int fid;
        public boolean indexSection;
        public Date cdate;
    }

    /** An advert (the app's Advert). section_pos: a JSON array of the section ids it shows in, null for all. */
    public static final class AdvertRecord {
        public int id;
        public String title;
        /** 0 opens topic tid, 1 opens the link in the title. */
        public int style;
        public AdvertType type = AdvertType.section;
        public String section_pos;
        public String topic_pos;
        public Date cdate;
        public boolean vs = true;
        public int tid;
        public int zindex;
        public Date beginDate;
        public Date endDate;
    }

    /**
     * One action of a user on a topic (the app's TopicAction: VISIT, FAVOUR, ZAN, REWARD, REPORT,
     * APPLY, ATTENTION, VOTE, ...): the records behind the action lists and the topics' user state.
     * value: the points of a reward; remark: the reason of a report.
     */
    public static final class TopicLogRecord {
        public int id;
        public int uid;
        public int tid;
        public TopicAction action;
        public int value;
        public String remark;
        public Date cdate;
    }

    /** A user forbidden to post in a section (the app's SectionForbiddenLog). */
    public static final class ForbiddenLogRecord {
        public int id;
        public int uid;
        public int fid;
        /** The operator's type and name. */
        public UserType ut;
        /** The section's title. */
        public String title;
        public int days;
        public TopicReason reason;
        public String remark;
        public Date cdate;
        public String opName;
    }

    /**
     * The hours of the day (server time, from inclusive, to exclusive; from > to wraps past
     * midnight) when new topics wait for a moderator's review; null: never.
     */
    public volatile Integer examineFromHour;
    public volatile Integer examineToHour;

    final List<CategoryRecord> categories = new ArrayList<>();
    final List<SectionRecord> sections = new ArrayList<>();
    final List<TopicRecord> topics = new ArrayList<>();
    final List<TopicRecord> oldTopics = new ArrayList<>();
    final List<SubscriptionRecord> subscriptions = new ArrayList<>();
    final List<AdvertRecord> adverts = new ArrayList<>();
    final List<TopicLogRecord> logs = new ArrayList<>();
    final List<ForbiddenLogRecord> forbiddenLogs = new ArrayList<>();
    private int nextId = 1;

    // ------------------------------------------------------------------ adding (tests and handlers)

    public synchronized CategoryRecord addCategory(String title, String icon) {
        CategoryRecord c = new CategoryRecord();
        c.id = nextId++;
        c.title = title;
        c.icon = icon;
        c.zorder = categories.size();
        categories.add(c);
        return c;
    }

    /** A new valid section; set its other fields on the returned record. */
    public synchronized SectionRecord addSection(String title, String description, CategoryRecord category) {
        SectionRecord s = new SectionRecord();
        s.id = nextId++;
        s.title = title;
        s.description = description;
        s.category = category;
        s.zorder = sections.size();
        sections.add(s);
        return s;
    }

    /** A new topic by the author in the section, posted and last replied now. */
    public synchronized TopicRecord addTopic(SectionRecord section, UserRecord author, String title, String content) {
        TopicRecord t = newTopic(section, author, title, content);
        topics.add(t);
        return t;
    }

    /** A topic kept among the old ones (我的老帖子). */
    public synchronized TopicRecord addOldTopic(SectionRecord section, UserRecord author, String title, String content,
                                                Date cdate) {
        TopicRecord t = newTopic(section, author, title, content);
        t.cdate = cdate;
        t.rdate = cdate;
        oldTopics.add(t);
        return t;
    }

    private TopicRecord newTopic(SectionRecord section, UserRecord author, String title, String content) {
        TopicRecord t = new TopicRecord();
        t.id = nextId++;
        t.title = title;
        t.content = content;
        t.abstr = content;
        t.fid = section == null ? 0 : section.id;
        t.uid = author == null ? 0 : author.id;
        t.cdate = new Date();
        t.rdate = t.cdate;
        return t;
    }

    /** Subscribes the user to the section (again: no change). */
    public synchronized SubscriptionRecord subscribe(UserRecord user, SectionRecord section) {
        return subscribe(user.id, section.id);
    }

    synchronized SubscriptionRecord subscribe(int uid, int fid) {
        SubscriptionRecord s = subscription(uid, fid);
        if (s == null) {
            s = new SubscriptionRecord();
            s.uid = uid;
            s.fid = fid;
            s.cdate = new Date();
            subscriptions.add(s);
        }
        return s;
    }

    /** A new valid advert of the type, shown in every section (section_pos null). */
    public synchronized AdvertRecord addAdvert(String title, int style, int tid) {
        AdvertRecord a = new AdvertRecord();
        a.id = nextId++;
        a.title = title;
        a.style = style;
        a.tid = tid;
        a.cdate = new Date();
        a.zindex = adverts.size();
        adverts.add(a);
        return a;
    }

    /** Records an action of the user on the topic, now. */
    public synchronized TopicLogRecord addLog(UserRecord user, TopicRecord topic, TopicAction action, int value,
                                              String remark) {
        TopicLogRecord l = new TopicLogRecord();
        l.id = nextId++;
        l.uid = user.id;
        l.tid = topic.id;
        l.action = action;
        l.value = value;
        l.remark = remark;
        l.cdate = new Date();
        logs.add(l);
        return l;
    }

    /** The operator (a moderator or admin) forbids the user to post in the section for the days, from now. */
    public synchronized ForbiddenLogRecord addForbiddenLog(UserRecord user, SectionRecord section, int days,
                                                           TopicReason reason, String remark, UserRecord operator) {
        ForbiddenLogRecord f = new ForbiddenLogRecord();
        f.id = nextId++;
        f.uid = user.id;
        f.ut = operator.ut;
        f.fid = section.id;
        f.title = section.title;
        f.days = days;
        f.reason = reason;
        f.remark = remark;
        f.opName = operator.nickname;
        f.cdate = new Date();
        forbiddenLogs.add(f);
        return f;
    }

    // ------------------------------------------------------------------ reading

    public synchronized SectionRecord section(int id) {
        for (SectionRecord s : sections) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    public synchronized TopicRecord topic(int id) {
        for (TopicRecord t : topics) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public synchronized SubscriptionRecord subscription(int uid, int fid) {
        for (SubscriptionRecord s : subscriptions) {
            if (s.uid == uid && s.fid == fid) {
                return s;
            }
        }
        return null;
    }

    /** The user's subscriptions, oldest first. */
    public synchronized List<SubscriptionRecord> subscriptions(int uid) {
        List<SubscriptionRecord> list = new ArrayList<>();
        for (SubscriptionRecord s : subscriptions) {
            if (s.uid == uid) {
                list.add(s);
            }
        }
        return list;
    }

    /** The user's actions of one kind. */
    public synchronized List<TopicLogRecord> logs(int uid, TopicAction action) {
        List<TopicLogRecord> list = new ArrayList<>();
        for (TopicLogRecord l : logs) {
            if (l.uid == uid && l.action == action) {
                list.add(l);
            }
        }
        return list;
    }

    /** Whether the user did the action on the topic. */
    synchronized boolean did(int uid, int tid, TopicAction action) {
        for (TopicLogRecord l : logs) {
            if (l.uid == uid && l.tid == tid && l.action == action) {
                return true;
            }
        }
        return false;
    }

    /** Whether new topics posted now wait for review (see examineFromHour). */
    public boolean examineNow() {
        Integer from = examineFromHour;
        Integer to = examineToHour;
        if (from == null || to == null) {
            return false;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return from <= to ? hour >= from && hour < to : hour >= from || hour < to;
    }

    /** Whether the date falls on today (server time). */
    static boolean today(Date date) {
        return date != null && !date.before(startOfToday());
    }

    static Date startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Brings the derived fields up to date: each section's topic counts (topics not deleted), the
     * newest topic's date and the subscriber count; each topic's section title.
     */
    synchronized void refresh() {
        long since24h = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        for (SectionRecord s : sections) {
            s.count = 0;
            s.countToday = 0;
            s.count24Hour = 0;
            s.lastTopicDate = null;
            s.subscriberCount = 0;
        }
        for (TopicRecord t : topics) {
            SectionRecord s = section(t.fid);
            t.sname = s == null ? null : s.title;
            if (s == null || t.tid != 0 || t.deleteType != TopicDeleteType.NORMAL) {
                continue;
            }
            s.count++;
            if (today(t.cdate)) {
                s.countToday++;
            }
            if (t.cdate != null && t.cdate.getTime() >= since24h) {
                s.count24Hour++;
            }
            if (t.cdate != null && (s.lastTopicDate == null || t.cdate.after(s.lastTopicDate))) {
                s.lastTopicDate = t.cdate;
            }
        }
        for (TopicRecord t : oldTopics) {
            SectionRecord s = section(t.fid);
            t.sname = s == null ? null : s.title;
        }
        for (SubscriptionRecord sub : subscriptions) {
            SectionRecord s = section(sub.fid);
            if (s != null) {
                s.subscriberCount++;
            }
        }
    }
}
