// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.Gender;
import com.elvator.enumrate.Level;
import com.elvator.enumrate.MiscType;
import com.elvator.enumrate.Mission;
import com.elvator.enumrate.Tool;
import com.elvator.enumrate.UserAction;
import com.elvator.enumrate.VerifyCodeType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The personal centre: profile fields, the action log, sign-in and making up a
 * missed day, first-time missions, the sign tool, the voice card, phone binding and the password,
 * the about texts, versions and the update download, and the area table. Paths and fields are those
 * of personalcenter.api.UserApi, api.UserApi, LicenseApi, UpdateListApi, UpdateCheckApi and
 * personalcenter.area.AreaApi. Also installs {@link MessageHandlers} (mails, interaction messages)
 * and {@link MallHandlers} (points mall, receipt addresses).
 * <p>
 * Codes the app knows: 700 no records, 1004 signed already today, 1005 resign before signing today,
 * 1006 level too low to resign, 1007 too few points to resign, 1008 resigned 3 times this month,
 * 1017 nickname not 2-16 characters, 9302 too few points, 9105 wrong verify code, 9401 tool not
 * usable. Chosen here: 101 wrong old password, 106 phone bound to another account, 1009 no missed
 * day to make up, 1010 mission reward taken, 1011 mission not done.
 */
final class PersonalHandlers {
    static final int NO_RECORDS = 700;
    static final int SIGNED_TODAY = 1004;
    static final int NOT_SIGNED_TODAY = 1005;
    static final int LEVEL_TOO_LOW = 1006;
    static final int TOO_FEW_POINTS_TO_RESIGN = 1007;
    static final int RESIGNED_ENOUGH = 1008;
    static final int NOTHING_TO_RESIGN = 1009;
    static final int MISSION_TAKEN = 1010;
    static final int MISSION_NOT_DONE = 1011;
    static final int BAD_NICKNAME = 1017;
    static final int TOO_FEW_POINTS = 9302;
    static final int TOOL_NOT_USABLE = 9401;
    static final int NICKNAME_MIN = 2;
    static final int NICKNAME_MAX = 16;
    static final int SIGNATURE_MAX = 30;

    private final Store store;
    private final PersonalStore data;

    private PersonalHandlers(Store store) {
        this.store = store;
        this.data = store.personal();
    }

    static void install(Router router, Store store) {
        PersonalHandlers h = new PersonalHandlers(store);
        router.add("api/user/update.do", h::updateUser);
        router.add("api/auth/queryloglist.do", h::queryLogs);
        router.add("api/user/sign.do", h::sign);
        router.add("api/user/querysignstatus.do", h::signStatus);
        router.add("api/user/querymissionlist.do", h::queryMissions);
        router.add("api/user/submitmission.do", h::submitMission);
        router.add("api/tool/query.do", h::queryTool);
        router.add("api/tool/use.do", h::useTool);
        router.add("api/update/nicknamelicense.do", c -> Reply.data(h.data.nicknameRules));
        router.add("api/auth/bind.do", h::bind);
        router.add("api/auth/password.do", h::password);
        router.add("api/user/voice.do", h::uploadVoice);
        router.add("api/user/voicefile.do", h::voiceFile);
        router.add("api/user/deletevoice.do", h::deleteVoice);
        router.add("api/update/license.do", h::license);
        router.add("api/update/querylist.do", h::queryVersions);
        router.add("api/update/checkupdate.do", h::checkUpdate);
        router.add("api/update/download.do", h::download);
        router.add("api/location/queryaddresslist.do", h::queryAreas);
        MessageHandlers.install(router, store);
        MallHandlers.install(router, store);
    }

    /** A page of the list, or 700 (the app's "no records") when it is empty. */
    static JsonObject page(List<?> list, Integer page) throws ApiError {
        if (list.isEmpty()) {
            throw new ApiError(NO_RECORDS, "没有记录");
        }
        return Reply.page(list, page);
    }

    /** The base URL the caller used, e.g. http://127.0.0.1:PORT/. */
    static String baseUrl(Call c) {
        HttpUrl url = c.request().getRequestUrl();
        return url.scheme() + "://" + url.host() + ":" + url.port() + "/";
    }

    // ------------------------------------------------------------------ profile

    /**
     * id (the caller), user: the profile as JSON; the fields present are changed: nickname (2-16
     * characters; the first change of a day is free, each further one costs 200 points), signature
     * (at most 30), gender, birthday, province, city. A complete profile finishes the INFO mission.
     */
    private Object updateUser(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Integer id = c.integer("id");
        if (id != null && id != u.id) {
            throw new ApiError(ApiError.BAD_REQUEST, "只能修改自己的资料");
        }
        JsonObject o;
        try {
            o = JsonParser.parseString(c.required("user")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "user 格式错误");
        }
        String nickname = string(o, "nickname");
        if (nickname != null && !nickname.trim().equals(u.nickname)) {
            nickname = nickname.trim();
            if (nickname.length() < NICKNAME_MIN || nickname.length() > NICKNAME_MAX) {
                throw new ApiError(BAD_NICKNAME, "昵称应该是 2-16 个字符");
            }
            int cost = data.countToday(u.id, UserAction.NICKNAME) > 0 ? -UserAction.NICKNAME.getPoints() : 0;
            if (cost > u.points) {
                throw new ApiError(TOO_FEW_POINTS, "积分不足");
            }
            data.award(u, UserAction.NICKNAME, false, 0, -cost);
            u.nickname = nickname;
        }
        if (o.has("signature")) {
            String signature = string(o, "signature");
            if (signature != null && signature.length() > SIGNATURE_MAX) {
                throw new ApiError(ApiError.BAD_REQUEST, "个性签名不能超过30个字");
            }
            u.signature = signature;
        }
        String gender = string(o, "gender");
        if (gender != null) {
            try {
                u.gender = Gender.valueOf(gender);
            } catch (IllegalArgumentException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "未知的性别 " + gender);
            }
        }
        if (o.has("birthday")) {
            JsonElement b = o.get("birthday");
            u.birthday = b.isJsonNull() ? null : new Date(b.getAsLong());
        }
        if (o.has("province")) {
            u.province = string(o, "province");
        }
        if (o.has("city")) {
            u.city = string(o, "city");
        }
        if (u.gender != Gender.SECRET && u.birthday != null && !isEmpty(u.province) && !isEmpty(u.signature)) {
            data.completeMission(u, Mission.INFO, UserAction.INFO);
        }
        return Reply.data(Reply.user(u, true));
    }

    /** The caller's log entries matching criteria (e.g. {alias}.action=1 for logins), in order, paged. */
    private Object queryLogs(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<PersonalStore.LogRecord> own = new ArrayList<>();
        for (PersonalStore.LogRecord log : data.logs) {
            if (log.uid == u.id) {
                own.add(log);
            }
        }
        return page(Criteria.select(own, c.text("criteria"), c.text("order"), store), c.integer("page"));
    }

    // ------------------------------------------------------------------ sign-in, missions, tools

    /**
     * Signs the caller in for today (once a day): DAYSIGN's exp and points; the first sign-in ever
     * finishes the REGISTER mission; every 30th day in a row adds MONTHSIGN's points.
     */
    private Object sign(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TreeSet<LocalDate> days = data.signDays(u.id);
        LocalDate today = PersonalStore.today();
        if (days.contains(today)) {
            throw new ApiError(SIGNED_TODAY, "今天已经签过到了");
        }
        boolean first = days.isEmpty();
        days.add(today);
        PersonalStore.LogRecord log = data.award(u, UserAction.DAYSIGN, first,
                UserAction.DAYSIGN.getExp(), UserAction.DAYSIGN.getPoints());
        if (first) {
            data.recordMission(u, Mission.REGISTER);
        }
        if (data.streak(u.id) % 30 == 0) {
            data.award(u, UserAction.MONTHSIGN, false, UserAction.MONTHSIGN.getExp(), UserAction.MONTHSIGN.getPoints());
        }
        return Reply.data(log);
    }

    /** {days: signed days in a row, totalDays}; 700 before the first sign-in. */
    private Object signStatus(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        TreeSet<LocalDate> days = data.signDays(u.id);
        if (days.isEmpty()) {
            throw new ApiError(NO_RECORDS, "还没有签到记录");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("days", data.streak(u.id));
        sign.addProperty("totalDays", days.size());
        return Reply.data(sign);
    }

    /** id: the user whose finished missions are listed. */
    private Object queryMissions(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Integer id = c.integer("id");
        return page(data.missions(id == null || id <= 0 ? u.id : id), -1);
    }

    /**
     * mission: claims a first-time mission's reward once its condition holds. INVITATION (a shared
     * invitation) pays the mission reward the first time and INVITE's after, up to its daily limit.
     */
    private Object submitMission(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Mission mission;
        try {
            mission = Mission.valueOf(c.required("mission"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "未知的任务 " + c.text("mission"));
        }
        if (mission == Mission.INVITATION) {
            PersonalStore.LogRecord log = data.completeMission(u, mission, UserAction.INVITE);
            if (log == null) {
                boolean paid = data.countToday(u.id, UserAction.INVITE) < UserAction.INVITE.getDayLimit();
                log = data.award(u, UserAction.INVITE, false, paid ? UserAction.INVITE.getExp() : 0,
                        paid ? UserAction.INVITE.getPoints() : 0);
            }
            return Reply.data(log);
        }
        if (data.missionDone(u.id, mission)) {
            throw new ApiError(MISSION_TAKEN, "该任务的奖励已经领取过了");
        }
        boolean done;
        UserAction action;
        switch (mission) {
            case BIND:
                done = !isEmpty(u.login);
                action = UserAction.BIND;
                break;
            case INFO:
                done = u.gender != Gender.SECRET && u.birthday != null && !isEmpty(u.province) && !isEmpty(u.signature);
                action = UserAction.INFO;
                break;
            case TOPIC:
                done = u.postTopicCount > 0;
                action = UserAction.POSTTOPIC;
                break;
            default:
                done = !data.signDays(u.id).isEmpty();
                action = UserAction.DAYSIGN;
                break;
        }
        if (!done) {
            throw new ApiError(MISSION_NOT_DONE, "任务还没有完成");
        }
        return Reply.data(data.completeMission(u, mission, action));
    }

    private static Tool tool(Call c) throws ApiError {
        try {
            return Tool.valueOf(c.required("tool"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "未知的道具 " + c.text("tool"));
        }
    }

    /** The caller's uses of the tool this month. */
    private int usesThisMonth(int uid, Tool tool) {
        Date start = PersonalStore.startOf(PersonalStore.today().withDayOfMonth(1));
        int n = 0;
        for (PersonalStore.LogRecord log : data.logs) {
            if (log.uid == uid && log.action == UserAction.TOOL && log.tool == tool && !log.cdate.before(start)) {
                n++;
            }
        }
        return n;
    }

    /** tool: its rules and the caller's uses this month (ToolResponse). */
    private Object queryTool(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Tool tool = tool(c);
        JsonObject o = Reply.ok();
        o.addProperty("currentUse", usesThisMonth(u.id, tool));
        o.addProperty("maxUse", tool.getMax());
        o.addProperty("limitLevel", tool.getLevel());
        o.addProperty("pionts", tool.getScore());
        return o;
    }

    /**
     * tool SIGN: makes up the latest missed day (not before the user registered) for the tool's
     * points; only after today's sign-in, from the tool's level, within its monthly uses. The
     * topic tools are used on a topic, not here.
     */
    private Object useTool(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Tool tool = tool(c);
        if (tool != Tool.SIGN) {
            throw new ApiError(TOOL_NOT_USABLE, "此道具只能在帖子中使用");
        }
        TreeSet<LocalDate> days = data.signDays(u.id);
        LocalDate today = PersonalStore.today();
        if (!days.contains(today)) {
            throw new ApiError(NOT_SIGNED_TODAY, "请先签到");
        }
        if (Level.getLevelFromExp(u.exp) < tool.getLevel()) {
            throw new ApiError(LEVEL_TOO_LOW, tool.getLevel() + "级以上用户才可以补签");
        }
        if (u.points < tool.getScore()) {
            throw new ApiError(TOO_FEW_POINTS_TO_RESIGN, "积分不足");
        }
        if (usesThisMonth(u.id, tool) >= tool.getMax()) {
            throw new ApiError(RESIGNED_ENOUGH, "本月已经补签" + tool.getMax() + "次了");
        }
        LocalDate day = today.minusDays(1);
        while (days.contains(day)) {
            day = day.minusDays(1);
        }
        if (u.cdate != null && day.isBefore(PersonalStore.dayOf(u.cdate))) {
            throw new ApiError(NOTHING_TO_RESIGN, "没有可以补签的日期");
        }
        days.add(day);
        PersonalStore.LogRecord log = data.award(u, UserAction.TOOL, false, UserAction.TOOL.getExp(), -tool.getScore());
        log.tool = tool;
        log.data = day.toString();
        return Reply.ok();
    }

    // ------------------------------------------------------------------ account security

    /**
     * tel, vc (a BIND code sent to tel), password (set when given): binds the phone as the caller's
     * login; the first binding finishes the BIND mission.
     */
    private Object bind(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        String tel = c.required("tel");
        String vc = c.text("vc");
        if (!store.checkVerifyCode(tel, VerifyCodeType.BIND, vc, false)) {
            throw new ApiError(AccountHandlers.WRONG_VERIFY_CODE, "验证码错误");
        }
        UserRecord owner = store.userByLogin(tel);
        if (owner != null && owner != u) {
            throw new ApiError(AccountHandlers.PHONE_TAKEN, "该手机号已被绑定");
        }
        store.checkVerifyCode(tel, VerifyCodeType.BIND, vc, true);
        u.login = tel;
        if (c.text("password") != null) {
            u.password = c.field("password");
        }
        data.completeMission(u, Mission.BIND, UserAction.BIND);
        return Reply.ok();
    }

    /** password (the current one), newpassword (6-16 characters). */
    private Object password(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        String old = c.field("password");
        if (u.password == null || !u.password.equals(old)) {
            throw new ApiError(AccountHandlers.WRONG_PASSWORD, "原密码错误");
        }
        String password = c.required("newpassword");
        if (password.length() < 6 || password.length() > 16) {
            throw new ApiError(ApiError.BAD_REQUEST, "密码长度应该在 6 - 16 之间");
        }
        u.password = password;
        data.award(u, UserAction.PASSWORD, false, 0, 0);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ voice card

    /** Multipart token and file: the voice card (costs VOICE's points); voice becomes its URL. */
    private Object uploadVoice(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        Call.Part file = c.file("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少语音文件");
        }
        int cost = -UserAction.VOICE.getPoints();
        if (u.points < cost) {
            throw new ApiError(TOO_FEW_POINTS, "积分不足，设置语音名片需要" + cost + "积分");
        }
        data.award(u, UserAction.VOICE, false, 0, -cost);
        data.voices.put(u.id, new PersonalStore.VoiceFile(file.filename, file.contentType, file.bytes));
        u.vdate = new Date();
        u.voice = baseUrl(c) + "api/user/voicefile.do?uid=" + u.id + "&v=" + u.vdate.getTime();
        return Reply.data(Reply.user(u, true));
    }

    /** uid: the user's voice card file. */
    private Object voiceFile(Call c) throws ApiError {
        PersonalStore.VoiceFile voice = data.voices.get(c.requiredInt("uid"));
        if (voice == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有语音名片");
        }
        return new MockResponse().setHeader("Content-Type",
                voice.contentType == null ? "application/octet-stream" : voice.contentType)
                .setBody(new Buffer().write(voice.bytes));
    }

    private Object deleteVoice(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        if (u.voice == null) {
            throw new ApiError(ApiError.NOT_FOUND, "还没有设置语音名片");
        }
        data.voices.remove(u.id);
        u.voice = null;
        u.vdate = null;
        return Reply.data(Reply.user(u, true));
    }

    // ------------------------------------------------------------------ about, versions, update

    /** type: the text of a MiscType (licence, disclaimer, privacy, feature, exchange rules...). */
    private Object license(Call c) throws ApiError {
        PersonalStore.MiscRecord misc;
        try {
            misc = data.texts.get(MiscType.valueOf(c.required("type")));
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "未知的类型 " + c.text("type"));
        }
        if (misc == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有该内容");
        }
        return Reply.data(misc);
    }

    private JsonObject version(Call c, PersonalStore.VersionRecord v) {
        JsonObject o = Reply.GSON.toJsonTree(v).getAsJsonObject();
        if (v.apk != null) {
            o.addProperty("url", baseUrl(c) + "api/update/download.do?id=" + v.id);
        }
        return o;
    }

    /** The published versions matching criteria, in order (e.g. by vc), paged. */
    private Object queryVersions(Call c) throws ApiError {
        List<PersonalStore.VersionRecord> valid = new ArrayList<>();
        for (PersonalStore.VersionRecord v : data.versions) {
            if (v.vs) {
                valid.add(v);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (PersonalStore.VersionRecord v : Criteria.select(valid, c.text("criteria"), c.text("order"), store)) {
            out.add(version(c, v));
        }
        return page(out, c.integer("page"));
    }

    /** version (the caller's version code): the newest published version; the app compares. */
    private Object checkUpdate(Call c) throws ApiError {
        c.requiredInt("version");
        PersonalStore.VersionRecord newest = null;
        for (PersonalStore.VersionRecord v : data.versions) {
            if (v.vs && (newest == null || v.vc > newest.vc)) {
                newest = v;
            }
        }
        return Reply.data(newest == null ? null : version(c, newest));
    }

    /** id: the version's package. */
    private Object download(Call c) throws ApiError {
        int id = c.requiredInt("id");
        for (PersonalStore.VersionRecord v : data.versions) {
            if (v.id == id && v.apk != null) {
                return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setBody(new Buffer().write(v.apk));
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "没有该版本的安装包");
    }

    // ------------------------------------------------------------------ areas

    /** type 0: the provinces; 1, 2 and 3: the cities, districts or towns under code; an array. */
    private Object queryAreas(Call c) throws ApiError {
        int type = c.requiredInt("type");
        String parent = type == 0 ? null : String.valueOf(c.requiredInt("code"));
        JsonArray out = new JsonArray();
        for (PersonalStore.AreaRecord a : data.areas) {
            if ((parent == null ? a.parent == null : parent.equals(a.parent)) && Areas.levelOf(a.code) == type) {
                out.add(Reply.GSON.toJsonTree(a));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
