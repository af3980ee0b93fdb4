// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.TopicDeleteType;
import com.elvator.enumrate.UserAction;
import com.elvator.forum.entity.TopicReason;
import com.elvator.forum.entity.TopicType;
import com.evlelix.stubs.server.ForumStore.ActionRow;
import com.evlelix.stubs.server.ForumStore.AwardRow;
import com.evlelix.stubs.server.ForumStore.ForbiddenRow;
import com.evlelix.stubs.server.ForumStore.ReportRow;
import com.evlelix.stubs.server.ForumStore.RewardRow;
import com.evlelix.stubs.server.ForumStore.SectionRow;
import com.evlelix.stubs.server.ForumStore.TopicRow;
import com.evlelix.stubs.server.ForumStore.VoteOptionRow;
import com.evlelix.stubs.server.ForumStore.ZanRow;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The forum's writing side: posting (text, vote and voice topics) and editing, replies to
 * a topic and inside a floor, likes, favourites, follows, votes, rewards and reports, and the
 * user's lists of them. Paths and fields are those of the app's Retrofit interfaces
 * (api.TopicExamineApi, ReplyTopicApi, TopicZanApi, UnzanApi, FavourApi, UnfavourApi,
 * TopicRewardApi, TopicReportApi, RewardListApi, RewardedListApi, ReportListApi, TopicZanListApi,
 * ActionedTopicListApi, ReadAllApi, VoteApi, TopicAttentionApi, SystemActionApi).
 * <p>
 * Codes the app knows: 9001 topic gone, 9200 reply length, 9203 already reported, 9204 already
 * rewarded, 9214 no right to reply, 9240 already voted, 9242 vote ended, 9247 replies closed,
 * 77777 sensitive words (the answer's UserLog names them; tid 1: severe, may not be posted).
 * Chosen here: 9210 title length, 9211 content length, 9212 a vote or voice topic without its
 * options or file, 9213 muted, 9215 section closed to posting, 9216 not enough points, 9217 own
 * topic, 9218 not allowed to edit, 9250 new topics wait for examination now.
 * Sign-up for an activity: 9239 not started (the app knows it); chosen here 9243 already signed
 * up, 9244 ended.
 */
final class ForumPostHandlers {
    static final int SENSITIVE = 77777;

    private final Store store;
    private final ForumStore forum;
    private final ForumHandlers read;
    private final Router router;

    private ForumPostHandlers(Store store, ForumHandlers read, Router router) {
        this.store = store;
        this.forum = ForumStore.of(store);
        this.read = read;
        this.router = router;
    }

    static ForumPostHandlers install(Router router, Store store, ForumHandlers read) {
        ForumPostHandlers h = new ForumPostHandlers(store, read, router);
        router.add("api/forum/checkexamineTime.do", h::checkExamineTime);
        router.add("api/forum/checkexamine.do", h::checkExamine);
        router.add("api/forum/newtopic.do", h::newTopic);
        router.add("api/forum/replytopic.do", h::replyTopic);
        router.add("api/forum/zan.do", c -> h.zan(c, true));
        router.add("api/forum/unzan.do", c -> h.zan(c, false));
        router.add("api/forum/favour.do", c -> h.favour(c, true));
        router.add("api/forum/unfavour.do", c -> h.favour(c, false));
        router.add("api/forum/attentiontopic.do", h::attention);
        router.add("api/forum/vote.do", h::vote);
        router.add("api/forum/applytopicactivity.do", h::applyActivity);
        router.add("api/forum/reward.do", h::reward);
        router.add("api/forum/report.do", h::report);
        router.add("api/forum/queryrewardlist.do", c -> h.rewardLog(c, true));
        router.add("api/forum/queryrewardedlist.do", c -> h.rewardLog(c, false));
        router.add("api/forum/queryreportlist.do", h::reportLog);
        router.add("api/forum/querytopiczanlist.do", h::zanList);
        router.add("api/forum/queryactionedtopiclist.do", h::actionedTopics);
        router.add("api/forum/readall.do", h::readAll);
        router.add("api/update/querysystemaction.do", h::systemAction);
        return h;
    }

    // ------------------------------------------------------------------ points

    /**
     * Gives (or takes) the points and experience of the action, within its daily and overall
     * limits (UserAction's dayLimit and allLimit, 0: none); null when a limit is reached.
     */
    AwardRow award(UserRecord u, UserAction action, int tid) {
        Date midnight = ForumHandlers.midnight();
        int today = 0;
        int all = 0;
        for (AwardRow a : forum.awards) {
            if (a.uid == u.id && a.action == action) {
                all++;
                if (a.cdate.after(midnight)) {
                    today++;
                }
            }
        }
        if ((action.getDayLimit() > 0 && today >= action.getDayLimit())
                || (action.getAllLimit() > 0 && all >= action.getAllLimit())) {
            return null;
        }
        return award(u, action, tid, action.getExp(), action.getPoints());
    }

    AwardRow award(UserRecord u, UserAction action, int tid, int exp, int points) {
        AwardRow a = new AwardRow();
        a.uid = u.id;
        a.action = action;
        a.tid = tid;
        a.exp = exp;
        a.points = points;
        forum.awards.add(a);
        // The user's points log (PersonalStore) keeps it too, and moves the points, experience and level.
        store.personal().award(u, action, false, exp, points);
        return a;
    }

    /** The UserLog the posting calls answer: the action, its points and the topic or reply made. */
    JsonObject userLog(UserAction action, AwardRow award, TopicRow row, UserRecord viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("action", action.name());
        o.addProperty("tid", row.id);
        o.addProperty("exp", award == null ? 0 : award.exp);
        o.addProperty("points", award == null ? 0 : award.points);
        o.addProperty("cdate", System.currentTimeMillis());
        o.add("replyTopic", read.topicJson(row, viewer, forum.topics.values()));
        return o;
    }

    /** The worst level (1 severe, 2 doubtful) of the sensitive words in the texts, and the words. */
    private Object[] sensitive(String... texts) {
        int level = 0;
        StringBuilder words = new StringBuilder();
        for (Map.Entry<String, Integer> w : forum.sensitiveWords.entrySet()) {
            for (String t : texts) {
                if (t != null && t.contains(w.getKey())) {
                    level = level == 0 ? w.getValue() : Math.min(level, w.getValue());
                    words.append(words.length() > 0 ? "，" : "").append(w.getKey());
                    break;
                }
            }
        }
        return new Object[]{level, words.toString()};
    }

    /** 77777 with the words, unless review confirms doubtful (not severe) ones; returns the level found. */
    private int checkSensitive(boolean review, String... texts) throws ApiError {
        Object[] found = sensitive(texts);
        int level = (Integer) found[0];
        if (level == 1 || (level > 1 && !review)) {
            JsonObject log = new JsonObject();
            log.addProperty("tid", level);
            log.addProperty("data", (String) found[1]);
            throw new SensitiveError(log);
        }
        return level;
    }

    /** A 77777 answer that carries the UserLog naming the words (DataResponse.object). */
    static final class SensitiveError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient JsonObject log;

        SensitiveError(JsonObject log) {
            super("内容含有敏感词");
            this.log = log;
        }
    }

    /** Runs a handler, answering a SensitiveError as {code 77777, result, object: UserLog}. */
    private static Object sensitiveAware(Call c, Router.Handler h) throws ApiError {
        try {
            return h.handle(c);
        } catch (SensitiveError e) {
            JsonObject o = Reply.fail(SENSITIVE, e.getMessage());
            o.add("object", e.log);
            return o;
        }
    }

    // ------------------------------------------------------------------ posting

    /** checkexamineTime.do: 9250 while new topics wait for examination (the app tells the user and goes on). */
    private Object checkExamineTime(Call c) throws ApiError {
        c.requireUser();
        if (forum.examineNewTopics) {
            throw new ApiError(9250, "当前时段发布的帖子需经版主审核后才会显示");
        }
        return Reply.ok();
    }

    /** checkexamine.do: tid; the sensitive words that sent the topic to examination (UserLog tid = level, data = words). */
    private Object checkExamine(Call c) throws ApiError {
        c.requireUser();
        TopicRow t = forum.topics.get(c.requiredInt("tid"));
        if (t == null) {
            throw new ApiError(ForumHandlers.TOPIC_GONE, "该帖子不存在或已被删除");
        }
        Object[] found = sensitive(t.title, t.content);
        if ((Integer) found[0] == 0) {
            return Reply.ok();
        }
        JsonObject log = new JsonObject();
        log.addProperty("tid", (Integer) found[0]);
        log.addProperty("data", (String) found[1]);
        return Reply.data(log);
    }

    /**
     * newtopic.do (multipart): token, fid, topic (the Topic as JSON), type (TopicType), review
     * (post despite doubtful words: the topic then waits for examination), file (a voice topic's
     * recording). A topic JSON with an id edits that topic or reply (its poster within a day, or an
     * admin).
     */
    private Object newTopic(Call c) throws ApiError {
        return sensitiveAware(c, this::postOrEdit);
    }

    private Object postOrEdit(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        JsonObject topic = parse(c.required("topic"));
        int id = integer(topic, "id");
        if (id > 0) {
            return edit(c, u, id, topic);
        }
        SectionRow s = forum.sections.get(c.requiredInt("fid"));
        if (s == null || !s.vs) {
            throw new ApiError(ApiError.NOT_FOUND, "版块不存在");
        }
        boolean manager = ForumHandlers.isAdmin(u) || read.isModerator(u, s.id);
        if (s.postForbidden && !manager) {
            throw new ApiError(9215, "该版块禁止发布新帖");
        }
        checkMute(u, s.id);
        TopicType type = c.text("type") == null ? TopicType.CHARACTER : enumValue(TopicType.class, c.text("type"));
        String title = text(topic, "title");
        String content = text(topic, "content");
        if (title == null || title.length() > 60) {
            throw new ApiError(9210, "帖子标题应该是1-60个字符");
        }
        if (type != TopicType.VOICE && (content == null || content.length() > 30000)) {
            throw new ApiError(9211, "帖子内容应该是1-30000个字符");
        }
        List<VoteOptionRow> options = null;
        if (type == TopicType.VOTE) {
            options = voteOptions(topic);
            if (options.size() < 2) {
                throw new ApiError(9212, "投票帖至少需要两个选项");
            }
        }
        Call.Part file = c.file("file");
        if (type == TopicType.VOICE && file == null) {
            throw new ApiError(9212, "语音帖缺少录音文件");
        }
        int level = checkSensitive(c.flag("review"), title, content);
        UserAction deduct = type == TopicType.VOTE ? UserAction.TOPICVOTEDEDUCT
                : type == TopicType.VOICE ? UserAction.TOPICVOICEDEDUCT : null;
        if (deduct != null && !ForumHandlers.isAdmin(u) && u.points + deduct.getPoints() < 0) {
            throw new ApiError(9216, "积分不足，" + deduct.getDescription() + Math.abs(deduct.getPoints()) + "积分");
        }

        TopicRow t = forum.newTopic(s, u.id, title, content);
        t.topicType = type;
        t.memberOnly = bool(topic, "memberOnly");
        t.play = bool(topic, "play");
        t.reply = bool(topic, "reply");
        t.lookByAdmin = bool(topic, "lookByAdmin");
        t.notReply = bool(topic, "notReply");
        t.vedate = date(topic, "vedate");
        t.stockpilePeriod = date(topic, "stockpilePeriod");
        t.Speech = topic.has("speech") ? topic.get("speech").getAsLong() : 0;
        t.voteOptions = options;
        if (file != null) {
            t.stockpileLocation = saveFile(c, t.id, file);
        }
        if (level > 1 || (forum.examineNewTopics && !manager)) {
            t.tid = -1;
            t.examineState = level > 1 ? 3 : 0;
        }
        forum.topics.put(t.id, t);
        if (deduct != null && !ForumHandlers.isAdmin(u)) {
            award(u, deduct, t.id, deduct.getExp(), deduct.getPoints());
        }
        AwardRow a = award(u, type == TopicType.VOTE ? UserAction.TOPICVOTE
                : type == TopicType.VOICE ? UserAction.TOPICVOICE : UserAction.POSTTOPIC, t.id);
        u.postTopicCount++;
        return Reply.data(userLog(UserAction.POSTTOPIC, a, t, u));
    }

    /** Edits a topic's or reply's texts and settings (the poster within a day of posting, or an admin). */
    private Object edit(Call c, UserRecord u, int id, JsonObject topic) throws ApiError {
        TopicRow t = forum.topics.get(id);
        if (t == null || t.deleteType != TopicDeleteType.NORMAL) {
            throw new ApiError(ForumHandlers.TOPIC_GONE, "该帖子不存在或已被删除");
        }
        boolean withinADay = System.currentTimeMillis() - t.cdate.getTime() < 86400000L;
        if (!ForumHandlers.isAdmin(u) && !(t.uid == u.id && withinADay)) {
            throw new ApiError(9218, "您无权编辑该帖");
        }
        String title = t.tid <= 0 ? text(topic, "title") : null;
        String content = text(topic, "content");
        if (t.tid <= 0 && (title == null || title.length() > 60)) {
            throw new ApiError(9210, "帖子标题应该是1-60个字符");
        }
        if (t.topicType != TopicType.VOICE && (content == null || content.length() > 30000)) {
            throw new ApiError(9211, "帖子内容应该是1-30000个字符");
        }
        int level = checkSensitive(c.flag("review"), title, content);
        if (t.tid <= 0) {
            t.title = title;
            t.memberOnly = bool(topic, "memberOnly");
            t.lookByAdmin = bool(topic, "lookByAdmin");
            t.notReply = bool(topic, "notReply");
            t.play = bool(topic, "play");
            t.reply = bool(topic, "reply");
            if (level > 1 && t.tid == 0) {
                t.tid = -1;
                t.examineState = 3;
            }
        }
        t.content = content;
        t.lastOp = u.nickname + "编辑于" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        return Reply.data(userLog(UserAction.POSTTOPIC, null, t, u));
    }

    /** Keeps an uploaded file and serves it at files/forum/ID.ext under the server's address; its URL. */
    private String saveFile(Call c, int id, Call.Part file) {
        String name = file.filename == null ? "" : file.filename;
        int dot = name.lastIndexOf('.');
        String path = "files/forum/" + id + (dot >= 0 ? name.substring(dot) : "");
        byte[] bytes = file.bytes;
        forum.files.put(path, bytes);
        String type = file.contentType == null ? "application/octet-stream" : file.contentType;
        router.add(path, call -> new MockResponse().setHeader("Content-Type", type)
                .setBody(new Buffer().write(bytes)));
        okhttp3.HttpUrl url = c.request().getRequestUrl();
        return url.scheme() + "://" + url.host() + ":" + url.port() + "/" + path;
    }

    private void checkMute(UserRecord u, int fid) throws ApiError {
        ForbiddenRow f = forum.forbidden(u.id, fid);
        if (f != null) {
            throw new ApiError(9213, "您已被禁言，解禁时间为"
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(f.vdate));
        }
    }

    /**
     * replytopic.do: tid (the topic, or a floor to reply inside), topic (JSON: content, reply, play),
     * rid (a floor to reply inside, or a reply inside one: then to its floor, answering its poster),
     * review.
     */
    private Object replyTopic(Call c) throws ApiError {
        return sensitiveAware(c, this::reply);
    }

    private Object reply(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Integer tid = c.integer("tid");
        Integer rid = c.integer("rid");
        TopicRow floor = tid == null ? null : forum.topics.get(tid);
        if (floor != null && floor.tid > 0) {
            // A floor's id as tid (the floor's own screen sends it): a reply inside it, or with a
            // rid an answer to a reply inside it.
            if (rid == null || rid <= 0) {
                rid = floor.id;
            }
            tid = floor.tid;
        }
        TopicRow t = read.readableTopic(forum.topics, tid, u);
        if (t.notReply) {
            throw new ApiError(9247, "该帖设置了不允许任何人回复");
        }
        if (forum.forbidden(u.id, t.fid) != null) {
            throw new ApiError(9214, "您已被禁言，无权回复该帖");
        }
        JsonObject topic = parse(c.required("topic"));
        String content = text(topic, "content");
        if (content == null || content.length() > 30000) {
            throw new ApiError(9200, "评论内容应该是1-30000个字符");
        }
        TopicRow into = null;
        int target = 0;
        if (rid != null && rid > 0) {
            TopicRow r = forum.topics.get(rid);
            if (r == null || r.tid != t.id || r.deleteType != TopicDeleteType.NORMAL) {
                throw new ApiError(ForumHandlers.TOPIC_GONE, "该回复不存在或已被删除");
            }
            into = r.rid == 0 ? r : forum.topics.get(r.rid);
            target = r.uid;
        }
        checkSensitive(c.flag("review"), content);
        TopicRow r = forum.reply(t, u.id, content, into);
        r.reply = bool(topic, "reply");
        r.play = bool(topic, "play");
        if (target != 0) {
            r.targetUid = target;
        }
        notifyReply(t.uid, u, t, r);
        if (target != 0 && target != t.uid) {
            notifyReply(target, u, t, r);
        }
        AwardRow a = award(u, UserAction.REPLYTOPIC, r.id);
        return Reply.data(userLog(UserAction.REPLYTOPIC, a, r, u));
    }

    /** The reply reaches the user's interaction messages (PersonalStore), which keep the unread counts. */
    private void notifyReply(int uid, UserRecord from, TopicRow topic, TopicRow reply) {
        UserRecord to = store.userById(uid);
        if (to != null && to.id != from.id) {
            store.personal().addInteraction(to, from, "REPLY", topic.id, topic.title, reply.id,
                    reply.rid == 0 ? reply.floor : reply.rfloor, reply.content, 0);
        }
    }

    // ------------------------------------------------------------------ reactions

    /** A topic or reply of a topic the user may read, by its id; else 9001. */
    TopicRow readableRow(Integer id, UserRecord u) throws ApiError {
        TopicRow t = id == null ? null : forum.topics.get(id);
        if (t == null || t.deleteType != TopicDeleteType.NORMAL) {
            throw new ApiError(ForumHandlers.TOPIC_GONE, "该帖子不存在或已被删除");
        }
        read.readableTopic(forum.topics, t.tid > 0 ? t.tid : t.id, u);
        return t;
    }

    /** zan.do / unzan.do: id (topic or reply); the row with its new count. */
    private Object zan(Call c, boolean on) throws ApiError {
        UserRecord u = c.requireUser();
        TopicRow t = readableRow(c.integer("id"), u);
        ZanRow z = forum.zan(u.id, t.id);
        if (on && z == null) {
            z = new ZanRow();
            z.id = forum.nextId();
            z.uid = u.id;
            z.tid = t.id;
            z.tuid = t.uid;
            z.read = t.uid == u.id;
            forum.zans.add(z);
            t.zan++;
            UserRecord poster = store.userById(t.uid);
            if (poster != null && poster.id != u.id) {
                TopicRow top = t.tid > 0 ? forum.topics.get(t.tid) : t;
                store.personal().addInteraction(poster, u, "LIKE", top.id, top.title, t.id, t.floor, null, 0);
            }
        } else if (!on && z != null) {
            forum.zans.remove(z);
            t.zan = Math.max(0, t.zan - 1);
        }
        return Reply.data(read.topicJson(t, u, forum.topics.values()));
    }

    /** favour.do / unfavour.do: id; the topic with its favourite count. */
    private Object favour(Call c, boolean on) throws ApiError {
        UserRecord u = c.requireUser();
        TopicRow t = readableRow(c.integer("id"), u);
        if (setAction(u, t, "FAVOUR", on)) {
            t.collectCount += on ? 1 : -1;
        }
        return Reply.data(read.topicJson(t, u, forum.topics.values()));
    }

    /** attentiontopic.do: tid, vs (1 follow, 0 stop following); the topic. */
    private Object attention(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TopicRow t = readableRow(c.integer("tid"), u);
        boolean on = c.integer("vs") != null && c.integer("vs") == 1;
        if (setAction(u, t, "ATTENTION", on)) {
            award(u, on ? UserAction.TOPICATTENTION : UserAction.CANCELTOPICATTENTION, t.id);
        }
        return Reply.data(read.topicJson(t, u, forum.topics.values()));
    }

    /** Adds or removes the user's action on the row; whether it changed. */
    private boolean setAction(UserRecord u, TopicRow t, String action, boolean on) {
        ActionRow a = forum.action(u.id, t.id, action);
        if (on && a == null) {
            a = new ActionRow();
            a.uid = u.id;
            a.tid = t.id;
            a.action = action;
            forum.actions.add(a);
            return true;
        }
        if (!on && a != null) {
            forum.actions.remove(a);
            return true;
        }
        return false;
    }

    /** vote.do: id (the option's index), tid; once a user, before the vote's end date (vedate). */
    private Object vote(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TopicRow t = readableRow(c.integer("tid"), u);
        if (t.topicType != TopicType.VOTE || t.voteOptions == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "该帖不是投票帖");
        }
        if (forum.action(u.id, t.id, "VOTE") != null) {
            throw new ApiError(9240, "您已投过了");
        }
        if (t.vedate != null && t.vedate.before(new Date())) {
            throw new ApiError(9242, "投票已结束");
        }
        int index = c.requiredInt("id");
        VoteOptionRow option = null;
        for (VoteOptionRow o : t.voteOptions) {
            if (o.index == index) {
                option = o;
            }
        }
        if (option == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "没有这个选项");
        }
        option.count++;
        setAction(u, t, "VOTE", true);
        forum.action(u.id, t.id, "VOTE").value = index;
        award(u, UserAction.TAKETOPICVOTE, t.id);
        return Reply.ok();
    }

    /** applytopicactivity.do: id; once a user, an activity topic from its sign-up start (bdate) to its end (edate). */
    private Object applyActivity(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TopicRow t = readableRow(c.integer("id"), u);
        if (t.topicType != TopicType.ACTIVITY) {
            throw new ApiError(ApiError.BAD_REQUEST, "该帖不是活动帖");
        }
        if (forum.action(u.id, t.id, "APPLY") != null) {
            throw new ApiError(9243, "您已报名了");
        }
        Date now = new Date();
        if (t.bdate != null && now.before(t.bdate)) {
            throw new ApiError(9239, "报名还没开始");
        }
        if (t.edate == null || !now.before(t.edate)) {
            throw new ApiError(9244, "报名已截止");
        }
        setAction(u, t, "APPLY", true);
        return Reply.ok();
    }

    /** reward.do: points, id; once a user a topic or reply, not one's own, paid from the user's points. */
    private Object reward(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TopicRow t = readableRow(c.integer("id"), u);
        int points = c.requiredInt("points");
        if (points <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "打赏积分应大于0");
        }
        if (t.uid == u.id) {
            throw new ApiError(9217, "不能打赏自己的帖子");
        }
        if (forum.action(u.id, t.id, "REWARD") != null) {
            throw new ApiError(9204, "已经打赏过了");
        }
        if (u.points < points) {
            throw new ApiError(9216, "积分不足");
        }
        UserRecord poster = store.userById(t.uid);
        RewardRow r = new RewardRow();
        r.id = forum.nextId();
        r.uid = u.id;
        r.tid = t.id;
        r.tuid = t.uid;
        r.points = points;
        forum.rewards.add(r);
        setAction(u, t, "REWARD", true);
        t.playCount++;
        award(u, UserAction.REWARD, t.id, 0, -points);
        if (poster != null) {
            award(poster, UserAction.GETREWARD, t.id, 0, points);
            poster.rewardCount++;
            TopicRow top = t.tid > 0 ? forum.topics.get(t.tid) : t;
            store.personal().addInteraction(poster, u, "REWARD", top.id, top.title, t.id, t.floor, null, points);
        }
        return Reply.data(read.topicJson(t, u, forum.topics.values()));
    }

    /** report.do: reason (a TopicReason name), id; once a user a topic or reply. */
    private Object report(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TopicReason reason = enumValue(TopicReason.class, c.required("reason"));
        TopicRow t = readableRow(c.integer("id"), u);
        for (ReportRow r : forum.reports) {
            if (r.uid == u.id && r.tid == t.id) {
                throw new ApiError(9203, "您已举报过该内容");
            }
        }
        ReportRow r = new ReportRow();
        r.id = forum.nextId();
        r.uid = u.id;
        r.tid = t.id;
        r.fid = t.fid;
        r.reason = reason;
        forum.reports.add(r);
        award(u, UserAction.REPORT, t.id);
        return Reply.data(read.topicJson(t, u, forum.topics.values()));
    }

    // ------------------------------------------------------------------ the user's lists

    /** queryrewardlist.do (rewards received) / queryrewardedlist.do (given): TopicLog {topic, nickname of the other, value, cdate}. */
    private Object rewardLog(Call c, boolean received) throws ApiError {
        UserRecord u = c.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (int i = forum.rewards.size() - 1; i >= 0; i--) {
            RewardRow r = forum.rewards.get(i);
            if ((received ? r.tuid : r.uid) != u.id || forum.topics.get(r.tid) == null) {
                continue;
            }
            UserRecord other = store.userById(received ? r.uid : r.tuid);
            JsonObject o = new JsonObject();
            o.add("topic", read.topicJson(forum.topics.get(r.tid), u, forum.topics.values()));
            o.addProperty("nickname", other == null ? null : other.nickname);
            o.addProperty("value", r.points);
            o.addProperty("cdate", r.cdate.getTime());
            out.add(o);
        }
        return Reply.page(out, c.integer("page"));
    }

    /** queryreportlist.do: the user's reports, TopicLog {topic, nickname, remark: the reason, cdate}. */
    private Object reportLog(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (int i = forum.reports.size() - 1; i >= 0; i--) {
            ReportRow r = forum.reports.get(i);
            if (r.uid != u.id || forum.topics.get(r.tid) == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("topic", read.topicJson(forum.topics.get(r.tid), u, forum.topics.values()));
            o.addProperty("nickname", u.nickname);
            o.addProperty("remark", r.reason.getDescription());
            o.addProperty("cdate", r.cdate.getTime());
            out.add(o);
        }
        return Reply.page(out, c.integer("page"));
    }

    /** querytopiczanlist.do: likes on the user's topics and replies (TopicZan), criteria and order on them. */
    private Object zanList(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<ZanRow> rows = new ArrayList<>();
        for (ZanRow z : forum.zans) {
            if (z.tuid == u.id && z.uid != u.id && forum.topics.get(z.tid) != null) {
                rows.add(z);
            }
        }
        rows = Criteria.select(rows, c.text("criteria"),
                c.text("order") == null ? "{\"field\":\"cdate\",\"direction\":1}" : c.text("order"), read.tables());
        List<JsonObject> out = new ArrayList<>();
        for (ZanRow z : rows) {
            JsonObject o = Reply.GSON.toJsonTree(z).getAsJsonObject();
            o.add("zanUser", read.userJson(z.uid));
            o.add("topic", read.topicJson(forum.topics.get(z.tid), u, forum.topics.values()));
            out.add(o);
        }
        return Reply.page(out, c.integer("page"));
    }

    /**
     * queryactionedtopiclist.do: action (ZAN, FAVOUR, VISIT, VOTE, APPLY, ATTENTION), criteria,
     * order (default: the latest action first); the topics and replies the user acted on.
     */
    private Object actionedTopics(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        String action = c.required("action");
        List<Object[]> acted = new ArrayList<>();
        if (action.equals("ZAN")) {
            for (ZanRow z : forum.zans) {
                if (z.uid == u.id) {
                    acted.add(new Object[]{z.tid, z.cdate});
                }
            }
        } else {
            for (ActionRow a : forum.actions) {
                if (a.uid == u.id && a.action.equals(action)) {
                    acted.add(new Object[]{a.tid, a.cdate});
                }
            }
        }
        acted.sort((a, b) -> ((Date) b[1]).compareTo((Date) a[1]));
        List<TopicRow> rows = new ArrayList<>();
        for (Object[] a : acted) {
            TopicRow t = forum.topics.get((Integer) a[0]);
            TopicRow top = t == null ? null : t.tid > 0 ? forum.topics.get(t.tid) : t;
            if (t != null && top != null && read.canSee(top, u) && t.deleteType == TopicDeleteType.NORMAL) {
                rows.add(t);
            }
        }
        rows = Criteria.select(rows, c.text("criteria"), c.text("order"), read.tables());
        JsonObject out = read.topicPage(rows, c.integer("page"), Reply.DEFAULT_PAGE_SIZE, u, forum.topics.values());
        for (JsonElement e : out.getAsJsonArray("items")) {
            JsonObject row = e.getAsJsonObject();
            // A reply carries its topic's title.
            if (row.get("tid").getAsInt() > 0) {
                row.addProperty("title", forum.topics.get(row.get("tid").getAsInt()).title);
            }
        }
        return out;
    }

    /** readall.do: action ZAN (likes on my posts) or REPLY (replies to me): all marked read. */
    private Object readAll(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        String action = c.required("action");
        if (action.equals("ZAN")) {
            for (ZanRow z : forum.zans) {
                if (z.tuid == u.id) {
                    z.read = true;
                }
            }
            readInteractions(u, "LIKE");
        } else if (action.equals("REPLY")) {
            for (TopicRow r : forum.topics.values()) {
                if (r.tid > 0 && r.uid != u.id && (r.targetUid == u.id || (r.rid == 0 && ownerOf(r.tid) == u.id))) {
                    r.topicRead = true;
                }
            }
            readInteractions(u, "REPLY");
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "未知类型 " + action);
        }
        return Reply.ok();
    }

    private void readInteractions(UserRecord u, String type) {
        for (PersonalStore.InteractionRecord m : store.personal().interactions) {
            if (m.recipientUid == u.id && m.type.equals(type)) {
                m.read = true;
            }
        }
        store.personal().countInteractions(u);
    }

    int ownerOf(int topicId) {
        TopicRow t = forum.topics.get(topicId);
        return t == null ? 0 : t.uid;
    }

    /** querysystemaction.do: type (a UserAction name); its points and experience (SystemAction). */
    private Object systemAction(Call c) throws ApiError {
        UserAction action = enumValue(UserAction.class, c.required("type"));
        JsonObject o = new JsonObject();
        o.addProperty("id", action.ordinal() + 1);
        o.addProperty("action", action.name());
        o.addProperty("exp", action.getExp());
        o.addProperty("firstExp", action.getExp());
        o.addProperty("points", action.getPoints());
        o.addProperty("firstPoints", action.getPoints());
        o.addProperty("dayLimit", action.getDayLimit());
        o.addProperty("allLimit", action.getAllLimit());
        return Reply.data(o);
    }

    // ------------------------------------------------------------------ JSON fields of the app's Topic

    static JsonObject parse(String json) throws ApiError {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "帖子数据无效");
        }
    }

    /** A text field trimmed, or null when absent or blank. */
    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static int integer(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A date sent as millis (fastjson's default). */
    static Date date(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : new Date(e.getAsLong());
    }

    /** The vote options, from voteOptions (a list) or voteOption (the list as a JSON string). */
    static List<VoteOptionRow> voteOptions(JsonObject topic) throws ApiError {
        JsonArray list = null;
        try {
            if (topic.has("voteOptions") && topic.get("voteOptions").isJsonArray()) {
                list = topic.getAsJsonArray("voteOptions");
            } else if (text(topic, "voteOption") != null) {
                list = JsonParser.parseString(text(topic, "voteOption")).getAsJsonArray();
            }
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "投票选项无效");
        }
        List<VoteOptionRow> out = new ArrayList<>();
        if (list != null) {
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                String name = text(o, "name");
                if (name != null) {
                    VoteOptionRow v = new VoteOptionRow();
                    v.name = name;
                    v.index = integer(o, "index");
                    out.add(v);
                }
            }
        }
        return out;
    }

    static <E extends Enum<E>> E enumValue(Class<E> type, String name) throws ApiError {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数无效: " + name);
        }
    }
}
