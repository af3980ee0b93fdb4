// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.Level;
import com.elvator.enumrate.MailCategory;
import com.elvator.enumrate.MiscType;
import com.elvator.enumrate.Mission;
import com.elvator.enumrate.Tool;
import com.elvator.enumrate.UserAction;
import com.elvator.group.entity.CommodityIntegralStatus;
import com.elvator.group.entity.CommodityIntegralWay;
import com.elvator.group.entity.ExchangeStatus;
import com.elvator.group.entity.Express;
import com.elvator.group.entity.ShipmentsStatus;
import com.elvator.enumrate.AddressTag;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The personal centre's data: each user's action log (exp and points), sign-in
 * days, first-time missions, tool uses, mails, interaction messages, voice cards, receipt
 * addresses and exchanges; and the data every user shares: the points mall's commodities, the
 * published versions, the announcement texts and the area table. Kept beside {@link Store}, whose
 * lock guards it too (the router holds that lock while a handler runs; the public methods take it
 * for tests and other handlers).
 */
public final class PersonalStore {

    /** Days run in this zone, as the app's users see them. */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** Exchanges one user may make in a month (the mall header's 本月剩余兑换次数). */
    public static final int EXCHANGES_PER_MONTH = 5;
    /** Each first-time mission gives this much exp and points (the growth page's +100成长值和积分). */
    public static final int MISSION_REWARD = 100;

    /** One entry of a user's action log: the app's UserLog, with its owner. */
    public static final class LogRecord {
        public int id;
        public int uid;
        public UserAction action;
        public boolean first;
        public Tool tool;
        public int tid;
        public String data;
        public String model;
        public int exp;
        public int points;
        public String province;
        public String city;
        public Date cdate;
    }

    /** A completed first-time mission: the app's UserMission. */
    public static final class MissionRecord {
        public int id;
        public int uid;
        public Mission mission;
        public Date cdate;
    }

    /** A mail (站内信): the app's UserMail. */
    public static final class MailRecord {
        public int id;
        /** The user the mail concerns (e.g. the applicant of a friend application); owner is {@link #owner}. */
        public int uid;
        /** The id of what the mail points to (an application, a topic). */
        public int aid;
        public String clazz;
        public MailCategory category;
        public String title;
        public String content;
        public Date cdate;
        public boolean readed;
        /** The recipient. */
        public transient int owner;
    }

    /** A reply, like or reward on one's topic: the app's InteractionMessage. */
    public static final class InteractionRecord {
        public long id;
        public String actorNickname;
        public int actorUid;
        public Date cdate;
        /** REPLY, LIKE or REWARD. */
        public String type;
        public int recipientUid;
        public int topicId;
        public String topicTitle;
        public int sourceId;
        public int floor;
        public String content;
        public String originalContent;
        public int points;
        public int targetId;
        public boolean read;
    }

    /** A commodity of the points mall: the app's CommodityIntegral. */
    public static final class CommodityRecord {
        public int id;
        public boolean vs = true;
        public Date cdate;
        public Date bdate;
        public Date fdate;
        /** Copies left to exchange. */
        public long copies;
        public int integral;
        public String content;
        public String title;
        /** The date the exchanged code must be used by. */
        public Date edate;
        public int lv;
        public int uid;
        public long convertCopies;
        public CommodityIntegralStatus status = CommodityIntegralStatus.NORMAL;
        public CommodityIntegralWay way;
    }

    /** A receipt address: the app's ShopUserAddress, with its owner. */
    public static final class AddressRecord {
        public int id;
        public String province;
        public int provinceId;
        public String city;
        public int cityId;
        public String county;
        public int countyId;
        public String town;
        public int townId;
        public String particula;
        public String name;
        public String tel;
        /** The default address. */
        public boolean approve;
        public String postalCode;
        public AddressTag tag;
        public boolean vs = true;
        public int shopAddressId;
        public String addressInfo;
        public transient int owner;
    }

    /** One exchange: the app's ExchangeLog. */
    public static final class ExchangeRecord {
        public int id;
        public Date cdate;
        public Date odate;
        public String expressNumber;
        public Express express;
        public String remark;
        public CommodityRecord commodityIntegral;
        public int tid;
        public String nickname;
        public ExchangeStatus status = ExchangeStatus.UNUSED;
        public String cdkey;
        public AddressRecord userAddress;
        public ShipmentsStatus shipmentsStatus;
        public transient int owner;
    }

    /** A published version: the app's UpdateInfo; apk is what its url serves. */
    public static final class VersionRecord {
        public int id;
        public Date cdate;
        public boolean forced;
        public String note;
        public String url;
        public int vc;
        public String version;
        public String fileMD5;
        public long fileSize;
        public boolean vs = true;
        public transient byte[] apk;
    }

    /** A text of one MiscType: the app's Misc. */
    public static final class MiscRecord {
        public int id;
        public String title;
        public String note;
        public MiscType type;
    }

    /** An area (province, city, district or town): the app's AreaItem; id is the code. */
    public static final class AreaRecord {
        public String id;
        public String code;
        public String name;
        public transient String parent;
    }

    /** A voice card file as uploaded. */
    public static final class VoiceFile {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        VoiceFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Object lock;
    final List<LogRecord> logs = new ArrayList<>();
    final List<MissionRecord> missions = new ArrayList<>();
    final Map<Integer, TreeSet<LocalDate>> signDays = new LinkedHashMap<>();
    /** Tool uses, as TOOL log entries are kept in {@link #logs}. */
    final List<MailRecord> mails = new ArrayList<>();
    final List<InteractionRecord> interactions = new ArrayList<>();
    final List<CommodityRecord> commodities = new ArrayList<>();
    final List<AddressRecord> addresses = new ArrayList<>();
    final List<ExchangeRecord> exchanges = new ArrayList<>();
    final List<VersionRecord> versions = new ArrayList<>();
    final Map<MiscType, MiscRecord> texts = new LinkedHashMap<>();
    final List<AreaRecord> areas = new ArrayList<>();
    final Map<Integer, VoiceFile> voices = new LinkedHashMap<>();
    /** The nickname rules (api/update/nicknamelicense.do). */
    String nicknameRules = "昵称为2-16个字符；每天第一次修改免费，当天再次修改每次扣除"
            + (-UserAction.NICKNAME.getPoints()) + "积分。";
    private int nextId = 1;

    PersonalStore(Object lock) {
        this.lock = lock;
        Areas.fill(areas);
        text(MiscType.LICENSE, "使用协议", "用户在本社区发布的内容须遵守法律法规和社区规则；账号仅限本人使用，不得转让。");
        text(MiscType.DISCLAIMER, "免责声明", "社区内用户发布的内容仅代表其个人观点，与本社区无关。");
        text(MiscType.PRIVACY, "隐私策略", "我们只在提供服务所必需的范围内收集和使用您的信息，未经您的同意不会向第三方提供。");
        text(MiscType.FEATURE, "功能介绍", "论坛、好友与聊天、求职招聘、个人中心：签到、任务、积分商城。");
        text(MiscType.EXCHANGE, "兑换总则", "积分可兑换商城中的商品，每人每月限兑" + EXCHANGES_PER_MONTH
                + "次；兑换后积分不退；实物商品按收货地址寄出。");
    }

    int nextId() {
        return nextId++;
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static LocalDate dayOf(Date date) {
        return date.toInstant().atZone(ZONE).toLocalDate();
    }

    static Date startOf(LocalDate day) {
        return Date.from(day.atStartOfDay(ZONE).toInstant());
    }

    // ------------------------------------------------------------------ exp, points, logs

    /**
     * Logs the action of the user and credits its exp and points (negative points are spent);
     * the level follows the exp as the app computes it.
     */
    LogRecord award(UserRecord u, UserAction action, boolean first, int exp, int points) {
        LogRecord log = new LogRecord();
        log.id = nextId();
        log.uid = u.id;
        log.action = action;
        log.first = first;
        log.exp = exp;
        log.points = points;
        log.cdate = new Date();
        logs.add(log);
        u.exp += exp;
        u.points += points;
        u.level = Level.getLevelFromExp(u.exp);
        return log;
    }

    /** The user's log entries of the action since the start of today. */
    int countToday(int uid, UserAction action) {
        Date start = startOf(today());
        int n = 0;
        for (LogRecord log : logs) {
            if (log.uid == uid && log.action == action && !log.cdate.before(start)) {
                n++;
            }
        }
        return n;
    }

    /** How one logged in, by the path of the call. */
    private static final Map<String, String> LOGIN_WAYS = new LinkedHashMap<>();

    static {
        LOGIN_WAYS.put("api/auth/login.do", "密码登录");
        LOGIN_WAYS.put("api/auth/loginvc.do", "验证码登录");
        LOGIN_WAYS.put("api/auth/register.do", "注册登录");
        LOGIN_WAYS.put("api/auth/reset.do", "重设密码登录");
        LOGIN_WAYS.put("api/auth/qqlogin.do", "QQ登录");
        LOGIN_WAYS.put("api/auth/weixinlogin.do", "微信登录");
        LOGIN_WAYS.put("api/auth/weibologin.do", "微博登录");
        LOGIN_WAYS.put("api/auth/logincloud.do", "云账号登录");
    }

    /**
     * A login of the user (AccountHandlers logs each one, by the path of its call), from the
     * device model and place the call gave.
     */
    public void logLogin(UserRecord u, String path, String model, String province, String city) {
        synchronized (lock) {
            LogRecord log = award(u, UserAction.LOGIN, false, 0, 0);
            log.data = LOGIN_WAYS.containsKey(path) ? LOGIN_WAYS.get(path) : "登录";
            log.model = model;
            log.province = province;
            log.city = city;
        }
    }

    public List<LogRecord> logs(int uid) {
        synchronized (lock) {
            List<LogRecord> list = new ArrayList<>();
            for (LogRecord log : logs) {
                if (log.uid == uid) {
                    list.add(log);
                }
            }
            return list;
        }
    }

    // ------------------------------------------------------------------ missions

    boolean missionDone(int uid, Mission mission) {
        for (MissionRecord m : missions) {
            if (m.uid == uid && m.mission == mission) {
                return true;
            }
        }
        return false;
    }

    /** Completes a first-time mission once: logs it and gives its reward; null when done before. */
    LogRecord completeMission(UserRecord u, Mission mission, UserAction action) {
        if (missionDone(u.id, mission)) {
            return null;
        }
        recordMission(u, mission);
        return award(u, action, true, MISSION_REWARD, MISSION_REWARD);
    }

    /** Marks the mission done (its reward is given by the caller). */
    void recordMission(UserRecord u, Mission mission) {
        MissionRecord m = new MissionRecord();
        m.id = nextId();
        m.uid = u.id;
        m.mission = mission;
        m.cdate = new Date();
        missions.add(m);
    }

    public List<MissionRecord> missions(int uid) {
        synchronized (lock) {
            List<MissionRecord> list = new ArrayList<>();
            for (MissionRecord m : missions) {
                if (m.uid == uid) {
                    list.add(m);
                }
            }
            return list;
        }
    }

    // ------------------------------------------------------------------ sign-in days

    TreeSet<LocalDate> signDays(int uid) {
        TreeSet<LocalDate> days = signDays.get(uid);
        if (days == null) {
            days = new TreeSet<>();
            signDays.put(uid, days);
        }
        return days;
    }

    /** Consecutive signed days ending today (or yesterday, when today is not signed yet). */
    int streak(int uid) {
        TreeSet<LocalDate> days = signDays(uid);
        LocalDate day = days.contains(today()) ? today() : today().minusDays(1);
        int n = 0;
        while (days.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** Marks days as signed for the user (e.g. earlier sign-ins of a test). */
    public void signOn(int uid, LocalDate... days) {
        synchronized (lock) {
            for (LocalDate day : days) {
                signDays(uid).add(day);
            }
        }
    }

    public boolean signedOn(int uid, LocalDate day) {
        synchronized (lock) {
            return signDays(uid).contains(day);
        }
    }

    // ------------------------------------------------------------------ mails

    /** Sends a mail to the user (the owner); uid and aid name what it concerns. */
    public MailRecord sendMail(UserRecord owner, MailCategory category, String clazz, int uid, int aid,
                               String title, String content) {
        synchronized (lock) {
            MailRecord m = new MailRecord();
            m.id = nextId();
            m.owner = owner.id;
            m.uid = uid;
            m.aid = aid;
            m.clazz = clazz;
            m.category = category;
            m.title = title;
            m.content = content;
            m.cdate = new Date();
            mails.add(m);
            countMails(owner);
            return m;
        }
    }

    public MailRecord mail(int id) {
        synchronized (lock) {
            for (MailRecord m : mails) {
                if (m.id == id) {
                    return m;
                }
            }
            return null;
        }
    }

    /** Keeps the user's unread mail count (the envelope's mailCount) in step. */
    void countMails(UserRecord u) {
        int n = 0;
        for (MailRecord m : mails) {
            if (m.owner == u.id && !m.readed) {
                n++;
            }
        }
        u.unreadMailCount = n;
    }

    // ------------------------------------------------------------------ interaction messages

    /** A reply, like or reward by actor on the recipient's topic (the forum's actions post them). */
    public InteractionRecord addInteraction(UserRecord recipient, UserRecord actor, String type, int topicId,
                                            String topicTitle, int sourceId, int floor, String content, int points) {
        synchronized (lock) {
            InteractionRecord m = new InteractionRecord();
            m.id = nextId();
            m.recipientUid = recipient.id;
            m.actorUid = actor.id;
            m.actorNickname = actor.nickname;
            m.type = type;
            m.topicId = topicId;
            m.topicTitle = topicTitle;
            m.sourceId = sourceId;
            m.floor = floor;
            m.content = content;
            m.points = points;
            m.cdate = new Date();
            interactions.add(m);
            countInteractions(recipient);
            return m;
        }
    }

    public InteractionRecord interaction(long id) {
        synchronized (lock) {
            for (InteractionRecord m : interactions) {
                if (m.id == id) {
                    return m;
                }
            }
            return null;
        }
    }

    /** Keeps the envelope's unread reply and like counts in step. */
    void countInteractions(UserRecord u) {
        int replies = 0;
        int likes = 0;
        for (InteractionRecord m : interactions) {
            if (m.recipientUid == u.id && !m.read) {
                if ("REPLY".equals(m.type)) {
                    replies++;
                } else if ("LIKE".equals(m.type)) {
                    likes++;
                }
            }
        }
        u.unreadReplyCount = replies;
        u.unreadZanCount = likes;
    }

    // ------------------------------------------------------------------ mall

    /** Puts a commodity on sale from now on, with copies to exchange and the points it costs. */
    public CommodityRecord addCommodity(String title, String content, CommodityIntegralWay way, int integral,
                                        long copies, int lv) {
        synchronized (lock) {
            CommodityRecord c = new CommodityRecord();
            c.id = nextId();
            c.title = title;
            c.content = content;
            c.way = way;
            c.integral = integral;
            c.copies = copies;
            c.lv = lv;
            c.cdate = new Date();
            c.bdate = c.cdate;
            c.edate = startOf(today().plusYears(1));
            commodities.add(c);
            return c;
        }
    }

    /** Adds a receipt address of the user (as the address screen saves one). */
    public AddressRecord addAddress(UserRecord owner, String name, String tel, String province, String city,
                                    String particula) {
        synchronized (lock) {
            AddressRecord a = new AddressRecord();
            a.id = nextId();
            a.owner = owner.id;
            a.name = name;
            a.tel = tel;
            a.province = province;
            a.city = city;
            a.particula = particula;
            a.addressInfo = province + " " + city;
            addresses.add(a);
            return a;
        }
    }

    public List<ExchangeRecord> exchanges(int uid) {
        synchronized (lock) {
            List<ExchangeRecord> list = new ArrayList<>();
            for (ExchangeRecord e : exchanges) {
                if (e.owner == uid) {
                    list.add(e);
                }
            }
            return list;
        }
    }

    /** The user's addresses, deleted ones (vs false) too. */
    public List<AddressRecord> addresses(int uid) {
        synchronized (lock) {
            List<AddressRecord> list = new ArrayList<>();
            for (AddressRecord a : addresses) {
                if (a.owner == uid) {
                    list.add(a);
                }
            }
            return list;
        }
    }

    // ------------------------------------------------------------------ versions and texts

    /**
     * Publishes a version; apk (may be null: no download) is what its url serves, with its size
     * and MD5 in the version.
     */
    public VersionRecord publishVersion(String version, int vc, String note, boolean forced, byte[] apk) {
        synchronized (lock) {
            VersionRecord v = new VersionRecord();
            v.id = nextId();
            v.version = version;
            v.vc = vc;
            v.note = note;
            v.forced = forced;
            v.cdate = new Date();
            if (apk != null) {
                v.apk = apk.clone();
                v.fileSize = apk.length;
                v.fileMD5 = md5(apk);
            }
            versions.add(v);
            return v;
        }
    }

    /** Sets the text of a MiscType (announcements, rules). */
    public void text(MiscType type, String title, String note) {
        synchronized (lock) {
            MiscRecord m = texts.get(type);
            if (m == null) {
                m = new MiscRecord();
                m.id = nextId();
                m.type = type;
                texts.put(type, m);
            }
            m.title = title;
            m.note = note;
        }
    }

    public VoiceFile voice(int uid) {
        synchronized (lock) {
            return voices.get(uid);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
