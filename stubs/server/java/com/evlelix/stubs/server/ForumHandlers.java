// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.TopicDeleteType;
import com.elvator.enumrate.UserType;
import com.evlelix.stubs.server.ForumStore.ActionRow;
import com.evlelix.stubs.server.ForumStore.CategoryRow;
import com.evlelix.stubs.server.ForumStore.ForbiddenRow;
import com.evlelix.stubs.server.ForumStore.SectionRow;
import com.evlelix.stubs.server.ForumStore.SubscriptionRow;
import com.evlelix.stubs.server.ForumStore.TopicRow;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The forum's reading side: sections and their topic lists, one topic with its floors
 * and the replies inside a floor, the archive (TopicOld), hot topics, adverts, the section rules
 * text, section subscriptions and the user rankings. Paths and fields are those of the app's Retrofit interfaces
 * (api.SectionApi, SectionListApi, ForumApi, TopicDetailApi, TopicFloorApi, HotTopicListApi,
 * AdvertListApi, LicenseApi, ForumSubscriberApi, SubscriberApi, SubscriberDeleteApi, RankingApi).
 * <p>
 * Lists apply the app's criteria and order strings to the rows ({@link Criteria}). A topic is
 * seen by everyone while it is normal; a deleted one only by an admin or the section's
 * moderators, a hidden one or one waiting for examination (tid -1) also by its poster. Code 9001: the topic does
 * not exist (the reading screens close).
 */
final class ForumHandlers {
    static final int TOPIC_GONE = 9001;
    /** Floors per page of topic.do; page 1 starts with the topic itself (floor 1). */
    static final int FLOORS_PER_PAGE = 20;
    /** The default order of topic lists: the latest reply first, then the newest topic. */
    static final String LATEST_FIRST = "[{\"field\":\"rdate\",\"direction\":1},{\"field\":\"id\",\"direction\":1}]";

    private final Store store;
    private final ForumStore forum;

    private ForumHandlers(Store store) {
        this.store = store;
        this.forum = ForumStore.of(store);
    }

    static void install(Router router, Store store) {
        ForumHandlers h = new ForumHandlers(store);
        router.add("api/forum/querysection.do", h::querySection);
        router.add("api/forum/querysectionlist.do", h::querySectionList);
        router.add("api/forum/querytopiclist.do", h::queryTopicList);
        router.add("api/forum/queryhottopiclist.do", h::queryHotTopicList);
        router.add("api/forum/topic.do", c -> h.topic(c, h.forum.topics));
        router.add("api/forum/oldtopic.do", c -> h.topic(c, h.forum.oldTopics));
        router.add("api/forum/floorMain.do", c -> h.floorMain(c, h.forum.topics));
        router.add("api/forum/floorOldMain.do", c -> h.floorMain(c, h.forum.oldTopics));
        router.add("api/forum/floor.do", c -> h.floor(c, h.forum.topics));
        router.add("api/forum/floorOld.do", c -> h.floor(c, h.forum.oldTopics));
        router.add("api/forum/querytopicoldlist.do", h::queryOldTopicList);
        router.add("api/forum/rankinglist.do", h::ranking);
        router.add("api/forum/queryadvertlist.do", h::queryAdverts);
        router.add("api/forum/querysectionsubscriberlist.do", h::querySubscribers);
        router.add("api/forum/addsubscriber.do", c -> h.subscribe(c, true, false));
        router.add("api/forum/deletesubscriber.do", c -> h.subscribe(c, false, false));
        router.add("api/forum/addsubscriberinindex.do", c -> h.subscribe(c, true, true));
        router.add("api/forum/deletesubscriberinindex.do", c -> h.subscribe(c, false, true));
        ModeratorHandlers.install(router, store, h, ForumPostHandlers.install(router, store, h));
        MyForumHandlers.install(router, store, h);
    }

    // ------------------------------------------------------------------ roles

    static boolean isAdmin(UserRecord u) {
        return u != null && (u.ut == UserType.ADMIN || u.ut == UserType.SADMIN);
    }

    /** The section's moderator or deputy moderator. */
    boolean isModerator(UserRecord u, int fid) {
        SectionRow s = forum.sections.get(fid);
        return u != null && s != null && (s.moderatorId == u.id || (s.mateModeratorId != 0 && s.mateModeratorId == u.id));
    }

    /** Whether the viewer may read the topic (a top-level row). */
    boolean canSee(TopicRow t, UserRecord viewer) {
        boolean manager = isAdmin(viewer) || isModerator(viewer, t.fid);
        if (t.deleteType != TopicDeleteType.NORMAL) {
            return manager;
        }
        if (t.hide) {
            return manager || (viewer != null && viewer.id == t.uid);
        }
        if (t.tid < 0) {
            return manager || (viewer != null && viewer.id == t.uid);
        }
        return true;
    }

    /** The top-level topic of the id among the rows, readable by the viewer; else 9001. */
    TopicRow readableTopic(Map<Integer, TopicRow> rows, Integer id, UserRecord viewer) throws ApiError {
        TopicRow t = id == null ? null : rows.get(id);
        if (t == null || t.tid > 0 || !canSee(t, viewer)) {
            throw new ApiError(TOPIC_GONE, "该帖子不存在或已被删除");
        }
        return t;
    }

    // ------------------------------------------------------------------ JSON

    JsonObject userJson(int uid) {
        UserRecord u = store.userById(uid);
        return u == null ? null : Reply.user(u, false);
    }

    /** Section JSON; with a viewer, the viewer's mute (forbidden) and subscription (subscriber). */
    JsonObject sectionJson(SectionRow s, UserRecord viewer) {
        JsonObject o = Reply.GSON.toJsonTree(s).getAsJsonObject();
        CategoryRow c = forum.categories.get(s.cid);
        if (c != null) {
            o.add("category", Reply.GSON.toJsonTree(c));
        }
        if (s.moderatorId != 0) {
            o.add("moderator", userJson(s.moderatorId));
        }
        if (s.mateModeratorId != 0) {
            o.add("mateModerator", userJson(s.mateModeratorId));
        }
        long count = 0;
        int today = 0;
        Date last = null;
        Date midnight = midnight();
        for (TopicRow t : forum.topics.values()) {
            if (t.fid == s.id && t.tid == 0 && t.deleteType == TopicDeleteType.NORMAL) {
                count++;
                if (t.cdate.after(midnight)) {
                    today++;
                }
                if (last == null || t.cdate.after(last)) {
                    last = t.cdate;
                }
            }
        }
        int subscribers = 0;
        for (SubscriptionRow r : forum.subscriptions) {
            if (r.fid == s.id) {
                subscribers++;
            }
        }
        o.addProperty("count", count);
        o.addProperty("countToday", today);
        o.addProperty("subscriberCount", subscribers);
        if (last != null) {
            o.addProperty("lastTopicDate", last.getTime());
        }
        if (viewer != null) {
            ForbiddenRow f = forum.forbidden(viewer.id, s.id);
            if (f != null) {
                o.add("forbidden", forbiddenJson(f));
            }
            SubscriptionRow r = forum.subscription(viewer.id, s.id);
            if (r != null) {
                JsonObject sub = new JsonObject();
                sub.addProperty("count", count);
                sub.addProperty("indexSection", r.indexSection);
                o.add("subscriber", sub);
            }
        }
        return o;
    }

    JsonObject forbiddenJson(ForbiddenRow f) {
        JsonObject o = Reply.GSON.toJsonTree(f).getAsJsonObject();
        o.add("user", userJson(f.uid));
        if (f.opUid != 0) {
            o.add("op", userJson(f.opUid));
        }
        return o;
    }

    /**
     * A topic or reply row as the app's Topic: its poster, reply count, section and the viewer's
     * state.
     */
    JsonObject topicJson(TopicRow t, UserRecord viewer, Collection<TopicRow> rows) {
        JsonObject o = Reply.GSON.toJsonTree(t).getAsJsonObject();
        o.add("postUser", userJson(t.uid));
        if (t.targetUid != 0) {
            o.add("targetUser", userJson(t.targetUid));
        }
        int replies = 0;
        for (TopicRow r : rows) {
            if (t.tid <= 0 ? r.tid == t.id && r.tid > 0 : r.rid == t.id) {
                if (r.deleteType == TopicDeleteType.NORMAL) {
                    replies++;
                }
            }
        }
        o.addProperty("replies", replies);
        if (t.abstr == null) {
            o.addProperty("abstr", abstractOf(t.content));
        }
        if (t.tid <= 0 && t.floor == 0) {
            o.addProperty("floor", 1);
        }
        SectionRow s = forum.sections.get(t.fid);
        if (s != null) {
            o.add("section", sectionJson(s, null));
        }
        if (t.topDate != null && t.topDate.after(new Date())) {
            o.addProperty("topFloor", true);
        }
        o.add("state", stateJson(t, viewer, rows));
        o.addProperty("applySize", forum.actions.stream().filter(a -> a.tid == t.id && a.action.equals("APPLY")).count());
        return o;
    }

    /** The viewer's UserTopicState of the row. */
    JsonObject stateJson(TopicRow t, UserRecord viewer, Collection<TopicRow> rows) {
        JsonObject s = new JsonObject();
        if (viewer == null) {
            return s;
        }
        s.addProperty("zaned", forum.zan(viewer.id, t.id) != null);
        s.addProperty("favoured", forum.action(viewer.id, t.id, "FAVOUR") != null);
        s.addProperty("isVote", forum.action(viewer.id, t.id, "VOTE") != null);
        s.addProperty("isApply", forum.action(viewer.id, t.id, "APPLY") != null);
        s.addProperty("isPlay", forum.action(viewer.id, t.id, "REWARD") != null);
        boolean replied = false;
        for (TopicRow r : rows) {
            if (r.uid == viewer.id && r.tid == t.id && t.tid <= 0 && r.tid > 0) {
                replied = true;
                break;
            }
        }
        s.addProperty("replyed", replied);
        s.addProperty("postUserForbidden", forum.forbidden(t.uid, t.fid) != null);
        return s;
    }

    JsonArray topicsJson(List<TopicRow> page, UserRecord viewer, Collection<TopicRow> rows) {
        JsonArray a = new JsonArray();
        for (TopicRow t : page) {
            a.add(topicJson(t, viewer, rows));
        }
        return a;
    }

    /** A QueryResponse page of topic rows as Topic JSON. */
    JsonObject topicPage(List<TopicRow> all, Integer page, UserRecord viewer, Collection<TopicRow> rows) {
        return topicPage(all, page, FLOORS_PER_PAGE, viewer, rows);
    }

    JsonObject topicPage(List<TopicRow> all, Integer page, int size, UserRecord viewer, Collection<TopicRow> rows) {
        JsonObject o = Reply.page(Collections.nCopies(all.size(), ""), page, size);
        int p = o.getAsJsonObject("page").get("page").getAsInt();
        int from = page != null && page < 1 ? 0 : Math.min((p - 1) * size, all.size());
        int to = page != null && page < 1 ? all.size() : Math.min(from + size, all.size());
        o.add("items", topicsJson(all.subList(from, to), viewer, rows));
        return o;
    }

    /** A text's first 60 characters, as a topic's abstract. */
    static String abstractOf(String content) {
        return content == null ? null : content.length() <= 60 ? content : content.substring(0, 60);
    }

    static Date midnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The Criteria tables: the forum's, then the store's. */
    Criteria.Tables tables() {
        return forum;
    }

    // ------------------------------------------------------------------ sections

    /** querysection.do: fid; the section with the viewer's mute and subscription. */
    private Object querySection(Call c) throws ApiError {
        SectionRow s = forum.sections.get(c.requiredInt("fid"));
        if (s == null || !s.vs) {
            throw new ApiError(ApiError.NOT_FOUND, "版块不存在");
        }
        return Reply.data(sectionJson(s, c.user()));
    }

    /** querysectionlist.do: cid (category, optional), criteria, page, order (default: zorder). */
    private Object querySectionList(Call c) throws ApiError {
        Integer cid = c.integer("cid");
        List<SectionRow> rows = new ArrayList<>();
        for (SectionRow s : forum.sections.values()) {
            if (s.vs && (cid == null || s.cid == cid)) {
                rows.add(s);
            }
        }
        rows = Criteria.select(rows, c.text("criteria"), c.text("order"), tables());
        UserRecord viewer = c.user();
        List<JsonObject> out = new ArrayList<>();
        for (SectionRow s : rows) {
            out.add(sectionJson(s, viewer));
        }
        return Reply.page(out, c.integer("page"));
    }

    /**
     * Subscriptions: addsubscriber / deletesubscriber (the section's list), and ...inindex (the
     * section also on the home page; taking it off keeps the plain subscription).
     */
    private Object subscribe(Call c, boolean add, boolean index) throws ApiError {
        UserRecord u = c.requireUser();
        SectionRow s = forum.sections.get(c.requiredInt("fid"));
        if (s == null) {
            throw new ApiError(ApiError.NOT_FOUND, "版块不存在");
        }
        SubscriptionRow r = forum.subscription(u.id, s.id);
        if (add) {
            if (r == null) {
                r = new SubscriptionRow();
                r.uid = u.id;
                r.fid = s.id;
                forum.subscriptions.add(r);
            }
            if (index) {
                r.indexSection = true;
            }
        } else if (r != null) {
            if (index) {
                r.indexSection = false;
            } else {
                forum.subscriptions.remove(r);
            }
        }
        return Reply.ok();
    }

    /** querysectionsubscriberlist.do: the user's subscriptions as SectionSubscriber {section, count, indexSection}. */
    private Object querySubscribers(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<SubscriptionRow> rows = new ArrayList<>();
        for (SubscriptionRow r : forum.subscriptions) {
            if (r.uid == u.id && forum.sections.containsKey(r.fid)) {
                rows.add(r);
            }
        }
        rows = Criteria.select(rows, c.text("criteria"), c.text("order"), tables());
        List<JsonObject> out = new ArrayList<>();
        for (SubscriptionRow r : rows) {
            JsonObject section = sectionJson(forum.sections.get(r.fid), u);
            JsonObject o = new JsonObject();
            o.add("section", section);
            o.add("count", section.get("countToday"));
            o.addProperty("indexSection", r.indexSection);
            out.add(o);
        }
        return Reply.page(out, c.integer("page"));
    }

    // ------------------------------------------------------------------ topic lists

    /**
     * Top-level topics (tid 0; the criteria may ask for tid -1, those waiting for examination)
     * that the viewer may see, of section fid or of every section.
     */
    List<TopicRow> topLevel(Collection<TopicRow> rows, Integer fid, String criteria, UserRecord viewer) {
        boolean askTid = criteria != null && criteria.matches("(?is).*\\btid\\b.*");
        List<TopicRow> out = new ArrayList<>();
        for (TopicRow t : rows) {
            if (t.rid == 0 && (askTid ? t.tid <= 0 : t.tid == 0) && (fid == null || fid <= 0 || t.fid == fid)
                    && canSee(t, viewer)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Sorted by the order JSON, else newest reply first; in one section, topped topics come first. */
    List<TopicRow> sorted(List<TopicRow> rows, String criteria, String order, boolean topFirst) throws ApiError {
        List<TopicRow> out = Criteria.select(rows, criteria, order == null ? LATEST_FIRST : order,
                tables());
        if (topFirst) {
            Date now = new Date();
            List<TopicRow> top = new ArrayList<>();
            for (TopicRow t : out) {
                if (t.topDate != null && t.topDate.after(now)) {
                    top.add(t);
                }
            }
            out.removeAll(top);
            out.addAll(0, top);
        }
        return out;
    }

    /**
     * querytopiclist.do: fid (null or -1: all sections), page, criteria, order, openEssence
     * (essence topics only), type (the home list's kind, told by its order). The page carries
     * todayNewCount, the matching topics posted today.
     */
    private Object queryTopicList(Call c) throws ApiError {
        UserRecord viewer = c.user();
        Integer fid = c.integer("fid");
        String criteria = c.text("criteria");
        List<TopicRow> rows = topLevel(forum.topics.values(), fid, criteria, viewer);
        if (c.flag("openEssence")) {
            rows.removeIf(t -> !t.essence);
        }
        rows = sorted(rows, criteria, c.text("order"), fid != null && fid > 0);
        JsonObject o = topicPage(rows, c.integer("page"), Reply.DEFAULT_PAGE_SIZE, viewer, forum.topics.values());
        Date midnight = midnight();
        int today = 0;
        for (TopicRow t : rows) {
            if (t.cdate.after(midnight)) {
                today++;
            }
        }
        o.getAsJsonObject("page").addProperty("todayNewCount", today);
        return o;
    }

    /** How many topics the hot list holds at most. */
    static final int HOT_TOPICS = 50;

    /**
     * queryhottopiclist.do: the hot topics (normal topics with replies, likes or visits, the 50
     * hottest), in the order asked for, else the hottest first.
     */
    private Object queryHotTopicList(Call c) throws ApiError {
        UserRecord viewer = c.user();
        List<TopicRow> rows = topLevel(forum.topics.values(), null, c.text("criteria"), viewer);
        rows.removeIf(t -> t.deleteType != TopicDeleteType.NORMAL);
        for (TopicRow t : rows) {
            t.hot = forum.repliesOf(t.id).size() * 2 + t.zan * 2 + t.traffic;
        }
        rows.removeIf(t -> t.hot <= 0);
        rows.sort((a, b) -> Float.compare(b.hot, a.hot));
        rows = new ArrayList<>(rows.subList(0, Math.min(HOT_TOPICS, rows.size())));
        rows = Criteria.select(rows, c.text("criteria"), c.text("order"), tables());
        return topicPage(rows, c.integer("page"), Reply.DEFAULT_PAGE_SIZE, viewer, forum.topics.values());
    }

    /**
     * rankinglist.do: type; the users with a count, highest first, by 1 topics posted
     * (postTopicCount), 2 reads of their topics (visitCount), 3 rewards received (rewardCount).
     */
    private Object ranking(Call c) throws ApiError {
        int type = c.requiredInt("type");
        if (type < 1 || type > 3) {
            throw new ApiError(ApiError.BAD_REQUEST, "没有这个榜单");
        }
        java.util.function.ToIntFunction<UserRecord> count = type == 1 ? u -> u.postTopicCount
                : type == 2 ? u -> u.visitCount : u -> u.rewardCount;
        List<UserRecord> users = store.users();
        users.removeIf(u -> count.applyAsInt(u) <= 0);
        users.sort((a, b) -> Integer.compare(count.applyAsInt(b), count.applyAsInt(a)));
        List<JsonObject> out = new ArrayList<>();
        for (UserRecord u : users) {
            out.add(Reply.user(u, false));
        }
        return Reply.page(out, c.integer("page"));
    }

    /** querytopicoldlist.do: archived topics, criteria and order as sent (e.g. the user's, of a year). */
    private Object queryOldTopicList(Call c) throws ApiError {
        UserRecord viewer = c.user();
        String criteria = c.text("criteria");
        List<TopicRow> rows = topLevel(forum.oldTopics.values(), c.integer("fid"), criteria, viewer);
        rows = sorted(rows, criteria, c.text("order"), false);
        return topicPage(rows, c.integer("page"), Reply.DEFAULT_PAGE_SIZE, viewer, forum.oldTopics.values());
    }

    // ------------------------------------------------------------------ one topic

    /**
     * topic.do / oldtopic.do: tid, page, criteria (on the floors, e.g. one user's), order (1: the
     * newest floor first). Page 1 starts with the topic; each page holds 20. Reading page 1 counts
     * a visit. With a floor's id (the reply screen): the replies inside that floor.
     */
    private Object topic(Call c, Map<Integer, TopicRow> rows) throws ApiError {
        UserRecord viewer = c.user();
        TopicRow asked = c.integer("tid") == null ? null : rows.get(c.integer("tid"));
        if (asked != null && asked.tid > 0 && asked.rid == 0) {
            // a floor (the reply screen): the replies inside it
            readableTopic(rows, asked.tid, viewer);
            List<TopicRow> inside = Criteria.select(ForumStore.insideFloor(rows.values(), asked.id),
                    c.text("criteria"), null, tables());
            return topicPage(inside, c.integer("page"), viewer, rows.values());
        }
        TopicRow t = readableTopic(rows, c.integer("tid"), viewer);
        List<TopicRow> floors = Criteria.select(ForumStore.floorsOf(rows.values(), t.id), c.text("criteria"), null,
                tables());
        Integer order = c.integer("order");
        if (order != null && order == 1) {
            Collections.reverse(floors);
        }
        List<TopicRow> list = new ArrayList<>();
        list.add(t);
        list.addAll(floors);
        Integer page = c.integer("page");
        if ((page == null || page == 1) && rows == forum.topics) {
            t.traffic++;
            UserRecord poster = store.userById(t.uid);
            if (poster != null) {
                poster.visitCount++;
            }
            if (viewer != null) {
                ActionRow visit = forum.action(viewer.id, t.id, "VISIT");
                if (visit == null) {
                    visit = new ActionRow();
                    visit.uid = viewer.id;
                    visit.tid = t.id;
                    visit.action = "VISIT";
                    forum.actions.add(visit);
                }
                visit.cdate = new Date();
            }
        }
        return topicPage(list, page, viewer, rows.values());
    }

    /** A floor row (rid 0, tid > 0) of a topic the viewer may read; else 9001. */
    TopicRow readableFloor(Map<Integer, TopicRow> rows, Integer id, UserRecord viewer) throws ApiError {
        TopicRow f = id == null ? null : rows.get(id);
        if (f == null) {
            throw new ApiError(TOPIC_GONE, "该楼层不存在");
        }
        if (f.tid > 0) {
            readableTopic(rows, f.tid, viewer);
        } else {
            readableTopic(rows, f.id, viewer);
        }
        return f;
    }

    /** floorMain.do / floorOldMain.do: tid = a floor's id; the floor. */
    private Object floorMain(Call c, Map<Integer, TopicRow> rows) throws ApiError {
        UserRecord viewer = c.user();
        TopicRow f = readableFloor(rows, c.integer("tid"), viewer);
        return Reply.data(topicJson(f, viewer, rows.values()));
    }

    /**
     * floor.do / floorOld.do: tid = a floor's id; the replies inside it, oldest first, criteria
     * applied. The archive's pages (floorOld.do) each start with the floor itself.
     */
    private Object floor(Call c, Map<Integer, TopicRow> rows) throws ApiError {
        UserRecord viewer = c.user();
        TopicRow f = readableFloor(rows, c.integer("tid"), viewer);
        List<TopicRow> inside = Criteria.select(ForumStore.insideFloor(rows.values(), f.id), c.text("criteria"), null,
                tables());
        JsonObject page = topicPage(inside, c.integer("page"), viewer, rows.values());
        if (rows == forum.oldTopics) {
            JsonArray items = new JsonArray();
            items.add(topicJson(f, viewer, rows.values()));
            items.addAll(page.getAsJsonArray("items"));
            page.add("items", items);
        }
        return page;
    }

    // ------------------------------------------------------------------ adverts

    /** queryadvertlist.do: type, cid; the forum keeps no adverts unless given some. */
    private Object queryAdverts(Call c) throws ApiError {
        List<Object> out = new ArrayList<>();
        for (ForumStore.AdvertRow a : forum.adverts) {
            if (a.type.name().equals(c.text("type")) && a.vs) {
                out.add(a);
            }
        }
        return Reply.page(out, 1);
    }
}
