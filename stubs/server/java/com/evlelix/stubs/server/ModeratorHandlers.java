// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.Tool;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.enumrate.UserAction;
import com.elvator.enumrate.UserType;
import com.elvator.forum.entity.TopicReason;
import com.evlelix.stubs.server.ForumStore.ForbiddenRow;
import com.evlelix.stubs.server.ForumStore.ForumLogRow;
import com.evlelix.stubs.server.ForumStore.ReportRow;
import com.evlelix.stubs.server.ForumStore.SectionRow;
import com.evlelix.stubs.server.ForumStore.ToolUseRow;
import com.evlelix.stubs.server.ForumStore.TopicRow;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The forum's moderation: deleting, hiding, restoring, topping, essence, examination,
 * moving, merging and choiceness of topics; mutes; reports; sections created, closed, deleted
 * and their deputy moderators; the admin's bans; a topic's log and the deleted topics of a
 * section; tools (props). Paths and fields are those of the app's Retrofit interfaces
 * (api.TopicDeleteApi, ModeratorTopicApi, TopicModerationApi, TopicTopApi, EssenceApi, ExamineApi,
 * TransferApi, ChoicenessTopicApi, ForbiddenApi, ModeratorUnforbidApi, SectionForbiddenListApi,
 * SectionForbiddenLogListApi, ReportListApi, ReportHandleApi, ModeratorViceApi, SectionCreateApi,
 * ModeratorSectionDeleteApi, ModeratorSectionCloseApi, ForumAdminUserListApi, ForumAdminVsUserApi,
 * ForumApi, ToolQueryApi, ToolUseApi).
 * <p>
 * Roles, as the app checks them: an admin (UserType ADMIN or SADMIN) everywhere; a section's
 * moderator and deputy moderator in that section (forumadmin/* is the admin's alone; appointing a
 * deputy, closing or deleting a section is the moderator's or an admin's); a poster over his own
 * topic (delete.do, hidetopic.do). Code 9100: not allowed. 9401 level too low to create a section
 * (5 or below), 9402 a user moderates 3 sections at most; 9404 a tool over its monthly limit, 9405
 * level too low for a tool, 9216 not enough points.
 */
final class ModeratorHandlers {
    static final int NOT_ALLOWED = 9100;
    static final int MIN_LEVEL_TO_CREATE = 6;
    static final int MAX_SECTIONS = 3;

    private final Store store;
    private final ForumStore forum;
    private final ForumHandlers read;
    private final ForumPostHandlers post;

    private ModeratorHandlers(Store store, ForumHandlers read, ForumPostHandlers post) {
        this.store = store;
        this.forum = ForumStore.of(store);
        this.read = read;
        this.post = post;
    }

    static void install(Router router, Store store, ForumHandlers read, ForumPostHandlers post) {
        ModeratorHandlers h = new ModeratorHandlers(store, read, post);
        router.add("api/forum/delete.do", h::ownDelete);
        router.add("api/forum/hidetopic.do", h::hide);
        router.add("api/forum/deleteMultipleTopic.do", h::deleteMultiple);
        router.add("api/moderator/vstopic.do", c -> h.visibility(c, false));
        router.add("api/forumadmin/vstopic.do", c -> h.visibility(c, true));
        router.add("api/moderator/top.do", h::top);
        router.add("api/moderator/topfloor.do", h::topFloor);
        router.add("api/moderator/essence.do", h::essence);
        router.add("api/moderator/examine.do", h::examine);
        router.add("api/moderator/transfer.do", h::transfer);
        router.add("api/moderator/mergeTopic.do", h::merge);
        router.add("api/forumadmin/choicenesstopic.do", h::choiceness);
        router.add("api/moderator/forbidden.do", h::forbid);
        router.add("api/moderator/unforbidden.do", h::unforbid);
        router.add("api/moderator/queryforbiddenlist.do", h::forbiddenList);
        router.add("api/forum/queryforbiddenloglist.do", h::forbiddenLog);
        router.add("api/moderator/queryreportlist.do", h::reportList);
        router.add("api/moderator/handlereport.do", h::handleReport);
        router.add("api/moderator/vice.do", h::vice);
        router.add("api/moderator/createsection.do", h::createSection);
        router.add("api/moderator/deletesection.do", h::deleteSection);
        router.add("api/moderator/closesection.do", h::closeSection);
        router.add("api/forumadmin/queryuserlist.do", h::bannedUsers);
        router.add("api/forumadmin/vsuser.do", h::ban);
        router.add("api/forum/queryforumloglist.do", h::topicLog);
        router.add("api/forum/querydeletetopiclist.do", h::deletedTopics);
        // The retroactive sign-in card (SIGN) stays PersonalHandlers', installed before.
        Router.Handler signQuery = router.handler("api/tool/query.do");
        Router.Handler signUse = router.handler("api/tool/use.do");
        router.add("api/tool/query.do", c -> sign(c) ? signQuery.handle(c) : h.toolQuery(c));
        router.add("api/tool/use.do", c -> sign(c) ? signUse.handle(c) : h.toolUse(c));
    }

    // ------------------------------------------------------------------ roles and the log

    /** An admin, or the moderator or deputy moderator of the section. */
    boolean manages(UserRecord u, int fid) {
        return ForumHandlers.isAdmin(u) || read.isModerator(u, fid);
    }

    UserRecord requireManager(Call c, int fid) throws ApiError {
        UserRecord u = c.requireUser();
        if (!manages(u, fid)) {
            throw new ApiError(NOT_ALLOWED, "您不是该版块的版主，无权操作");
        }
        return u;
    }

    UserRecord requireAdmin(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        if (!ForumHandlers.isAdmin(u)) {
            throw new ApiError(NOT_ALLOWED, "只有管理员可以操作");
        }
        return u;
    }

    /** A topic or reply by id (any state); else 9001. */
    TopicRow row(Integer id) throws ApiError {
        TopicRow t = id == null ? null : forum.topics.get(id);
        if (t == null) {
            throw new ApiError(ForumHandlers.TOPIC_GONE, "该帖子不存在");
        }
        return t;
    }

    /** Records the operation in the topic's log (ForumLog) and as its lastOp. */
    void log(TopicRow t, UserRecord op, String title, String remark) {
        ForumLogRow l = new ForumLogRow();
        l.id = forum.nextId();
        l.tid = t.id;
        l.opUid = op.id;
        l.title = title;
        l.remark = remark;
        forum.logs.add(l);
        TopicRow top = t.tid > 0 ? forum.topics.get(t.tid) : t;
        if (top != null) {
            top.lastOp = (ForumHandlers.isAdmin(op) ? "管理员" : "版主") + op.nickname + "于"
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(l.cdate) + title;
        }
    }

    static String reasonText(String reason, String remark) {
        String r = null;
        if (reason != null) {
            try {
                r = TopicReason.valueOf(reason).getDescription();
            } catch (IllegalArgumentException e) {
                r = reason;
            }
        }
        if (remark != null && !remark.trim().isEmpty()) {
            r = r == null || reason.equals("OTHER") ? remark.trim() : r + "，" + remark.trim();
        }
        return r;
    }

    /** Deletes the row (and with deleteStyle 0 every reply of its poster in the topic); the rows deleted. */
    List<TopicRow> delete(TopicRow t, TopicDeleteType type, String reason, Integer deleteStyle) {
        List<TopicRow> rows = new ArrayList<>();
        if (deleteStyle != null && deleteStyle == 0) {
            int topicId = t.tid > 0 ? t.tid : t.id;
            for (TopicRow r : forum.topics.values()) {
                if (r.uid == t.uid && (r.id == topicId || r.tid == topicId)) {
                    rows.add(r);
                }
            }
        } else {
            rows.add(t);
        }
        for (TopicRow r : rows) {
            if (r.deleteType == TopicDeleteType.NORMAL) {
                r.deleteType = type;
                r.deleteReason = reason;
                r.deleteDate = new Date();
            }
        }
        return rows;
    }

    // ------------------------------------------------------------------ topics

    /** forum/delete.do: remark (the reason), id, deleteStyle; the poster deletes his topic or reply, or a manager. */
    private Object ownDelete(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TopicRow t = row(c.integer("id"));
        boolean manager = manages(u, t.fid);
        if (t.uid != u.id && !manager) {
            throw new ApiError(NOT_ALLOWED, "只能删除自己的帖子");
        }
        delete(t, t.uid == u.id ? TopicDeleteType.SELF_DELETE : TopicDeleteType.MODER_DELETE,
                c.text("remark"), c.integer("deleteStyle"));
        if (manager && t.uid != u.id) {
            log(t, u, "删除", c.text("remark"));
        }
        return Reply.ok();
    }

    /** forum/hidetopic.do: tid; the poster hides (or shows again) his own topic: only he and the managers see it. */
    private Object hide(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TopicRow t = row(c.integer("tid"));
        if (t.uid != u.id && !manages(u, t.fid)) {
            throw new ApiError(NOT_ALLOWED, "只能隐藏自己的帖子");
        }
        t.hide = !t.hide;
        return Reply.ok();
    }

    /** forum/deleteMultipleTopic.do: ids (a JSON array), reason, remark; a manager deletes several replies. */
    private Object deleteMultiple(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<TopicRow> rows = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(c.required("ids")).getAsJsonArray()) {
                rows.add(row(e.getAsInt()));
            }
        } catch (IllegalStateException | com.google.gson.JsonParseException | NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "ids无效");
        }
        for (TopicRow t : rows) {
            if (!manages(u, t.fid)) {
                throw new ApiError(NOT_ALLOWED, "您不是该版块的版主，无权操作");
            }
        }
        String reason = reasonText(c.text("reason"), c.text("remark"));
        for (TopicRow t : rows) {
            delete(t, TopicDeleteType.MODER_DELETE, reason, null);
            log(t, u, "删除回复", reason);
        }
        return Reply.ok();
    }

    /**
     * moderator/vstopic.do (moderators) and forumadmin/vstopic.do (admins): tid, vs (0 delete, 1
     * restore), reason, remark, deleteStyle (0: every reply of the poster in the topic).
     */
    private Object visibility(Call c, boolean admin) throws ApiError {
        TopicRow t = row(c.integer("tid"));
        UserRecord u = admin ? requireAdmin(c) : requireManager(c, t.fid);
        Integer vs = c.integer("vs");
        String reason = reasonText(c.text("reason"), c.text("remark"));
        if (vs != null && vs == 1) {
            t.deleteType = TopicDeleteType.NORMAL;
            t.deleteReason = null;
            t.deleteDate = null;
            log(t, u, "恢复", null);
        } else {
            delete(t, TopicDeleteType.MODER_DELETE, reason, c.integer("deleteStyle"));
            log(t, u, "删除", reason);
        }
        return Reply.ok();
    }

    /** moderator/top.do: days (0 clears the top and a pending application), remark, id. */
    private Object top(Call c) throws ApiError {
        TopicRow t = row(c.integer("id"));
        UserRecord u = requireManager(c, t.fid);
        int days = c.integer("days") == null ? 0 : c.integer("days");
        if (days > 0) {
            t.topDate = new Date(System.currentTimeMillis() + days * 86400000L);
            t.preTop = false;
            UserRecord poster = store.userById(t.uid);
            if (poster != null) {
                post.award(poster, UserAction.TOPTOPIC, t.id);
            }
            log(t, u, "置顶" + days + "天", c.text("remark"));
        } else {
            boolean application = t.preTop && (t.topDate == null || t.topDate.before(new Date()));
            t.topDate = null;
            t.preTop = false;
            log(t, u, application ? "拒绝置顶申请" : "取消置顶", c.text("remark"));
        }
        return Reply.ok();
    }

    /** moderator/topfloor.do: days (0 clears), remark, id (a floor); the floor shows first in its topic. */
    private Object topFloor(Call c) throws ApiError {
        TopicRow t = row(c.integer("id"));
        UserRecord u = requireManager(c, t.fid);
        int days = c.integer("days") == null ? 0 : c.integer("days");
        t.topFloor = days > 0;
        log(t, u, days > 0 ? "置顶楼层" : "取消置顶楼层", c.text("remark"));
        return Reply.ok();
    }

    /** moderator/essence.do: vs (1 essence, 0 clears it and a pending application), remark, id. */
    private Object essence(Call c) throws ApiError {
        TopicRow t = row(c.integer("id"));
        UserRecord u = requireManager(c, t.fid);
        boolean on = c.integer("vs") != null && c.integer("vs") == 1;
        boolean application = t.preEssence && !t.essence;
        t.essence = on;
        t.essenceDate = on ? new Date() : null;
        t.preEssence = false;
        if (on) {
            UserRecord poster = store.userById(t.uid);
            if (poster != null) {
                post.award(poster, UserAction.ESSENCETOPIC, t.id);
            }
        }
        log(t, u, on ? "加精" : application ? "拒绝加精申请" : "取消加精", c.text("remark"));
        return Reply.ok();
    }

    /** moderator/examine.do: tid, state (1 passes; otherwise rejected with reason and remark). */
    private Object examine(Call c) throws ApiError {
        TopicRow t = row(c.integer("tid"));
        UserRecord u = requireManager(c, t.fid);
        if (t.tid != -1) {
            throw new ApiError(ApiError.BAD_REQUEST, "该帖不在审核中");
        }
        Integer state = c.integer("state");
        if (state != null && state == 1) {
            t.tid = 0;
            t.examineState = null;
            t.cdate = new Date();
            t.rdate = t.cdate;
            log(t, u, "审核通过", null);
        } else {
            t.examineState = 2;
            String reason = reasonText(c.text("reason"), c.text("remark"));
            delete(t, TopicDeleteType.MODER_DELETE, reason, null);
            log(t, u, "审核拒绝", reason);
        }
        return Reply.ok();
    }

    /** moderator/transfer.do: fid (the new section), id; by a manager of the topic's section. */
    private Object transfer(Call c) throws ApiError {
        TopicRow t = row(c.integer("id"));
        UserRecord u = requireManager(c, t.fid);
        SectionRow to = forum.sections.get(c.requiredInt("fid"));
        if (to == null || !to.vs) {
            throw new ApiError(ApiError.NOT_FOUND, "版块不存在");
        }
        SectionRow from = forum.sections.get(t.fid);
        for (TopicRow r : forum.topics.values()) {
            if (r.id == t.id || r.tid == t.id) {
                r.fid = to.id;
                r.cid = to.cid;
                r.sname = to.title;
            }
        }
        log(t, u, "从" + (from == null ? "" : from.title) + "转移到" + to.title, null);
        return Reply.ok();
    }

    /** moderator/mergeTopic.do: id, targetId; the topic's floors follow the target's, the topic is deleted. */
    private Object merge(Call c) throws ApiError {
        TopicRow t = row(c.integer("id"));
        TopicRow target = row(c.integer("targetId"));
        UserRecord u = requireManager(c, t.fid);
        if (!manages(u, target.fid) || t.tid > 0 || target.tid > 0 || t.id == target.id) {
            throw new ApiError(NOT_ALLOWED, "无法合并到该帖");
        }
        int floor = 1;
        for (TopicRow f : ForumStore.floorsOf(forum.topics.values(), target.id)) {
            floor = Math.max(floor, f.floor);
        }
        TopicRow first = forum.newTopic(forum.sections.get(target.fid), t.uid, null, t.content);
        first.tid = target.id;
        first.floor = ++floor;
        first.cdate = t.cdate;
        forum.topics.put(first.id, first);
        for (TopicRow f : ForumStore.floorsOf(forum.topics.values(), t.id)) {
            f.tid = target.id;
            f.floor = ++floor;
            f.fid = target.fid;
        }
        for (TopicRow r : forum.topics.values()) {
            if (r.tid == t.id) {
                r.tid = target.id;
            }
        }
        delete(t, TopicDeleteType.MODER_DELETE, "合并到《" + target.title + "》", null);
        log(target, u, "合并《" + t.title + "》", null);
        return Reply.ok();
    }

    /** forumadmin/choicenesstopic.do: tid, vs; an admin marks a topic as choice (精选). */
    private Object choiceness(Call c) throws ApiError {
        UserRecord u = requireAdmin(c);
        TopicRow t = row(c.integer("tid"));
        t.choiceness = c.integer("vs") != null && c.integer("vs") == 1;
        log(t, u, t.choiceness ? "设为精选" : "取消精选", null);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ mutes

    /** moderator/forbidden.do: uid, fid (0: the whole forum, admins only), reason, remark, days. */
    private Object forbid(Call c) throws ApiError {
        int fid = c.integer("fid") == null ? 0 : c.integer("fid");
        UserRecord op = fid == 0 ? requireAdmin(c) : requireManager(c, fid);
        UserRecord target = store.userById(c.requiredInt("uid"));
        int days = c.requiredInt("days");
        if (target == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        if (days <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "禁言天数应大于0");
        }
        if (ForumHandlers.isAdmin(target) || (fid != 0 && read.isModerator(target, fid) && !ForumHandlers.isAdmin(op))) {
            throw new ApiError(NOT_ALLOWED, "不能禁言该用户");
        }
        ForbiddenRow f = new ForbiddenRow();
        f.id = forum.nextId();
        f.uid = target.id;
        f.fid = fid;
        f.reason = c.text("reason") == null ? null : ForumPostHandlers.enumValue(TopicReason.class, c.text("reason"));
        f.remark = c.text("remark");
        f.days = days;
        f.vdate = new Date(System.currentTimeMillis() + days * 86400000L);
        f.opUid = op.id;
        forum.forbiddens.add(f);
        target.forbiddenTime = f.vdate;
        return Reply.ok();
    }

    /** moderator/unforbidden.do: uid, fid; lifts the user's live mutes there (fid 0: everywhere, admins). */
    private Object unforbid(Call c) throws ApiError {
        int fid = c.integer("fid") == null ? 0 : c.integer("fid");
        if (fid == 0) {
            requireAdmin(c);
        } else {
            requireManager(c, fid);
        }
        int uid = c.requiredInt("uid");
        liftMutes(uid, fid);
        return Reply.ok();
    }

    void liftMutes(int uid, int fid) {
        Date now = new Date();
        for (ForbiddenRow f : forum.forbiddens) {
            if (f.uid == uid && (fid == 0 || f.fid == fid) && f.vdate.after(now)) {
                f.vdate = now;
            }
        }
    }

    /** moderator/queryforbiddenlist.do: fid (none: every section, admins), criteria, order; the live mutes (SectionForbidden). */
    private Object forbiddenList(Call c) throws ApiError {
        Integer fid = c.integer("fid");
        UserRecord u = fid == null || fid == 0 ? requireAdmin(c) : requireManager(c, fid);
        Date now = new Date();
        List<ForbiddenRow> rows = new ArrayList<>();
        for (ForbiddenRow f : forum.forbiddens) {
            if (f.vdate.after(now) && (fid == null || fid == 0 || f.fid == fid)) {
                rows.add(f);
            }
        }
        rows = Criteria.select(rows, c.text("criteria"), c.text("order"), read.tables());
        List<JsonObject> out = new ArrayList<>();
        for (ForbiddenRow f : rows) {
            out.add(read.forbiddenJson(f));
        }
        return Reply.page(out, c.integer("page"));
    }

    /** forum/queryforbiddenloglist.do: uid (default: the user), criteria, order; mute records (SectionForbiddenLog). */
    private Object forbiddenLog(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Integer uid = c.integer("uid");
        int who = uid == null || uid == 0 ? u.id : uid;
        List<ForbiddenRow> rows = new ArrayList<>();
        for (int i = forum.forbiddens.size() - 1; i >= 0; i--) {
            if (forum.forbiddens.get(i).uid == who) {
                rows.add(forum.forbiddens.get(i));
            }
        }
        rows = Criteria.select(rows, c.text("criteria"), c.text("order"), read.tables());
        List<JsonObject> out = new ArrayList<>();
        for (ForbiddenRow f : rows) {
            UserRecord op = store.userById(f.opUid);
            SectionRow s = forum.sections.get(f.fid);
            JsonObject o = new JsonObject();
            o.addProperty("id", f.id);
            o.addProperty("uid", f.uid);
            o.addProperty("fid", f.fid);
            o.addProperty("ut", op == null ? null : ForumHandlers.isAdmin(op) ? op.ut.name() : UserType.MODERATOR.name());
            o.addProperty("title", s == null ? "全站" : s.title);
            o.addProperty("days", f.days);
            o.addProperty("reason", f.reason == null ? null : f.reason.name());
            o.addProperty("remark", f.remark);
            o.addProperty("cdate", f.cdate.getTime());
            o.addProperty("opName", op == null ? null : op.nickname);
            out.add(o);
        }
        return Reply.page(out, c.integer("page"));
    }

    // ------------------------------------------------------------------ reports

    /**
     * moderator/queryreportlist.do: fid (none: every section, admins), criteria (on the reported
     * topics), oped (true: those handled); one TopicReport a reported topic or reply.
     */
    private Object reportList(Call c) throws ApiError {
        Integer fid = c.integer("fid");
        UserRecord u = fid == null || fid == 0 ? requireAdmin(c) : requireManager(c, fid);
        boolean handled = c.flag("oped");
        Map<Integer, List<ReportRow>> byTopic = new LinkedHashMap<>();
        for (int i = forum.reports.size() - 1; i >= 0; i--) {
            ReportRow r = forum.reports.get(i);
            if (r.handled == handled && (fid == null || fid == 0 || r.fid == fid) && forum.topics.containsKey(r.tid)) {
                byTopic.computeIfAbsent(r.tid, k -> new ArrayList<>()).add(r);
            }
        }
        List<TopicRow> topics = new ArrayList<>();
        for (Integer tid : byTopic.keySet()) {
            topics.add(forum.topics.get(tid));
        }
        topics = Criteria.select(topics, c.text("criteria"), null, read.tables());
        List<JsonObject> out = new ArrayList<>();
        for (TopicRow t : topics) {
            List<ReportRow> rs = byTopic.get(t.id);
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("fid", t.fid);
            o.add("topic", read.topicJson(t, u, forum.topics.values()));
            TopicRow top = t.tid > 0 ? forum.topics.get(t.tid) : t;
            o.addProperty("title", top == null ? null : top.title);
            o.addProperty("reportCount", rs.size());
            o.addProperty("cdate", rs.get(0).cdate.getTime());
            if (rs.get(0).opdate != null) {
                o.addProperty("opdate", rs.get(0).opdate.getTime());
            }
            out.add(o);
        }
        return Reply.page(out, c.integer("page"));
    }

    /** moderator/handlereport.do: fid, id (the reported topic or reply), remark; its reports are handled. */
    private Object handleReport(Call c) throws ApiError {
        TopicRow t = row(c.integer("id"));
        UserRecord u = requireManager(c, t.fid);
        Date now = new Date();
        for (ReportRow r : forum.reports) {
            if (r.tid == t.id && !r.handled) {
                r.handled = true;
                r.opdate = now;
                r.remark = c.text("remark");
            }
        }
        log(t, u, "处理举报", c.text("remark"));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ sections

    /**
     * moderator/vice.do: fid, uid; the section's moderator (or an admin) appoints the deputy (uid
     * 0 or none: removes him); the deputy himself, without uid, leaves.
     */
    private Object vice(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        SectionRow s = section(c.requiredInt("fid"));
        int uid = c.integer("uid") == null ? 0 : c.integer("uid");
        if (uid == 0 && s.mateModeratorId == u.id) {
            s.mateModeratorId = 0;
            return Reply.ok();
        }
        if (!ForumHandlers.isAdmin(u) && s.moderatorId != u.id) {
            throw new ApiError(NOT_ALLOWED, "只有版主可以设置副版主");
        }
        if (uid != 0 && (store.userById(uid) == null || uid == s.moderatorId)) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能设置该用户为副版主");
        }
        s.mateModeratorId = uid;
        return Reply.ok();
    }

    SectionRow section(int id) throws ApiError {
        SectionRow s = forum.sections.get(id);
        if (s == null || !s.vs) {
            throw new ApiError(ApiError.NOT_FOUND, "版块不存在");
        }
        return s;
    }

    /** moderator/createsection.do: name (≤16), description (≤500); a custom (open) section the user moderates. */
    private Object createSection(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        String name = c.required("name");
        String description = c.text("description");
        if (name.length() > 16 || (description != null && description.length() > 500)) {
            throw new ApiError(ApiError.BAD_REQUEST, "版块名称不超过16个字，简介不超过500个字");
        }
        if (u.level < MIN_LEVEL_TO_CREATE && !ForumHandlers.isAdmin(u)) {
            throw new ApiError(9401, "等级达到" + MIN_LEVEL_TO_CREATE + "级才可以申请开版");
        }
        int mine = 0;
        for (SectionRow s : forum.sections.values()) {
            if (s.vs && s.moderatorId == u.id) {
                mine++;
            }
            if (s.vs && s.title.equals(name)) {
                throw new ApiError(ApiError.BAD_REQUEST, "版块名称已存在");
            }
        }
        if (mine >= MAX_SECTIONS) {
            throw new ApiError(9402, "每人最多担任" + MAX_SECTIONS + "个版块的版主");
        }
        SectionRow s = forum.addSection(null, name, description);
        s.custom = true;
        s.moderatorId = u.id;
        return Reply.data(read.sectionJson(s, u));
    }

    /** moderator/deletesection.do: id; the moderator (or an admin) deletes his section. */
    private Object deleteSection(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        SectionRow s = section(c.requiredInt("id"));
        if (!ForumHandlers.isAdmin(u) && s.moderatorId != u.id) {
            throw new ApiError(NOT_ALLOWED, "只有版主可以删除版块");
        }
        s.vs = false;
        return Reply.ok();
    }

    /** moderator/closesection.do: vs (0 closes to new topics, 1 opens), id; by the moderator or an admin. */
    private Object closeSection(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        SectionRow s = section(c.requiredInt("id"));
        if (!ForumHandlers.isAdmin(u) && s.moderatorId != u.id) {
            throw new ApiError(NOT_ALLOWED, "只有版主可以关闭版块");
        }
        s.postForbidden = c.integer("vs") == null || c.integer("vs") == 0;
        return Reply.ok();
    }

    // ------------------------------------------------------------------ the admin's bans

    /** forumadmin/queryuserlist.do: criteria, order; the banned users (vs false), with who banned them (vs_op_name). */
    private Object bannedUsers(Call c) throws ApiError {
        requireAdmin(c);
        List<UserRecord> rows = new ArrayList<>();
        for (UserRecord r : store.users()) {
            if (!r.vs) {
                rows.add(r);
            }
        }
        rows = Criteria.select(rows, c.text("criteria"), c.text("order"), read.tables());
        List<JsonObject> out = new ArrayList<>();
        for (UserRecord r : rows) {
            JsonObject o = Reply.user(r, false);
            UserRecord op = store.userById(forum.bannedBy.getOrDefault(r.id, 0));
            o.addProperty("vs_op_name", op == null ? null : op.nickname);
            out.add(o);
        }
        return Reply.page(out, c.integer("page"));
    }

    /** forumadmin/vsuser.do: id, vs (0 bans, 1 lifts), remark (the reason); an admin's, never on an admin. */
    private Object ban(Call c) throws ApiError {
        UserRecord admin = requireAdmin(c);
        UserRecord u = store.userById(c.requiredInt("id"));
        if (u == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        if (ForumHandlers.isAdmin(u)) {
            throw new ApiError(NOT_ALLOWED, "不能封禁管理员");
        }
        boolean valid = c.integer("vs") != null && c.integer("vs") == 1;
        u.vs = valid;
        u.vsReason = valid ? null : c.text("remark");
        if (valid) {
            forum.bannedBy.remove(u.id);
        } else {
            forum.bannedBy.put(u.id, admin.id);
            if (u.lastToken != null) {
                store.revokeToken(u.lastToken);
            }
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ logs

    /** forum/queryforumloglist.do: tid, criteria, order; the topic's log (ForumLog), newest first. */
    private Object topicLog(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        int tid = c.requiredInt("tid");
        List<ForumLogRow> rows = new ArrayList<>();
        for (int i = forum.logs.size() - 1; i >= 0; i--) {
            ForumLogRow l = forum.logs.get(i);
            TopicRow t = forum.topics.get(l.tid);
            if (t != null && (t.id == tid || t.tid == tid)) {
                rows.add(l);
            }
        }
        rows = Criteria.select(rows, c.text("criteria"), c.text("order"), read.tables());
        List<JsonObject> out = new ArrayList<>();
        for (ForumLogRow l : rows) {
            out.add(logJson(l, u));
        }
        return Reply.page(out, c.integer("page"));
    }

    JsonObject logJson(ForumLogRow l, UserRecord viewer) {
        JsonObject o = new JsonObject();
        o.add("topic", read.topicJson(forum.topics.get(l.tid), viewer, forum.topics.values()));
        o.add("op", read.userJson(l.opUid));
        o.addProperty("title", l.title);
        o.addProperty("remark", l.remark);
        o.addProperty("cdate", l.cdate.getTime());
        return o;
    }

    /**
     * forum/querydeletetopiclist.do: plateId (none: every section, admins), topicTitle (a part of
     * the title), criteria, order; the section's deleted topics as ForumLog (the deletion).
     */
    private Object deletedTopics(Call c) throws ApiError {
        Integer fid = c.integer("plateId");
        UserRecord u = fid == null || fid == 0 ? requireAdmin(c) : requireManager(c, fid);
        String title = c.text("topicTitle");
        List<TopicRow> rows = new ArrayList<>();
        for (TopicRow t : forum.topics.values()) {
            if (t.tid <= 0 && t.deleteType != TopicDeleteType.NORMAL && (fid == null || fid == 0 || t.fid == fid)
                    && (title == null || (t.title != null && t.title.contains(title)))) {
                rows.add(t);
            }
        }
        rows = Criteria.select(rows, c.text("criteria"),
                c.text("order") == null ? "{\"field\":\"deleteDate\",\"direction\":1}" : c.text("order"), read.tables());
        List<JsonObject> out = new ArrayList<>();
        for (TopicRow t : rows) {
            ForumLogRow deletion = null;
            for (ForumLogRow l : forum.logs) {
                if (l.tid == t.id && l.title.startsWith("删除")) {
                    deletion = l;
                }
            }
            JsonObject o = new JsonObject();
            o.add("topic", read.topicJson(t, u, forum.topics.values()));
            o.add("op", deletion == null ? read.userJson(t.uid) : read.userJson(deletion.opUid));
            o.addProperty("title", t.title);
            o.addProperty("remark", t.deleteReason);
            o.addProperty("cdate", t.deleteDate == null ? t.cdate.getTime() : t.deleteDate.getTime());
            out.add(o);
        }
        return Reply.page(out, c.integer("page"));
    }

    // ------------------------------------------------------------------ tools

    /** This month's uses of the tool by the user. */
    int usesThisMonth(UserRecord u, Tool tool) {
        Calendar c = Calendar.getInstance();
        c.setTime(ForumHandlers.midnight());
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date month = c.getTime();
        int n = 0;
        for (ToolUseRow r : forum.toolUses) {
            if (r.uid == u.id && r.tool == tool && !r.cdate.before(month)) {
                n++;
            }
        }
        return n;
    }

    private static boolean sign(Call c) {
        return Tool.SIGN.name().equals(c.text("tool"));
    }

    /** tool/query.do: tool; its cost (pionts), monthly limit (maxUse), level (limitLevel) and this month's uses. */
    private Object toolQuery(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Tool tool = ForumPostHandlers.enumValue(Tool.class, c.required("tool"));
        JsonObject o = Reply.ok();
        o.addProperty("currentUse", usesThisMonth(u, tool));
        o.addProperty("maxUse", tool.getMax());
        o.addProperty("limitLevel", tool.getLevel());
        o.addProperty("pionts", tool.getScore());
        return o;
    }

    /**
     * tool/use.do: tool, tid, fid, uid; within the tool's level, points and monthly limit. ESSENCE
     * and TOP apply for the essence or top of one's own topic tid (a moderator decides); UNFORBIDDEN
     * lifts one's mute in section fid.
     */
    private Object toolUse(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Tool tool = ForumPostHandlers.enumValue(Tool.class, c.required("tool"));
        if (u.level < tool.getLevel()) {
            throw new ApiError(9405, "等级达到" + tool.getLevel() + "级才可以使用" + tool.getDescription());
        }
        if (u.points < tool.getScore()) {
            throw new ApiError(9216, "积分不足");
        }
        if (usesThisMonth(u, tool) >= tool.getMax()) {
            throw new ApiError(9404, "本月兑换次数已用完");
        }
        TopicRow t = null;
        switch (tool) {
            case ESSENCE:
            case TOP:
                t = row(c.integer("tid"));
                if (t.uid != u.id || t.tid != 0 || t.deleteType != TopicDeleteType.NORMAL) {
                    throw new ApiError(NOT_ALLOWED, "只能为自己的帖子申请");
                }
                if (tool == Tool.ESSENCE) {
                    if (t.essence || t.preEssence) {
                        throw new ApiError(ApiError.BAD_REQUEST, "该帖已加精或已申请加精");
                    }
                    t.preEssence = true;
                    t.applyEssenceDate = new Date();
                } else {
                    if (t.preTop || (t.topDate != null && t.topDate.after(new Date()))) {
                        throw new ApiError(ApiError.BAD_REQUEST, "该帖已置顶或已申请置顶");
                    }
                    t.preTop = true;
                    t.applyTopDate = new Date();
                }
                break;
            case UNFORBIDDEN:
                int fid = c.integer("fid") == null ? 0 : c.integer("fid");
                if (forum.forbidden(u.id, fid) == null) {
                    throw new ApiError(ApiError.BAD_REQUEST, "您在该版块没有被禁言");
                }
                liftMutes(u.id, fid);
                break;
            default:
                break;
        }
        ToolUseRow r = new ToolUseRow();
        r.uid = u.id;
        r.tool = tool;
        r.tid = t == null ? 0 : t.id;
        forum.toolUses.add(r);
        post.award(u, UserAction.TOOL, r.tid, UserAction.TOOL.getExp(), -tool.getScore());
        return Reply.data(new JsonObject());
    }
}
