// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.VerifyCodeType;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's data, in memory. The router runs every handler while holding this object's lock,
 * so handlers read and change it freely; the public methods lock too, for tests reading it from
 * other threads.
 */
public final class Store implements Criteria.Tables {

    /** A verify code stays valid this long (the SMS text says 10 minutes). */
    public static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000L;
    private static final long GROUPID_BASE = 10000000L;

    /** One user option ({optionKey, content}, the app's UserOption). */
    public static final class Option {
        public final String optionKey;
        public final String content;

        Option(String optionKey, String content) {
            this.optionKey = optionKey;
            this.content = content;
        }
    }

    private static final class VerifyCode {
        final String code;
        final long created;

        VerifyCode(String code, long created) {
            this.code = code;
            this.created = created;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, UserRecord> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Key: phone + "|" + VerifyCodeType name. */
    private final Map<String, VerifyCode> codes = new HashMap<>();
    private final Map<String, String> lastCodeByPhone = new HashMap<>();
    /** Key: kind + ":" + third-party identity (qq, weixin, weibo, cloud). */
    private final Map<String, Integer> external = new HashMap<>();
    private final Map<Integer, Map<String, String>> options = new HashMap<>();
    private int nextUserId = 1;
    private final PersonalStore personal = new PersonalStore(this);
    volatile boolean printCodes = true;

    // ------------------------------------------------------------------ users

    /**
     * A new user: id from a sequence, groupid (圈号) from it, imId "dmgroup_<id>", nickname
     * prefix + groupid when none is given.
     */
    public synchronized UserRecord createUser(String login, String password, String nickname) {
        UserRecord u = new UserRecord();
        u.id = nextUserId++;
        u.login = login;
        u.password = password;
        u.groupid = GROUPID_BASE + u.id;
        u.imId = "dmgroup_" + u.id;
        u.nickname = nickname != null ? nickname : "用户" + u.groupid;
        u.cdate = new Date();
        users.put(u.id, u);
        return u;
    }

    public synchronized UserRecord userById(int id) {
        return users.get(id);
    }

    public synchronized UserRecord userByLogin(String login) {
        if (login == null) {
            return null;
        }
        for (UserRecord u : users.values()) {
            if (login.equals(u.login)) {
                return u;
            }
        }
        return null;
    }

    public synchronized UserRecord userByGroupid(long groupid) {
        for (UserRecord u : users.values()) {
            if (u.groupid == groupid) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<UserRecord> users() {
        return new ArrayList<>(users.values());
    }

    /** The user linked to a third-party identity (kind: qq, weixin, weibo, cloud), or null. */
    synchronized UserRecord externalUser(String kind, String identity) {
        Integer id = external.get(kind + ":" + identity);
        return id == null ? null : users.get(id);
    }

    synchronized void linkExternal(String kind, String identity, UserRecord u) {
        external.put(kind + ":" + identity, u.id);
    }

    /** The personal centre's data (logs, sign-ins, mails, mall, ...). */
    public PersonalStore personal() {
        return personal;
    }

    // ------------------------------------------------------------------ tokens

    /** A new token for the user; the user's former token stops working (one session a user). */
    public synchronized String issueToken(UserRecord u) {
        if (u.lastToken != null) {
            tokens.remove(u.lastToken);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        u.lastToken = token;
        return token;
    }

    public synchronized UserRecord userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    // ------------------------------------------------------------------ verify codes

    /** A new 6-digit code for the phone and type, replacing the former one; printed, as no SMS gateway exists. */
    synchronized String newVerifyCode(String phone, VerifyCodeType type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type.name(), new VerifyCode(code, System.currentTimeMillis()));
        lastCodeByPhone.put(phone, code);
        if (printCodes) {
            System.out.println("SMS to " + phone + " (" + type.name() + "): " + type.getTemplate().replace("{0}", code));
        }
        return code;
    }

    /** Whether the code is the live one of the phone and type; consume makes it unusable afterwards. */
    synchronized boolean checkVerifyCode(String phone, VerifyCodeType type, String code, boolean consume) {
        String key = phone + "|" + type.name();
        VerifyCode vc = codes.get(key);
        if (vc == null || code == null || System.currentTimeMillis() - vc.created > CODE_LIFETIME_MILLIS) {
            return false;
        }
        if (!vc.code.equals(code.trim())) {
            return false;
        }
        if (consume) {
            codes.remove(key);
        }
        return true;
    }

    /** The last code sent to the phone (any type), or null. */
    public synchronized String lastVerifyCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    /** The live code of the phone and type (a VerifyCodeType name), or null. */
    public synchronized String verifyCode(String phone, String type) {
        VerifyCode vc = codes.get(phone + "|" + type);
        return vc == null ? null : vc.code;
    }

    // ------------------------------------------------------------------ options

    public synchronized List<Option> options(int userId) {
        List<Option> list = new ArrayList<>();
        Map<String, String> map = options.get(userId);
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                list.add(new Option(e.getKey(), e.getValue()));
            }
        }
        return list;
    }

    public synchronized void setOption(int userId, String key, String content) {
        Map<String, String> map = options.get(userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            options.put(userId, map);
        }
        map.put(key, content);
    }

    // ------------------------------------------------------------------ tables for criteria sub-queries

    /** The records of a table the criteria name in a sub-query (e.g. "group_user"), or null. */
    @Override
    public synchronized Collection<?> table(String name) {
        if ("group_user".equalsIgnoreCase(name)) {
            return users();
        }
        return null;
    }
}
