// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.IntentStatus;
import com.elvator.enumrate.IntentionApplicantStatus;
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitmentApplicantStatus;
import com.elvator.enumrate.ShopStatus;
import com.evlelix.stubs.server.JobStore.ApplyRecord;
import com.evlelix.stubs.server.JobStore.IntentRecord;
import com.evlelix.stubs.server.JobStore.InviteRecord;
import com.evlelix.stubs.server.JobStore.RecruitRecord;
import com.evlelix.stubs.server.JobStore.ReportRecord;
import com.evlelix.stubs.server.JobStore.ShopRecord;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Jobs and recruitment: the api/shop, api/recruit and api/intent endpoints of the app's
 * api.IntentionRecruitShopApi, on the data of {@link JobStore}. Lists take the
 * app's criteria and order (Criteria); a page below 1 answers the whole list.
 * <p>
 * A company, recruitment or intention is created or edited under review (REVIEWING) and, once
 * passed (VALID), can be closed (CLOSED, closestatus vs=0 with a closecause) and reopened
 * (vs=1). Only a rejected or closed one can be deleted. Closing a company closes its valid
 * recruitments; reopening it reopens those. A seeker applies to a valid recruitment with one of
 * her valid intentions; a recruiter invites a valid intention to one of his valid recruitments
 * (which marks a pending application of that pair INVITED); the seeker accepts an invitation. A
 * pending application or invitation whose recruitment or intention is no longer valid becomes OLD.
 * <p>
 * Codes: 1012 the information has expired (the app's own), 400 bad or missing field, 403 not
 * the caller's, 404 unknown id, 409 not in a state that allows it (or already done).
 */
final class JobHandlers {
    static final int EXPIRED = 1012;
    static final int FORBIDDEN = 403;
    static final int CONFLICT = 409;

    /** Reads the beans the app sends (fastjson: enums by name, dates as epoch millis). */
    private static final Gson IN = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
                try {
                    return new Date(json.getAsLong());
                } catch (RuntimeException e) {
                    return null;
                }
            })
            .create();

    private final JobStore jobs;

    private JobHandlers(JobStore jobs) {
        this.jobs = jobs;
    }

    static void install(Router router, Store store) {
        JobHandlers h = new JobHandlers(JobStore.of(store));
        add(router, h, "api/shop/querylist.do", h::queryShops);
        add(router, h, "api/shop/create.do", h::createShop);
        add(router, h, "api/shop/update.do", h::updateShop);
        add(router, h, "api/shop/closestatus.do", h::shopStatus);
        add(router, h, "api/shop/delete.do", h::deleteShop);

        add(router, h, "api/recruit/querylist.do", h::queryRecruits);
        add(router, h, "api/recruit/query.do", h::queryRecruit);
        add(router, h, "api/recruit/create.do", h::createRecruit);
        add(router, h, "api/recruit/update.do", h::updateRecruit);
        add(router, h, "api/recruit/closestatus.do", h::recruitStatus);
        add(router, h, "api/recruit/delete.do", h::deleteRecruit);
        add(router, h, "api/recruit/reportcreate.do", h::report);
        add(router, h, "api/recruit/apply.do", h::apply);
        add(router, h, "api/recruit/queryapplylist.do", h::queryApplies);
        add(router, h, "api/recruit/queryralistcompany.do", c -> h.searchApplies(c, false));
        add(router, h, "api/intent/queryralistpersonal.do", c -> h.searchApplies(c, true));

        add(router, h, "api/intent/querylist.do", h::queryIntents);
        add(router, h, "api/intent/query.do", h::queryIntent);
        add(router, h, "api/intent/create.do", h::createIntent);
        add(router, h, "api/intent/update.do", h::updateIntent);
        add(router, h, "api/intent/closestatus.do", h::intentStatus);
        add(router, h, "api/intent/delete.do", h::deleteIntent);
        add(router, h, "api/intent/invite.do", h::invite);
        add(router, h, "api/intent/accept.do", h::accept);
        add(router, h, "api/intent/queryinvitelist.do", h::queryInvites);
        add(router, h, "api/recruit/queryialistcompany.do", c -> h.searchInvites(c, false));
        add(router, h, "api/intent/queryialistpersonal.do", c -> h.searchInvites(c, true));
    }

    /** Each handler runs holding the job data's lock (tests read it from other threads). */
    private static void add(Router router, JobHandlers h, String path, Router.Handler handler) {
        router.add(path, c -> {
            synchronized (h.jobs) {
                return handler.handle(c);
            }
        });
    }

    // ------------------------------------------------------------------ companies

    /** token, criteria, order, page. */
    private Object queryShops(Call c) throws ApiError {
        c.requireUser();
        return list(jobs.shops.values(), c);
    }

    /** Multipart: token, shop (JSON), file (the licence photo, required). */
    private Object createShop(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        ShopRecord in = parse(c.required("shop"), ShopRecord.class);
        Call.Part file = c.file("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请上传营业执照/门头照片");
        }
        ShopRecord s = new ShopRecord();
        copy(in, s);
        check(s);
        s.id = jobs.nextId();
        s.userid = u.id;
        s.flag = ShopStatus.REVIEWING;
        s.cdate = new Date();
        s.licence = file.bytes;
        s.licenceName = file.filename;
        jobs.shops.put(s.id, s);
        jobs.submitted("shop", s.id);
        return Reply.data(s);
    }

    /** Multipart: token, shop (JSON), id, file (a new licence photo, optional); goes back to review. */
    private Object updateShop(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        ShopRecord s = own(shop(c.requiredInt("id")), s2 -> s2.userid, u);
        ShopRecord in = parse(c.required("shop"), ShopRecord.class);
        ShopRecord edited = new ShopRecord();
        copy(in, edited);
        check(edited);
        copy(edited, s);
        Call.Part file = c.file("file");
        if (file != null && file.bytes.length > 0) {
            s.licence = file.bytes;
            s.licenceName = file.filename;
        }
        s.flag = ShopStatus.REVIEWING;
        jobs.submitted("shop", s.id);
        return Reply.data(s);
    }

    /** token, vs (0 close, 1 reopen), closecause, id. */
    private Object shopStatus(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        ShopRecord s = own(shop(c.requiredInt("id")), s2 -> s2.userid, u);
        if (c.requiredInt("vs") == 0) {
            if (s.flag != ShopStatus.VALID) {
                throw new ApiError(CONFLICT, "只能关闭审核通过的公司");
            }
            s.flag = ShopStatus.CLOSED;
            s.closecause = cause(c);
            for (RecruitRecord r : jobs.recruits.values()) {
                if (r.shopId == s.id && r.vs && r.status == RecruitStatus.VALID) {
                    r.status = RecruitStatus.CLOSED;
                    r.closedWithShop = true;
                }
            }
        } else {
            if (s.flag != ShopStatus.CLOSED) {
                throw new ApiError(CONFLICT, "该公司未关闭");
            }
            s.flag = ShopStatus.VALID;
            s.closecause = 0;
            for (RecruitRecord r : jobs.recruits.values()) {
                if (r.shopId == s.id && r.closedWithShop) {
                    r.closedWithShop = false;
                    if (r.vs && r.status == RecruitStatus.CLOSED) {
                        r.status = RecruitStatus.VALID;
                    }
                }
            }
        }
        return Reply.data(s);
    }

    /** token, id: a rejected or closed company, with its recruitments. */
    private Object deleteShop(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        ShopRecord s = own(shop(c.requiredInt("id")), s2 -> s2.userid, u);
        if (s.flag != ShopStatus.REJECT && s.flag != ShopStatus.CLOSED) {
            throw new ApiError(CONFLICT, "只能删除已关闭或审核失败的公司");
        }
        s.vs = false;
        for (RecruitRecord r : jobs.recruits.values()) {
            if (r.shopId == s.id) {
                r.vs = false;
            }
        }
        return Reply.ok();
    }

    private ShopRecord shop(int id) throws ApiError {
        ShopRecord s = jobs.shops.get(id);
        if (s == null || !s.vs) {
            throw new ApiError(ApiError.NOT_FOUND, "该公司不存在");
        }
        return s;
    }

    private static void copy(ShopRecord from, ShopRecord to) {
        to.name = trim(from.name);
        to.province = trim(from.province);
        to.city = trim(from.city);
        to.address = trim(from.address);
        to.phone = trim(from.phone);
        to.introduction = from.introduction;
        to.scale = from.scale;
        to.nature = from.nature;
    }

    private static void check(ShopRecord s) throws ApiError {
        required(s.name, "公司名称");
        required(s.province == null ? s.city : s.province, "公司地址");
        required(s.scale, "公司规模");
        required(s.nature, "公司性质");
        required(s.phone, "联系方式");
    }

    // ------------------------------------------------------------------ recruitments

    /** token, criteria, order, page. */
    private Object queryRecruits(Call c) throws ApiError {
        c.requireUser();
        return list(jobs.recruits.values(), c);
    }

    /** token, id; a view by someone else counts in traffic. */
    private Object queryRecruit(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        RecruitRecord r = recruit(c.requiredInt("id"));
        if (r.userid != u.id) {
            r.traffic++;
        }
        return Reply.data(r);
    }

    /** token, recruit (JSON), shopid: one of the caller's valid companies. */
    private Object createRecruit(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        ShopRecord s = own(shop(c.requiredInt("shopid")), s2 -> s2.userid, u);
        if (s.flag != ShopStatus.VALID) {
            throw new ApiError(CONFLICT, "公司未通过审核或已关闭，不能发布招聘信息");
        }
        RecruitRecord r = new RecruitRecord();
        copy(parse(c.required("recruit"), RecruitRecord.class), r);
        check(r);
        r.id = jobs.nextId();
        r.userid = u.id;
        r.shopId = s.id;
        r.targetShop = s;
        r.status = RecruitStatus.REVIEWING;
        r.cdate = new Date();
        jobs.recruits.put(r.id, r);
        jobs.submitted("recruit", r.id);
        return Reply.data(r);
    }

    /** token, recruit (JSON), id; goes back to review. */
    private Object updateRecruit(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        RecruitRecord r = own(recruit(c.requiredInt("id")), r2 -> r2.userid, u);
        RecruitRecord edited = new RecruitRecord();
        copy(parse(c.required("recruit"), RecruitRecord.class), edited);
        check(edited);
        copy(edited, r);
        r.status = RecruitStatus.REVIEWING;
        r.closedWithShop = false;
        jobs.submitted("recruit", r.id);
        return Reply.data(r);
    }

    /** token, vs (0 close, 1 reopen: its company must be open), closecause, id. */
    private Object recruitStatus(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        RecruitRecord r = own(recruit(c.requiredInt("id")), r2 -> r2.userid, u);
        if (c.requiredInt("vs") == 0) {
            if (r.status != RecruitStatus.VALID) {
                throw new ApiError(CONFLICT, "只能关闭审核通过的招聘信息");
            }
            r.status = RecruitStatus.CLOSED;
            r.closecause = cause(c);
        } else {
            if (r.status != RecruitStatus.CLOSED) {
                throw new ApiError(CONFLICT, "该招聘信息未关闭");
            }
            if (r.targetShop.flag != ShopStatus.VALID) {
                throw new ApiError(CONFLICT, "公司已关闭，请先恢复公司");
            }
            r.status = RecruitStatus.VALID;
            r.closecause = 0;
        }
        r.closedWithShop = false;
        return Reply.data(r);
    }

    /** token, id: a rejected or closed recruitment. */
    private Object deleteRecruit(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        RecruitRecord r = own(recruit(c.requiredInt("id")), r2 -> r2.userid, u);
        if (r.status != RecruitStatus.REJECT && r.status != RecruitStatus.CLOSED) {
            throw new ApiError(CONFLICT, "只能删除已关闭或审核失败的招聘信息");
        }
        r.vs = false;
        return Reply.ok();
    }

    /** token, report (the reason), rid. */
    private Object report(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        RecruitRecord r = recruit(c.requiredInt("rid"));
        ReportRecord report = new ReportRecord();
        report.id = jobs.nextId();
        report.userid = u.id;
        report.rid = r.id;
        report.report = c.required("report");
        report.cdate = new Date();
        jobs.reports.add(report);
        return Reply.ok();
    }

    /** token, intentId (one of the caller's valid intentions), id (a valid recruitment). */
    private Object apply(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        IntentRecord i = own(intent(c.requiredInt("intentId")), i2 -> i2.userid, u);
        RecruitRecord r = recruit(c.requiredInt("id"));
        if (r.userid == u.id) {
            throw new ApiError(CONFLICT, "不能应聘自己发布的招聘信息");
        }
        if (r.status != RecruitStatus.VALID) {
            throw new ApiError(EXPIRED, "该信息已过期");
        }
        if (i.status != IntentStatus.VALID) {
            throw new ApiError(CONFLICT, "该求职意向未通过审核或已关闭");
        }
        for (ApplyRecord a : jobs.applies.values()) {
            if (a.targetRecruitment == r && a.targetIntention == i) {
                throw new ApiError(CONFLICT, "您已经申请过该职位");
            }
        }
        ApplyRecord a = new ApplyRecord();
        a.id = jobs.nextId();
        a.cdate = new Date();
        a.intentUserId = u.id;
        a.recruitUserId = r.userid;
        a.targetRecruitment = r;
        a.targetIntention = i;
        jobs.applies.put(a.id, a);
        r.count++;
        return Reply.ok();
    }

    /** token, criteria, order, page, and intentUserId (sent) or recruitUserId (received): the caller's id. */
    private Object queryApplies(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        boolean seeker = c.text("intentUserId") != null;
        int id = c.requiredInt(seeker ? "intentUserId" : "recruitUserId");
        if (id != u.id) {
            throw new ApiError(FORBIDDEN, "无权查看");
        }
        List<ApplyRecord> mine = new ArrayList<>();
        for (ApplyRecord a : jobs.applies.values()) {
            expire(a);
            if ((seeker ? a.intentUserId : a.recruitUserId) == id) {
                mine.add(a);
            }
        }
        return list(mine, c);
    }

    /**
     * token, criteria, page: the caller's applications searched by the other side's fields. The
     * criteria continue the server's own condition (" and (re.city like ...)"); the seeker
     * (personal) side searches the recruitment, the company side the intention.
     */
    private Object searchApplies(Call c, boolean personal) throws ApiError {
        UserRecord u = c.requireUser();
        Criteria criteria = continued(c.text("criteria"));
        List<ApplyRecord> found = new ArrayList<>();
        for (ApplyRecord a : jobs.applies.values()) {
            expire(a);
            if ((personal ? a.intentUserId : a.recruitUserId) == u.id
                    && criteria.matches(personal ? a.targetRecruitment : a.targetIntention, null)) {
                found.add(a);
            }
        }
        Criteria.sort(found, c.text("order") != null ? c.text("order") : NEWEST_FIRST);
        return Reply.page(found, c.integer("page"));
    }

    private RecruitRecord recruit(int id) throws ApiError {
        RecruitRecord r = jobs.recruits.get(id);
        if (r == null || !r.vs) {
            throw new ApiError(EXPIRED, "该信息已过期");
        }
        return r;
    }

    private static void copy(RecruitRecord from, RecruitRecord to) {
        to.title = from.title;
        to.province = trim(from.province);
        to.city = trim(from.city);
        to.remark = from.remark;
        to.requirement = from.requirement;
        to.tel = trim(from.tel);
        to.salary = from.salary;
        to.scale = from.scale;
        to.dormitroy = from.dormitroy;
    }

    private static void check(RecruitRecord r) throws ApiError {
        required(r.title, "招聘职位");
        required(r.province == null ? r.city : r.province, "工作地点");
        required(r.scale, "招聘人数");
        required(r.salary, "薪资范围");
        required(r.tel, "联系方式");
    }

    // ------------------------------------------------------------------ intentions

    /** token, criteria, order, page. */
    private Object queryIntents(Call c) throws ApiError {
        c.requireUser();
        return list(jobs.intents.values(), c);
    }

    /** token, id; a view by someone else counts in traffic. */
    private Object queryIntent(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        IntentRecord i = intent(c.requiredInt("id"));
        if (i.userid != u.id) {
            i.traffic++;
        }
        return Reply.data(i);
    }

    /** token, intent (JSON). */
    private Object createIntent(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        IntentRecord i = new IntentRecord();
        copy(parse(c.required("intent"), IntentRecord.class), i);
        check(i);
        i.id = jobs.nextId();
        i.userid = u.id;
        i.status = IntentStatus.REVIEWING;
        i.cdate = new Date();
        jobs.intents.put(i.id, i);
        jobs.submitted("intent", i.id);
        return Reply.data(i);
    }

    /** token, intent (JSON), id; goes back to review. */
    private Object updateIntent(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        IntentRecord i = own(intent(c.requiredInt("id")), i2 -> i2.userid, u);
        IntentRecord edited = new IntentRecord();
        copy(parse(c.required("intent"), IntentRecord.class), edited);
        check(edited);
        copy(edited, i);
        i.status = IntentStatus.REVIEWING;
        jobs.submitted("intent", i.id);
        return Reply.data(i);
    }

    /** token, vs (0 close, 1 reopen), closecause, id. */
    private Object intentStatus(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        IntentRecord i = own(intent(c.requiredInt("id")), i2 -> i2.userid, u);
        if (c.requiredInt("vs") == 0) {
            if (i.status != IntentStatus.VALID) {
                throw new ApiError(CONFLICT, "只能关闭审核通过的求职意向");
            }
            i.status = IntentStatus.CLOSED;
            i.closecause = cause(c);
        } else {
            if (i.status != IntentStatus.CLOSED) {
                throw new ApiError(CONFLICT, "该求职意向未关闭");
            }
            i.status = IntentStatus.VALID;
            i.closecause = 0;
        }
        return Reply.data(i);
    }

    /** token, id: a rejected or closed intention. */
    private Object deleteIntent(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        IntentRecord i = own(intent(c.requiredInt("id")), i2 -> i2.userid, u);
        if (i.status != IntentStatus.REJECT && i.status != IntentStatus.CLOSED) {
            throw new ApiError(CONFLICT, "只能删除已关闭或审核失败的求职意向");
        }
        i.vs = false;
        return Reply.ok();
    }

    /** token, recruitId (one of the caller's valid recruitments), id (a valid intention). */
    private Object invite(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        RecruitRecord r = own(recruit(c.requiredInt("recruitId")), r2 -> r2.userid, u);
        IntentRecord i = intent(c.requiredInt("id"));
        if (i.userid == u.id) {
            throw new ApiError(CONFLICT, "不能邀请自己");
        }
        if (i.status != IntentStatus.VALID) {
            throw new ApiError(EXPIRED, "该信息已过期");
        }
        if (r.status != RecruitStatus.VALID) {
            throw new ApiError(CONFLICT, "该招聘信息未通过审核或已关闭");
        }
        for (InviteRecord v : jobs.invites.values()) {
            if (v.targetRecruitment == r && v.targetIntention == i) {
                throw new ApiError(CONFLICT, "您已经邀请过TA");
            }
        }
        InviteRecord v = new InviteRecord();
        v.id = jobs.nextId();
        v.cdate = new Date();
        v.intentUserId = i.userid;
        v.recruitUserId = u.id;
        v.targetRecruitment = r;
        v.targetIntention = i;
        jobs.invites.put(v.id, v);
        i.count++;
        for (ApplyRecord a : jobs.applies.values()) {
            if (a.targetRecruitment == r && a.targetIntention == i
                    && a.recruitmentApplicantStatus == RecruitmentApplicantStatus.PENDING) {
                a.recruitmentApplicantStatus = RecruitmentApplicantStatus.INVITED;
            }
        }
        return Reply.ok();
    }

    /** token, id: a pending invitation to one of the caller's intentions. */
    private Object accept(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        InviteRecord v = jobs.invites.get(c.requiredInt("id"));
        if (v == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该邀请不存在");
        }
        own(v, v2 -> v2.intentUserId, u);
        expire(v);
        if (v.intentionApplicantStatus == IntentionApplicantStatus.OLD) {
            throw new ApiError(EXPIRED, "该信息已过期");
        }
        if (v.intentionApplicantStatus != IntentionApplicantStatus.PENDING) {
            throw new ApiError(CONFLICT, "您已接受该面试邀请");
        }
        v.intentionApplicantStatus = IntentionApplicantStatus.ASSEPTED;
        return Reply.ok();
    }

    /** token, criteria, order, page, and intentUserId (received) or recruitUserId (sent): the caller's id. */
    private Object queryInvites(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        boolean seeker = c.text("intentUserId") != null;
        int id = c.requiredInt(seeker ? "intentUserId" : "recruitUserId");
        if (id != u.id) {
            throw new ApiError(FORBIDDEN, "无权查看");
        }
        List<InviteRecord> mine = new ArrayList<>();
        for (InviteRecord v : jobs.invites.values()) {
            expire(v);
            if ((seeker ? v.intentUserId : v.recruitUserId) == id) {
                mine.add(v);
            }
        }
        return list(mine, c);
    }

    /** As searchApplies, for invitations. */
    private Object searchInvites(Call c, boolean personal) throws ApiError {
        UserRecord u = c.requireUser();
        Criteria criteria = continued(c.text("criteria"));
        List<InviteRecord> found = new ArrayList<>();
        for (InviteRecord v : jobs.invites.values()) {
            expire(v);
            if ((personal ? v.intentUserId : v.recruitUserId) == u.id
                    && criteria.matches(personal ? v.targetRecruitment : v.targetIntention, null)) {
                found.add(v);
            }
        }
        Criteria.sort(found, c.text("order") != null ? c.text("order") : NEWEST_FIRST);
        return Reply.page(found, c.integer("page"));
    }

    private IntentRecord intent(int id) throws ApiError {
        IntentRecord i = jobs.intents.get(id);
        if (i == null || !i.vs) {
            throw new ApiError(EXPIRED, "该信息已过期");
        }
        return i;
    }

    private static void copy(IntentRecord from, IntentRecord to) {
        to.title = from.title;
        to.province = trim(from.province);
        to.city = trim(from.city);
        to.introduction = from.introduction;
        to.jobExp = trim(from.jobExp);
        to.requirement = from.requirement;
        to.tel = trim(from.tel);
        to.salary = from.salary;
        to.dormitroy = from.dormitroy;
        to.certificate = from.certificate;
        to.trainExp = from.trainExp;
    }

    private static void check(IntentRecord i) throws ApiError {
        required(i.title, "技能职位");
        required(i.salary, "期望月薪");
        required(i.province == null ? i.city : i.province, "期望工作地点");
        required(i.dormitroy, "期望是否住宿");
        required(i.jobExp, "工作经验");
        required(i.tel, "联系方式");
    }

    // ------------------------------------------------------------------ shared

    private static final String NEWEST_FIRST = "{\"field\":\"cdate\",\"direction\":1}";

    private interface Owner<T> {
        int of(T record);
    }

    private static <T> T own(T record, Owner<T> owner, UserRecord u) throws ApiError {
        if (owner.of(record) != u.id) {
            throw new ApiError(FORBIDDEN, "无权操作");
        }
        return record;
    }

    /** A pending application whose recruitment or intention is no longer valid has expired. */
    private static void expire(ApplyRecord a) {
        if (a.recruitmentApplicantStatus == RecruitmentApplicantStatus.PENDING
                && (!live(a.targetRecruitment) || !live(a.targetIntention))) {
            a.recruitmentApplicantStatus = RecruitmentApplicantStatus.OLD;
        }
    }

    private static void expire(InviteRecord v) {
        if (v.intentionApplicantStatus == IntentionApplicantStatus.PENDING
                && (!live(v.targetRecruitment) || !live(v.targetIntention))) {
            v.intentionApplicantStatus = IntentionApplicantStatus.OLD;
        }
    }

    private static boolean live(RecruitRecord r) {
        return r.vs && r.status == RecruitStatus.VALID;
    }

    private static boolean live(IntentRecord i) {
        return i.vs && i.status == IntentStatus.VALID;
    }

    /** The list call's page of the records its criteria match, in its order. */
    private static Object list(Collection<?> records, Call c) throws ApiError {
        return Reply.page(Criteria.select(records, c.text("criteria"), c.text("order"), null), c.integer("page"));
    }

    /** Criteria that continue the server's own condition: a leading "and" is dropped. */
    private static Criteria continued(String criteria) throws ApiError {
        String text = criteria == null ? "" : criteria.trim();
        if (text.regionMatches(true, 0, "and", 0, 3) && text.length() > 3
                && !Character.isLetterOrDigit(text.charAt(3))) {
            text = text.substring(3);
        }
        return Criteria.parse(text);
    }

    private static int cause(Call c) throws ApiError {
        Integer cause = c.integer("closecause");
        return cause == null ? 0 : cause;
    }

    private static <T> T parse(String json, Class<T> type) throws ApiError {
        try {
            T bean = IN.fromJson(json, type);
            if (bean == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "内容为空");
            }
            return bean;
        } catch (JsonParseException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "内容无效: " + e.getMessage());
        }
    }

    private static void required(Object value, String name) throws ApiError {
        if (value == null) {
            throw new ApiError(ApiError.BAD_REQUEST, name + "不能为空");
        }
    }

    private static String trim(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        return s.isEmpty() ? null : s;
    }
}
