// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.AdvertType;
import com.elvator.enumrate.MiscType;
import com.elvator.enumrate.Relationship;
import com.elvator.enumrate.TopicAction;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.group.entity.UserSectionSubscribeInIndex;
import com.evlelix.stubs.server.ForumData.AdvertRecord;
import com.evlelix.stubs.server.ForumData.ForbiddenLogRecord;
import com.evlelix.stubs.server.ForumData.SectionRecord;
import com.evlelix.stubs.server.ForumData.SubscriptionRecord;
import com.evlelix.stubs.server.ForumData.TopicLogRecord;
import com.evlelix.stubs.server.ForumData.TopicRecord;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * What the main screen and the screens it opens read (issue 5): adverts, the topic lists (home
 * types, a section's topics, hot topics, friends' topics, the topics a user acted on, replies),
 * sections and their subscriptions, old topics, the action logs (forbids, reports, rewards) and
 * the app's versions and texts, and whether a new topic waits for review. Paths and fields are those of the app's Retrofit interfaces
 * (api.AdvertListApi, ForumApi, HotTopicListApi, FriendListApi, ActionedTopicListApi,
 * ReplyListApi, ReplyMeListApi, SectionListApi, SectionApi, SubscriberApi, SubscriberDeleteApi,
 * ForumSubscriberApi, SectionForbiddenLogListApi, ReportListApi, RewardListApi, RewardedListApi,
 * UpdateListApi, LicenseApi, TopicExamineApi.checkExamineTime). List calls apply their {@code criteria} and {@code order} with
 * {@link Criteria} and answer one page ({@link Reply#page}); topic pages also carry
 * page.todayNewCount.
 * <p>
 * Rules of the server: a caller without a user sees no members-only or hidden topic (an author
 * sees the own hidden ones); lists of topics hold topics (tid 0), not replies; only valid sections
 * are listed.
 */
final class MainHandlers {

    /** Chosen here: new topics posted now wait for review (api/forum/checkexamineTime.do). */
    static final int EXAMINE_TIME = 9301;

    private final Store store;
    private final ForumData forum;
    private final SiteData site;

    private MainHandlers(Store store, ForumData forum, SiteData site) {
        this.store = store;
        this.forum = forum;
        this.site = site;
    }

    static void install(Router router, Store store, ForumData forum, SiteData site) {
        MainHandlers h = new MainHandlers(store, forum, site);
        add(router, forum, "api/forum/queryadvertlist.do", h::adverts);
        add(router, forum, "api/forum/querytopiclist.do", h::topics);
        add(router, forum, "api/forum/queryhottopiclist.do", h::hotTopics);
        add(router, forum, "api/forum/queryfriendlist.do", h::friendTopics);
        add(router, forum, "api/forum/queryactionedtopiclist.do", h::actionedTopics);
        add(router, forum, "api/forum/queryreplylist.do", h::myReplies);
        add(router, forum, "api/forum/queryreplymelist.do", h::repliesToMe);
        add(router, forum, "api/forum/querysectionlist.do", h::sections);
        add(router, forum, "api/forum/querysection.do", h::section);
        add(router, forum, "api/forum/addsubscriber.do", h::subscribe);
        add(router, forum, "api/forum/deletesubscriber.do", h::unsubscribe);
        add(router, forum, "api/forum/addsubscriberinindex.do", h::subscribeInIndex);
        add(router, forum, "api/forum/deletesubscriberinindex.do", h::unsubscribeInIndex);
        add(router, forum, "api/forum/querysectionsubscriberlist.do", h::subscriptions);
        add(router, forum, "api/forum/querytopicoldlist.do", h::oldTopics);
        add(router, forum, "api/forum/checkexamineTime.do", h::checkExamineTime);
        add(router, forum, "api/forum/queryforbiddenloglist.do", h::forbiddenLogs);
        add(router, forum, "api/forum/queryreportlist.do", c -> h.logsOf(c, TopicAction.REPORT, false));
        add(router, forum, "api/forum/queryrewardlist.do", c -> h.logsOf(c, TopicAction.REWARD, true));
        add(router, forum, "api/forum/queryrewardedlist.do", c -> h.logsOf(c, TopicAction.REWARD, false));
    }

    /** Runs the handler holding the data's lock (tests seed it from their own thread). */
    private static void add(Router router, Object lock, String path, Router.Handler handler) {
        router.add(path, c -> {
            synchronized (lock) {
                return handler.handle(c);
            }
        });
    }

    // ------------------------------------------------------------------ adverts

    /** type (AdvertType), cid (the section shown, 0 the home page): valid adverts of the type shown there now. */
    private Object adverts(Call c) throws ApiError {
        AdvertType type = enumValue(AdvertType.class, c.text("type"), "type");
        Integer cid = c.integer("cid");
        Date now = new Date();
        List<AdvertRecord> shown = new ArrayList<>();
        for (AdvertRecord a : forum.adverts) {
            if (!a.vs || (type != null && a.type != type)
                    || (a.beginDate != null && now.before(a.beginDate)) || (a.endDate != null && now.after(a.endDate))) {
                continue;
            }
            if (a.section_pos == null || positions(a.section_pos).contains(cid == null ? 0 : cid)) {
                shown.add(a);
            }
        }
        Criteria.sort(shown, "{\"field\":\"zindex\",\"direction\":0}");
        return Reply.page(shown, 0);
    }

    /** section_pos: a JSON array of ids (as the app's Advert.getPosList reads it). */
    private static List<Integer> positions(String json) {
        List<Integer> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                ids.add(e.getAsInt());
            }
        } catch (RuntimeException ignored) {
            // not a list: shown nowhere
        }
        return ids;
    }

    // ------------------------------------------------------------------ topic lists

    /**
     * fid (null or 0: every section; -1: the section the user put on the home page), openEssence
     * (essence topics only), criteria, order (default: last reply first), page. type (the home
     * list's kind) changes nothing here.
     */
    private Object topics(Call c) throws ApiError {
        UserRecord viewer = c.user();
        Integer fid = c.integer("fid");
        List<TopicRecord> list = new ArrayList<>();
        if (fid != null && fid == -1) {
            UserSectionSubscribeInIndex index = viewer == null ? null : viewer.userSectionSubscribeInIndex;
            fid = index == null ? null : index.getFid();
            if (fid == null) {
                return topicPage(c, list, null);
            }
        }
        boolean essenceOnly = c.flag("openEssence");
        for (TopicRecord t : visibleTopics(viewer)) {
            if ((fid == null || fid == 0 || t.fid == fid) && (!essenceOnly || t.essence)) {
                list.add(t);
            }
        }
        return topicPage(c, list, "{\"field\":\"rdate\",\"direction\":1}");
    }

    /** Topics with some heat (hot above 0), hottest first unless an order is given. */
    private Object hotTopics(Call c) throws ApiError {
        List<TopicRecord> list = new ArrayList<>();
        for (TopicRecord t : visibleTopics(c.user())) {
            if (t.hot > 0) {
                list.add(t);
            }
        }
        return topicPage(c, list, "{\"field\":\"hot\",\"direction\":1}");
    }

    /** Topics of the user's friends. */
    private Object friendTopics(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<Integer> friends = new ArrayList<>();
        for (SiteData.RelationRecord r : site.relations(u.id, Relationship.FRIEND)) {
            friends.add(r.targetId);
        }
        List<TopicRecord> list = new ArrayList<>();
        for (TopicRecord t : visibleTopics(u)) {
            if (friends.contains(t.uid)) {
                list.add(t);
            }
        }
        return topicPage(c, list, "{\"field\":\"cdate\",\"direction\":1}");
    }

    /** action (a TopicAction name): the topics and replies the user did it on, the latest first unless an order is given. */
    private Object actionedTopics(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TopicAction action = enumValue(TopicAction.class, c.required("action"), "action");
        List<TopicLogRecord> logs = forum.logs(u.id, action);
        Collections.reverse(logs);
        List<TopicRecord> list = new ArrayList<>();
        for (TopicLogRecord l : logs) {
            TopicRecord t = forum.topic(l.tid);
            if (t != null && !list.contains(t) && visible(t, u)) {
                list.add(t);
            }
        }
        return topicPage(c, list, null);
    }

    /** The user's own replies, newest first. */
    private Object myReplies(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<TopicRecord> list = new ArrayList<>();
        for (TopicRecord t : forum.topics) {
            if (t.tid != 0 && t.uid == u.id && t.deleteType == TopicDeleteType.NORMAL) {
                list.add(t);
            }
        }
        return topicPage(c, list, "{\"field\":\"cdate\",\"direction\":1}");
    }

    /** Others' replies to the user's topics, newest first. */
    private Object repliesToMe(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<TopicRecord> list = new ArrayList<>();
        for (TopicRecord t : forum.topics) {
            TopicRecord topic = t.tid == 0 ? null : forum.topic(t.tid);
            if (topic != null && topic.uid == u.id && t.uid != u.id && t.deleteType == TopicDeleteType.NORMAL) {
                list.add(t);
            }
        }
        return topicPage(c, list, "{\"field\":\"cdate\",\"direction\":1}");
    }

    /** fid, criteria, order (default: newest first), page: the old topics. */
    private Object oldTopics(Call c) throws ApiError {
        UserRecord viewer = c.user();
        Integer fid = c.integer("fid");
        List<TopicRecord> list = new ArrayList<>();
        for (TopicRecord t : forum.oldTopics) {
            if ((fid == null || fid <= 0 || t.fid == fid) && visible(t, viewer)) {
                list.add(t);
            }
        }
        return topicPage(c, list, "{\"field\":\"cdate\",\"direction\":1}");
    }

    /** Topics (tid 0) the viewer may see. */
    private List<TopicRecord> visibleTopics(UserRecord viewer) {
        List<TopicRecord> list = new ArrayList<>();
        for (TopicRecord t : forum.topics) {
            if (t.tid == 0 && visible(t, viewer)) {
                list.add(t);
            }
        }
        return list;
    }

    private static boolean visible(TopicRecord t, UserRecord viewer) {
        if (viewer == null && t.memberOnly) {
            return false;
        }
        return !t.hide || (viewer != null && viewer.id == t.uid);
    }

    /** The page of the topics the criteria match, in the order asked (else the default), with todayNewCount. */
    private JsonObject topicPage(Call c, List<TopicRecord> topics, String defaultOrder) throws ApiError {
        forum.refresh();
        String order = c.text("order") != null ? c.text("order") : defaultOrder;
        List<TopicRecord> matched = Criteria.select(topics, c.text("criteria"), order, store);
        int today = 0;
        List<JsonObject> items = new ArrayList<>();
        for (TopicRecord t : matched) {
            if (ForumData.today(t.cdate)) {
                today++;
            }
            items.add(topicJson(t, c.user()));
        }
        JsonObject page = Reply.page(items, c.integer("page"));
        page.getAsJsonObject("page").addProperty("todayNewCount", today);
        return page;
    }

    /**
     * A topic as the viewer sees it: its author (postUser), its section ({id, title}) and the
     * viewer's state on it (favoured, zaned, replyed, isAttention).
     */
    JsonObject topicJson(TopicRecord t, UserRecord viewer) {
        JsonObject o = Reply.GSON.toJsonTree(t).getAsJsonObject();
        UserRecord author = store.userById(t.uid);
        if (author != null) {
            o.add("postUser", Reply.user(author, viewer != null && viewer.id == author.id));
        }
        SectionRecord s = forum.section(t.fid);
        if (s != null) {
            JsonObject section = new JsonObject();
            section.addProperty("id", s.id);
            section.addProperty("title", s.title);
            o.add("section", section);
        }
        if (viewer != null) {
            JsonObject state = new JsonObject();
            state.addProperty("favoured", forum.did(viewer.id, t.id, TopicAction.FAVOUR));
            state.addProperty("zaned", forum.did(viewer.id, t.id, TopicAction.ZAN));
            state.addProperty("replyed", forum.did(viewer.id, t.id, TopicAction.REPLY));
            state.addProperty("isAttention", forum.did(viewer.id, t.id, TopicAction.ATTENTION));
            o.add("state", state);
        }
        return o;
    }

    // ------------------------------------------------------------------ sections

    /** cid (a category, optional), criteria, order (default: zorder), page: the valid sections. */
    private Object sections(Call c) throws ApiError {
        forum.refresh();
        Integer cid = c.integer("cid");
        List<SectionRecord> list = new ArrayList<>();
        for (SectionRecord s : forum.sections) {
            if (s.vs && (cid == null || (s.category != null && s.category.id == cid))) {
                list.add(s);
            }
        }
        String order = c.text("order") != null ? c.text("order") : "{\"field\":\"zorder\",\"direction\":0}";
        List<JsonObject> items = new ArrayList<>();
        for (SectionRecord s : Criteria.select(list, c.text("criteria"), order, store)) {
            items.add(sectionJson(s, c.user()));
        }
        return Reply.page(items, c.integer("page"));
    }

    /** fid: the section, with the caller's subscription and forbid in it. */
    private Object section(Call c) throws ApiError {
        forum.refresh();
        return Reply.data(sectionJson(existingSection(c), c.user()));
    }

    /**
     * A section as the viewer sees it: its moderators, and when the viewer subscribes to it its
     * subscriber ({count, indexSection}), when the viewer may not post in it now its forbidden
     * ({fid, reason, remark, vdate}).
     */
    JsonObject sectionJson(SectionRecord s, UserRecord viewer) {
        JsonObject o = Reply.GSON.toJsonTree(s).getAsJsonObject();
        UserRecord moderator = store.userById(s.moderatorId);
        if (moderator != null) {
            o.add("moderator", Reply.user(moderator, false));
        }
        UserRecord mate = store.userById(s.mateModeratorId);
        if (mate != null) {
            o.add("mateModerator", Reply.user(mate, false));
        }
        if (viewer != null) {
            SubscriptionRecord sub = forum.subscription(viewer.id, s.id);
            if (sub != null) {
                JsonObject subscriber = new JsonObject();
                subscriber.addProperty("count", s.subscriberCount);
                subscriber.addProperty("indexSection", sub.indexSection);
                o.add("subscriber", subscriber);
            }
            ForbiddenLogRecord forbid = activeForbid(viewer.id, s.id);
            if (forbid != null) {
                JsonObject forbidden = new JsonObject();
                forbidden.addProperty("id", forbid.id);
                forbidden.addProperty("fid", forbid.fid);
                if (forbid.reason != null) {
                    forbidden.addProperty("reason", forbid.reason.name());
                }
                forbidden.addProperty("remark", forbid.remark);
                forbidden.addProperty("vdate", forbid.cdate.getTime() + forbid.days * 24 * 60 * 60 * 1000L);
                forbidden.addProperty("cdate", forbid.cdate.getTime());
                o.add("forbidden", forbidden);
            }
        }
        return o;
    }

    /** The user's forbid in the section that has not run out, or null. */
    private ForbiddenLogRecord activeForbid(int uid, int fid) {
        long now = System.currentTimeMillis();
        for (ForbiddenLogRecord f : forum.forbiddenLogs) {
            if (f.uid == uid && f.fid == fid && f.cdate.getTime() + f.days * 24 * 60 * 60 * 1000L > now) {
                return f;
            }
        }
        return null;
    }

    private SectionRecord existingSection(Call c) throws ApiError {
        SectionRecord s = forum.section(c.requiredInt("fid"));
        if (s == null) {
            throw new ApiError(ApiError.NOT_FOUND, "版块不存在");
        }
        return s;
    }

    /** fid: subscribes the user to the section. */
    private Object subscribe(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        forum.subscribe(u.id, existingSection(c).id);
        return Reply.ok();
    }

    /** fid: ends the subscription, and with it the section's place on the home page. */
    private Object unsubscribe(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        SectionRecord s = existingSection(c);
        SubscriptionRecord sub = forum.subscription(u.id, s.id);
        if (sub != null) {
            forum.subscriptions.remove(sub);
        }
        clearIndex(u, s.id);
        return Reply.ok();
    }

    /** fid: the section shown on the user's home page (one at a time); subscribes to it too. */
    private Object subscribeInIndex(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        SectionRecord s = existingSection(c);
        for (SubscriptionRecord sub : forum.subscriptions(u.id)) {
            sub.indexSection = false;
        }
        forum.subscribe(u.id, s.id).indexSection = true;
        u.userSectionSubscribeInIndex = new UserSectionSubscribeInIndex(s.id, s.title);
        return Reply.ok();
    }

    /** fid: takes the section off the user's home page; the subscription stays. */
    private Object unsubscribeInIndex(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        SectionRecord s = existingSection(c);
        SubscriptionRecord sub = forum.subscription(u.id, s.id);
        if (sub != null) {
            sub.indexSection = false;
        }
        clearIndex(u, s.id);
        return Reply.ok();
    }

    private static void clearIndex(UserRecord u, int fid) {
        if (u.userSectionSubscribeInIndex != null && u.userSectionSubscribeInIndex.getFid() == fid) {
            u.userSectionSubscribeInIndex = null;
        }
    }

    /** criteria, order (default: subscribed first), page: the user's subscriptions as {section, count, indexSection}. */
    private Object subscriptions(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        forum.refresh();
        List<JsonObject> items = new ArrayList<>();
        for (SubscriptionRecord sub : Criteria.select(forum.subscriptions(u.id), c.text("criteria"), c.text("order"),
                store)) {
            SectionRecord s = forum.section(sub.fid);
            if (s == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("section", sectionJson(s, u));
            o.addProperty("count", s.subscriberCount);
            o.addProperty("indexSection", sub.indexSection);
            items.add(o);
        }
        return Reply.page(items, c.integer("page"));
    }

    /** Before a new topic: 200 when it shows at once, else the notice that it will wait for review. */
    private Object checkExamineTime(Call c) throws ApiError {
        c.requireUser();
        if (forum.examineNow()) {
            throw new ApiError(EXAMINE_TIME, "当前时段发布的帖子需经版主审核，审核通过后才会显示");
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ action logs

    /** uid (default: the caller), criteria, order (default: newest first), page: the user's forbid records. */
    private Object forbiddenLogs(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Integer uid = c.integer("uid");
        int who = uid == null || uid <= 0 ? u.id : uid;
        List<ForbiddenLogRecord> list = new ArrayList<>();
        for (ForbiddenLogRecord f : forum.forbiddenLogs) {
            if (f.uid == who) {
                list.add(f);
            }
        }
        String order = c.text("order") != null ? c.text("order") : "{\"field\":\"cdate\",\"direction\":1}";
        return Reply.page(Criteria.select(list, c.text("criteria"), order, store), c.integer("page"));
    }

    /**
     * page: the actions of a kind as TopicLogs {topic, nickname (who did it), value, remark,
     * cdate}, newest first: done by the caller, or (onMyTopics) done on the caller's topics.
     */
    private Object logsOf(Call c, TopicAction action, boolean onMyTopics) throws ApiError {
        UserRecord u = c.requireUser();
        forum.refresh();
        List<JsonObject> items = new ArrayList<>();
        for (int i = forum.logs.size() - 1; i >= 0; i--) {
            TopicLogRecord l = forum.logs.get(i);
            TopicRecord t = forum.topic(l.tid);
            if (l.action != action || t == null || (onMyTopics ? t.uid != u.id : l.uid != u.id)) {
                continue;
            }
            UserRecord actor = store.userById(l.uid);
            JsonObject o = new JsonObject();
            o.add("topic", topicJson(t, u));
            o.addProperty("nickname", actor == null ? null : actor.nickname);
            o.addProperty("value", l.value);
            o.addProperty("remark", l.remark);
            o.addProperty("cdate", l.cdate.getTime());
            items.add(o);
        }
        return Reply.page(items, c.integer("page"));
    }

    // ------------------------------------------------------------------ the app's versions and texts

    /** page (below 1: all), criteria, order (default: newest version first): the released versions. */
    private Object versions(Call c) throws ApiError {
        List<SiteData.VersionRecord> list = new ArrayList<>();
        for (SiteData.VersionRecord v : site.versions) {
            if (v.vs) {
                list.add(v);
            }
        }
        String order = c.text("order") != null ? c.text("order") : "{\"field\":\"vc\",\"direction\":1}";
        return Reply.page(Criteria.select(list, c.text("criteria"), order, store), c.integer("page"));
    }

    /** type (a MiscType name): the app's text of that type. */
    private Object misc(Call c) throws ApiError {
        MiscType type = enumValue(MiscType.class, c.required("type"), "type");
        SiteData.MiscRecord m = site.misc(type);
        if (m == null) {
            throw new ApiError(ApiError.NOT_FOUND, "暂无" + type.getDescription());
        }
        return Reply.data(m);
    }

    // ------------------------------------------------------------------ helpers

    static <E extends Enum<E>> E enumValue(Class<E> type, String name, String field) throws ApiError {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数 " + field + " 无效: " + name);
        }
    }
}
