// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.elvator.group.entity.UserFriendApplicantStatus;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Friends: finding users (by criteria, nearby, the school catalogue), the user's
 * relations (friend, shield, blacklist, subscription; remark, top and no-disturb of a friend), and
 * friend applications: one user applies, the other sees it in the list and as a chat message,
 * and accepting makes both friends. Paths and fields are those of the app's api.UserListApi,
 * NearbyUserListApi, SchoolListApi, UserRelationListApi, UserRelationSetApi, UserRelationApi,
 * FriendApplyApi, FriendApplicantApi and FriendHandleApi. Also installs the
 * chat endpoints ({@link ChatHandlers}) on the same data.
 * <p>
 * Codes the app knows: 700 a list query with no records, 1002 not friends (any more), 1015
 * already friends, 1001 too many applications. Chosen here: 1016 the target refuses the
 * applicant's applications, 1017 an application already handled, 1018 not friends yet (remark,
 * top, no-disturb), 1020 blacklisted, 400 bad parameter, 404 no such user or application.
 */
final class SocialHandlers {
    static final int NO_RECORDS = 700;
    static final int TOO_FREQUENT = 1001;
    static final int NOT_FRIENDS = 1002;
    static final int ALREADY_FRIENDS = 1015;
    static final int REFUSED = 1016;
    static final int HANDLED = 1017;
    static final int NOT_FRIENDS_YET = 1018;

    /** An applicant re-sending within this time gets code 1001. */
    static final long APPLY_INTERVAL_MILLIS = 60 * 1000L;

    private final Store store;
    private final SocialStore social;

    private SocialHandlers(Store store, SocialStore social) {
        this.store = store;
        this.social = social;
    }

    static void install(Router router, Store store) {
        SocialStore social = SocialStore.of(store);
        SocialHandlers h = new SocialHandlers(store, social);
        router.add("api/user/querylist.do", h::queryUsers);
        router.add("api/user/querynearbylist.do", h::queryNearby);
        router.add("api/user/queryschoollist.do", h::querySchools);
        router.add("api/user/queryrelationlist.do", h::queryRelations);
        router.add("api/user/relation.do", h::setRelation);
        router.add("api/user/updaterelation.do", h::updateRelation);
        router.add("api/user/applicantfriend.do", h::apply);
        router.add("api/user/queryapplicantlist.do", h::queryApplicants);
        router.add("api/user/queryuserfriendapplicant.do", h::queryApplicant);
        router.add("api/user/handlefriend.do", h::handle);
        router.add("api/user/deletefriendapplicant.do", h::deleteApplicant);
        ChatHandlers.install(router, social);
    }

    // ------------------------------------------------------------------ users

    /** token (optional), page, criteria, order: the users matching, as others see them. */
    private Object queryUsers(Call c) throws ApiError {
        List<UserRecord> found = Criteria.select(store.users(), c.text("criteria"), c.text("order"), store);
        List<Object> out = new ArrayList<>();
        for (UserRecord u : found) {
            out.add(Reply.user(u, false));
        }
        return pageOrNone(out, c.integer("page"));
    }

    /**
     * token, page, longitude, latitude, criteria: the users who share their position (not
     * hidden, not the caller), nearest first, each with its distance in meters. The caller's own
     * position is kept.
     */
    private Object queryNearby(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        double longitude = number(c, "longitude");
        double latitude = number(c, "latitude");
        me.longitude = longitude;
        me.latitude = latitude;
        List<UserRecord> found = Criteria.select(store.users(), c.text("criteria"), null, store);
        List<UserRecord> near = new ArrayList<>();
        for (UserRecord u : found) {
            if (u.id != me.id && u.position && !u.hidden && (u.longitude != 0 || u.latitude != 0)) {
                near.add(u);
            }
        }
        near.sort(Comparator.comparingDouble(u -> meters(latitude, longitude, u.latitude, u.longitude)));
        List<Object> out = new ArrayList<>();
        for (UserRecord u : near) {
            JsonObject o = Reply.user(u, false);
            o.addProperty("distance", meters(latitude, longitude, u.latitude, u.longitude));
            out.add(o);
        }
        return pageOrNone(out, c.integer("page"));
    }

    /** page, criteria, order: the schools of the catalogue. */
    private Object querySchools(Call c) throws ApiError {
        return pageOrNone(Criteria.select(social.schools(), c.text("criteria"), c.text("order"), store),
                c.integer("page"));
    }

    // ------------------------------------------------------------------ relations

    /**
     * relation (a Relationship name, optional), imId (the other user's, optional), token, page,
     * criteria (over the relation: tid, relation, top, ...), order: the caller's relations.
     */
    private Object queryRelations(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        Relationship kind = relationship(c.text("relation"), false);
        String imId = c.text("imId");
        List<SocialStore.Relation> mine = new ArrayList<>();
        for (SocialStore.Relation r : social.relationsOf(me.id)) {
            UserRecord other = store.userById(r.tid);
            if (other != null && (kind == null || r.relation == kind) && (imId == null || imId.equals(other.imId))) {
                mine.add(r);
            }
        }
        List<Object> out = new ArrayList<>();
        for (SocialStore.Relation r : Criteria.select(mine, c.text("criteria"), c.text("order"), store)) {
            out.add(relationJson(r));
        }
        return pageOrNone(out, c.integer("page"));
    }

    /**
     * relation, vs (1 set, 0 clear), token, id (the other user). A friend is only made by an
     * accepted application; clearing FRIEND ends the friendship both ways; BLACKLIST ends it too.
     */
    private Object setRelation(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        Relationship kind = relationship(c.required("relation"), true);
        boolean set = c.requiredInt("vs") == 1;
        UserRecord other = otherUser(c, "id", me);
        if (kind == Relationship.FRIEND) {
            if (set) {
                throw new ApiError(ApiError.BAD_REQUEST, "请先发送好友申请");
            }
            boolean was = social.removeRelation(me.id, other.id, Relationship.FRIEND);
            was |= social.removeRelation(other.id, me.id, Relationship.FRIEND);
            if (!was) {
                throw new ApiError(NOT_FRIENDS, "你们已不是好友");
            }
            return Reply.fail(Reply.OK, "已删除好友");
        }
        if (set) {
            social.addRelation(me.id, other.id, kind);
            if (kind == Relationship.BLACKLIST) {
                social.removeRelation(me.id, other.id, Relationship.FRIEND);
                social.removeRelation(other.id, me.id, Relationship.FRIEND);
            }
        } else {
            social.removeRelation(me.id, other.id, kind);
        }
        return Reply.fail(Reply.OK, (set ? "已" : "已取消") + kind.getDescription() + "此人");
    }

    /**
     * tid, remarkName, nodisturbing, top (each optional), token: the caller's friend settings of
     * tid; answers the relation.
     */
    private Object updateRelation(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        UserRecord other = otherUser(c, "tid", me);
        SocialStore.Relation r = social.relation(me.id, other.id, Relationship.FRIEND);
        if (r == null) {
            throw new ApiError(NOT_FRIENDS_YET, "你们还不是好友");
        }
        String remark = c.field("remarkName");
        if (remark != null) {
            r.remarkName = remark.trim().isEmpty() ? null : remark.trim();
        }
        Integer nodisturbing = c.integer("nodisturbing");
        if (nodisturbing != null) {
            r.nodisturbing = nodisturbing == 1;
        }
        Integer top = c.integer("top");
        if (top != null) {
            r.top = top == 1;
        }
        return Reply.data(relationJson(r));
    }

    // ------------------------------------------------------------------ friend applications

    /**
     * source (a UserFriendApplicantSource name), token, id (the target), remark: a new
     * application, shown to the target in its list and as a FRIEND_APPLICATION chat message.
     */
    private Object apply(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        UserRecord target = otherUser(c, "id", me);
        if (social.areFriends(me.id, target.id)) {
            throw new ApiError(ALREADY_FRIENDS, "你们已经是好友了");
        }
        if (social.relation(target.id, me.id, Relationship.BLACKLIST) != null) {
            throw new ApiError(SocialStore.BLACKLISTED, "对方已将你加入黑名单，无法添加好友");
        }
        SocialStore.Applicant last = social.latestApplicant(me.id, target.id);
        if (last != null && last.ign) {
            throw new ApiError(REFUSED, "对方已拒绝接受你的好友申请");
        }
        if (last != null && last.status == UserFriendApplicantStatus.UNTREATED
                && System.currentTimeMillis() - last.cdate.getTime() < APPLY_INTERVAL_MILLIS) {
            throw new ApiError(TOO_FREQUENT, "操作过于频繁，请稍后再试");
        }
        social.apply(me.id, target.id, c.field("remark"), source(c.text("source")));
        return Reply.fail(Reply.OK, "好友申请已发送");
    }

    /** token, page, criteria (over the application: status, source, ...), order: received applications, newest first. */
    private Object queryApplicants(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        List<Object> out = new ArrayList<>();
        for (SocialStore.Applicant a : Criteria.select(social.applicantsTo(me.id), c.text("criteria"),
                c.text("order"), store)) {
            out.add(applicantJson(a));
        }
        return pageOrNone(out, c.integer("page"));
    }

    /** token, aid: one application the caller received or sent. */
    private Object queryApplicant(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        return Reply.data(applicantJson(ownApplicant(c, me, true)));
    }

    /**
     * aid, vs (1 accept, 0 refuse, 2 refuse and refuse further applications), token: the target
     * decides. Accepting makes both friends; the applicant hears of it (friend_application_resolved,
     * and a FRIEND_ACCEPTED message on acceptance).
     */
    private Object handle(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        SocialStore.Applicant a = ownApplicant(c, me, false);
        int vs = c.requiredInt("vs");
        if (vs < 0 || vs > 2) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数 vs 无效: " + vs);
        }
        if (a.status != UserFriendApplicantStatus.UNTREATED) {
            throw new ApiError(HANDLED, "该申请已处理，请勿重复处理");
        }
        if (vs == 1) {
            a.status = UserFriendApplicantStatus.AGREE;
            social.makeFriends(a.applicantId, a.targetId);
            social.send(me.id, a.applicantId, "FRIEND_ACCEPTED", "我已通过你的好友申请，现在可以开始聊天了", null, 0, null);
        } else {
            a.status = UserFriendApplicantStatus.REFUSE;
            a.ign = vs == 2;
        }
        social.push(a.applicantId, "friend_application_resolved", me.id);
        return Reply.fail(Reply.OK, vs == 1 ? "已同意好友申请" : "已拒绝好友申请");
    }

    /** token, aid: removes an application the caller received. */
    private Object deleteApplicant(Call c) throws ApiError {
        UserRecord me = c.requireUser();
        social.removeApplicant(ownApplicant(c, me, false));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ helpers

    /** One page of the list; none at all is code 700, as the app's list screens expect. */
    private static Object pageOrNone(List<?> all, Integer page) {
        if (all.isEmpty()) {
            return Reply.fail(NO_RECORDS, "没有相关记录");
        }
        return Reply.page(all, page);
    }

    /** A relation as its owner sees it: uid is the other user's id (the app matches rows by it). */
    private JsonObject relationJson(SocialStore.Relation r) {
        JsonObject o = Reply.GSON.toJsonTree(r).getAsJsonObject();
        o.addProperty("uid", r.tid);
        UserRecord other = store.userById(r.tid);
        if (other != null) {
            o.add("targetUser", Reply.user(other, false));
        }
        return o;
    }

    private JsonObject applicantJson(SocialStore.Applicant a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        UserRecord applicant = store.userById(a.applicantId);
        UserRecord target = store.userById(a.targetId);
        if (applicant != null) {
            o.add("applicntUser", Reply.user(applicant, false));
        }
        if (target != null) {
            o.add("targetUser", Reply.user(target, false));
        }
        o.addProperty("ign", a.ign);
        o.addProperty("remark", a.remark);
        if (a.source != null) {
            o.addProperty("source", a.source.name());
        }
        o.addProperty("shiled", social.relation(a.targetId, a.applicantId, Relationship.FORBIDDEN) != null);
        o.add("cdate", Reply.GSON.toJsonTree(a.cdate));
        o.addProperty("status", a.status.name());
        return o;
    }

    /** The application aid of the caller: received (or, when sent is allowed, sent by it). */
    private SocialStore.Applicant ownApplicant(Call c, UserRecord me, boolean sent) throws ApiError {
        SocialStore.Applicant a = social.applicant(c.requiredInt("aid"));
        if (a == null || (a.targetId != me.id && !(sent && a.applicantId == me.id))) {
            throw new ApiError(ApiError.NOT_FOUND, "好友申请不存在");
        }
        return a;
    }

    private UserRecord otherUser(Call c, String field, UserRecord me) throws ApiError {
        UserRecord other = store.userById(c.requiredInt(field));
        if (other == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        if (other.id == me.id) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能对自己进行此操作");
        }
        return other;
    }

    private static Relationship relationship(String name, boolean required) throws ApiError {
        if (name == null) {
            if (required) {
                throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 relation");
            }
            return null;
        }
        try {
            return Relationship.valueOf(name);
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "未知的关系 " + name);
        }
    }

    /** A source name, or null (shown as an online search) when absent or unknown. */
    private static UserFriendApplicantSource source(String name) {
        if (name != null) {
            for (UserFriendApplicantSource s : UserFriendApplicantSource.values()) {
                if (s.name().equals(name) || s.getDescription().equals(name)) {
                    return s;
                }
            }
        }
        return null;
    }

    private static double number(Call c, String field) throws ApiError {
        c.required(field);
        return c.number(field);
    }

    /** Great-circle distance in meters. */
    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
