// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.VerifyCodeType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;

/**
 * Accounts: password, SMS-code and third-party logins, verify codes, register, reset,
 * the user's profile and options, logout, user/query.do. Paths and fields are those of the app's
 * Retrofit interfaces (api.AuthApi, LoginVcApi, RegisterApi, AuthResetApi, VerifyCodeApi,
 * VerifySecretKeyApi, QqLoginApi, WeixinLoginApi, WeiboLoginApi, LoginCloudApi, UserOptionListApi,
 * common.GroupAPI, personalcenter.api.UserApi).
 * <p>
 * Codes the app knows: 101 wrong password, 103 wrong SMS code at SMS login, 104 banned, 105 wrong
 * invitation code, 501 SMS login of an unknown phone, 9105 wrong verify code, 9003 login expired.
 * Chosen here: 102 unknown account, 106 phone already registered or bound, 400 bad parameter,
 * 404 unknown user.
 */
final class AccountHandlers {
    static final int WRONG_PASSWORD = 101;
    static final int NO_ACCOUNT = 102;
    static final int WRONG_SMS_LOGIN = 103;
    static final int BANNED = 104;
    static final int WRONG_INVITATION = 105;
    static final int PHONE_TAKEN = 106;
    static final int NOT_REGISTERED = 501;
    static final int WRONG_VERIFY_CODE = 9105;

    private final Store store;

    private AccountHandlers(Store store) {
        this.store = store;
    }

    static void install(Router router, Store store) {
        AccountHandlers h = new AccountHandlers(store);
        router.add("api/auth/login.do", h::login);
        router.add("api/auth/verifycode.do", h::sendVerifyCode);
        router.add("api/auth/verifycode2.do", h::sendVerifyCode);
        router.add("api/auth/verify.do", h::verify);
        router.add("api/auth/loginvc.do", h::loginByCode);
        router.add("api/auth/register.do", h::register);
        router.add("api/auth/reset.do", h::reset);
        router.add("api/auth/queryUserInfo.do", h::queryUserInfo);
        router.add("api/auth/logout.do", h::logout);
        router.add("api/auth/qqlogin.do", c -> h.thirdParty(c, "qq", c.required("qq"), "QQ用户"));
        router.add("api/auth/weixinlogin.do", c -> h.thirdParty(c, "weixin", c.required("weixin"), "微信用户"));
        router.add("api/auth/weibologin.do", c -> h.thirdParty(c, "weibo",
                c.text("uid") != null ? c.text("uid") : c.required("weibo"), "微博用户"));
        router.add("api/auth/logincloud.do", c -> h.thirdParty(c, "cloud", c.required("cloudtoken"), "云账号用户"));
        router.add("api/user/queryoptionlist.do", h::queryOptions);
        router.add("api/user/options.do", h::setOptions);
        router.add("api/user/query.do", h::queryUser);
    }

    /** loginname (the phone) + password as sent. */
    private Object login(Call c) throws ApiError {
        UserRecord u = store.userByLogin(c.required("loginname"));
        if (u == null) {
            throw new ApiError(NO_ACCOUNT, "账号不存在");
        }
        String password = c.field("password");
        if (u.password == null || !u.password.equals(password)) {
            throw new ApiError(WRONG_PASSWORD, "账号或密码错误");
        }
        return loggedIn(c, u);
    }

    /**
     * Sends a code of a VerifyCodeType to tel (printed, no SMS gateway). REGISTER wants a new
     * phone (and a known invitation code when one is given), BIND a phone no one has, REST and
     * OLDTELVERTIFY a registered one. verifycode2.do also carries sn, temp and secret_key (a
     * signature made with the app's signing certificate, which the server cannot check here).
     */
    private Object sendVerifyCode(Call c) throws ApiError {
        String tel = c.required("tel");
        VerifyCodeType type = codeType(c);
        UserRecord owner = store.userByLogin(tel);
        switch (type) {
            case REGISTER:
                if (owner != null) {
                    throw new ApiError(PHONE_TAKEN, "该手机号已注册");
                }
                inviter(c.text("invitation"));
                break;
            case BIND:
                if (owner != null) {
                    throw new ApiError(PHONE_TAKEN, "该手机号已被绑定");
                }
                break;
            case REST:
            case OLDTELVERTIFY:
                if (owner == null) {
                    throw new ApiError(NO_ACCOUNT, "账号不存在");
                }
                break;
            default:
                break;
        }
        store.newVerifyCode(tel, type);
        return Reply.ok();
    }

    /** tel, type, vc: whether vc is the live code (it stays usable for the step that follows). */
    private Object verify(Call c) throws ApiError {
        if (!store.checkVerifyCode(c.required("tel"), codeType(c), c.text("vc"), false)) {
            throw new ApiError(WRONG_VERIFY_CODE, "验证码错误");
        }
        return Reply.ok();
    }

    /** SMS login: loginname (phone), vc (a LOGIN code), autoCreate registers an unknown phone. */
    private Object loginByCode(Call c) throws ApiError {
        String phone = c.required("loginname");
        if (!store.checkVerifyCode(phone, VerifyCodeType.LOGIN, c.text("vc"), false)) {
            throw new ApiError(WRONG_SMS_LOGIN, "账号或动态密码错误");
        }
        UserRecord u = store.userByLogin(phone);
        if (u == null) {
            if (!c.flag("autoCreate")) {
                throw new ApiError(NOT_REGISTERED, "该手机号尚未注册");
            }
            u = store.createUser(phone, null, null);
        }
        store.checkVerifyCode(phone, VerifyCodeType.LOGIN, c.text("vc"), true);
        return loggedIn(c, u);
    }

    /** invitation (an inviter's groupid, optional), loginname (phone), password, vc (a REGISTER code). */
    private Object register(Call c) throws ApiError {
        String phone = c.required("loginname");
        String password = c.required("password");
        if (!store.checkVerifyCode(phone, VerifyCodeType.REGISTER, c.text("vc"), false)) {
            throw new ApiError(WRONG_VERIFY_CODE, "验证码错误");
        }
        if (store.userByLogin(phone) != null) {
            throw new ApiError(PHONE_TAKEN, "该手机号已注册");
        }
        UserRecord inviter = inviter(c.text("invitation"));
        store.checkVerifyCode(phone, VerifyCodeType.REGISTER, c.text("vc"), true);
        UserRecord u = store.createUser(phone, password, null);
        if (inviter != null) {
            u.invitation = inviter.groupid;
        }
        return loggedIn(c, u);
    }

    /** tel, password (the new one), vc (a REST code); answers as a login with a new token. */
    private Object reset(Call c) throws ApiError {
        String phone = c.required("tel");
        String password = c.required("password");
        if (!store.checkVerifyCode(phone, VerifyCodeType.REST, c.text("vc"), false)) {
            throw new ApiError(WRONG_VERIFY_CODE, "验证码错误");
        }
        UserRecord u = store.userByLogin(phone);
        if (u == null) {
            throw new ApiError(NO_ACCOUNT, "账号不存在");
        }
        store.checkVerifyCode(phone, VerifyCodeType.REST, c.text("vc"), true);
        u.password = password;
        return loggedIn(c, u);
    }

    /** The token's user, as it sees itself. */
    private Object queryUserInfo(Call c) throws ApiError {
        return Reply.data(Reply.user(c.requireUser(), true));
    }

    /** Ends the token's session; an unknown token is already logged out. */
    private Object logout(Call c) {
        String token = c.text("token");
        if (token != null) {
            store.revokeToken(token);
        }
        c.actAs(null);
        return Reply.ok();
    }

    /**
     * Logs in (or creates, without a phone: the app then asks to bind one) the user of a
     * third-party identity: the QQ access token, the WeChat code, the Weibo uid (else its token) or
     * the cloud account token.
     */
    private Object thirdParty(Call c, String kind, String identity, String nicknamePrefix) throws ApiError {
        UserRecord u = store.externalUser(kind, identity);
        if (u == null) {
            u = store.createUser(null, null, null);
            u.nickname = nicknamePrefix + u.groupid;
            store.linkExternal(kind, identity, u);
            if (kind.equals("qq")) {
                u.qq = identity;
            } else if (kind.equals("weixin")) {
                u.weixin = identity;
            } else if (kind.equals("weibo")) {
                u.weibo = identity;
            }
        }
        return loggedIn(c, u);
    }

    /** The token's options: QueryResponse of {optionKey, content}. */
    private Object queryOptions(Call c) throws ApiError {
        return Reply.page(store.options(c.requireUser().id), -1);
    }

    /** options: a JSON array (or one object) of {optionKey, content}; each is set. */
    private Object setOptions(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        String options = c.required("options");
        JsonArray list = new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(options);
            if (e.isJsonArray()) {
                list = e.getAsJsonArray();
            } else {
                list.add(e.getAsJsonObject());
            }
            for (JsonElement item : list) {
                JsonObject o = item.getAsJsonObject();
                String key = o.get("optionKey").getAsString();
                JsonElement content = o.get("content");
                store.setOption(u.id, key, content == null || content.isJsonNull() ? null
                        : content.isJsonPrimitive() ? content.getAsString() : content.toString());
            }
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "options 格式错误: " + options);
        }
        return Reply.ok();
    }

    /** id: the user as others see it. */
    private Object queryUser(Call c) throws ApiError {
        UserRecord u = store.userById(c.requiredInt("id"));
        if (u == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        return Reply.data(Reply.user(u, false));
    }

    // ------------------------------------------------------------------ helpers

    /** A banned user is refused; else the location of the call is kept and a new token issued. */
    private Object loggedIn(Call c, UserRecord u) throws ApiError {
        if (!u.vs) {
            throw new ApiError(BANNED, "该账号因违规已被限制登录");
        }
        Double longitude = c.number("longitude");
        Double latitude = c.number("latitude");
        if (longitude != null && latitude != null) {
            u.longitude = longitude;
            u.latitude = latitude;
        }
        if (c.text("province") != null) {
            u.province = c.text("province");
        }
        if (c.text("city") != null) {
            u.city = c.text("city");
        }
        u.lastTime = new Date();
        store.personal().logLogin(u, c.path(), c.text("phone"), u.province, u.city);
        String token = store.issueToken(u);
        c.actAs(u);
        return Reply.login(u, token);
    }

    private static VerifyCodeType codeType(Call c) throws ApiError {
        String type = c.required("type");
        try {
            return VerifyCodeType.valueOf(type);
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "未知的验证码类型 " + type);
        }
    }

    /** The user whose groupid is the invitation code; null for none; an unknown code is error 105. */
    private UserRecord inviter(String invitation) throws ApiError {
        if (invitation == null) {
            return null;
        }
        UserRecord u = null;
        try {
            u = store.userByGroupid(Long.parseLong(invitation));
        } catch (NumberFormatException ignored) {
            // not a groupid
        }
        if (u == null) {
            throw new ApiError(WRONG_INVITATION, "邀请码错误");
        }
        return u;
    }
}
