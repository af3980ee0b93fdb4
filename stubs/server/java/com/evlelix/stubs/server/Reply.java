// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.Date;
import java.util.List;

/**
 * The JSON envelopes the app parses (com.mm.response.*): {code, result, userStatus, ...} with
 * {@code object} (DataResponse), {@code items} + {@code page} (QueryResponse) or {@code user} +
 * {@code token} (LoginResponse). Code 200 is OK. Dates go out as epoch millis, enums by name, as
 * the app's Gson reads them.
 */
public final class Reply {
    public static final int OK = 200;
    public static final int DEFAULT_PAGE_SIZE = 20;

    public static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(Date.class,
                    (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .create();

    /** Fields of a user that only the user itself sees. */
    private static final String[] PRIVATE_USER_FIELDS = {"qq", "weixin", "weibo", "lastToken"};

    private Reply() {
    }

    public static JsonObject ok() {
        return fail(OK, "OK");
    }

    public static JsonObject fail(int code, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("result", result);
        return o;
    }

    /** DataResponse: {code: 200, object}. */
    public static JsonObject data(Object object) {
        JsonObject o = ok();
        o.add("object", object instanceof JsonElement ? (JsonElement) object : GSON.toJsonTree(object));
        return o;
    }

    /**
     * QueryResponse: one page of the list (pages count from 1; a page below 1 answers the whole
     * list) and {page, pageSize, total, hasNext, hasPrev}.
     */
    public static JsonObject page(List<?> all, Integer page, int pageSize) {
        int total = all.size();
        int p = page == null ? 1 : page;
        List<?> items;
        if (p < 1) {
            p = 1;
            pageSize = Math.max(total, 1);
            items = all;
        } else {
            int from = Math.min((p - 1) * pageSize, total);
            items = all.subList(from, Math.min(from + pageSize, total));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", p);
        pagination.addProperty("pageSize", pageSize);
        pagination.addProperty("total", total);
        pagination.addProperty("hasNext", (long) p * pageSize < total);
        pagination.addProperty("hasPrev", p > 1);
        JsonArray array = new JsonArray();
        for (Object item : items) {
            array.add(item instanceof JsonElement ? (JsonElement) item : GSON.toJsonTree(item));
        }
        JsonObject o = ok();
        o.add("items", array);
        o.add("page", pagination);
        return o;
    }

    public static JsonObject page(List<?> all, Integer page) {
        return page(all, page, DEFAULT_PAGE_SIZE);
    }

    /** LoginResponse: {code: 200, user (as the user itself sees it), token}. */
    public static JsonObject login(UserRecord user, String token) {
        JsonObject o = ok();
        o.add("user", user(user, true));
        o.addProperty("token", token);
        return o;
    }

    /** A user as JSON: own = as the user itself sees it; else without its third-party ids and token. */
    public static JsonObject user(UserRecord user, boolean own) {
        JsonObject o = GSON.toJsonTree(user).getAsJsonObject();
        if (!own) {
            for (String field : PRIVATE_USER_FIELDS) {
                o.remove(field);
            }
        }
        return o;
    }

    /** The envelope's userStatus: {unreadReplyCount, unreadZanCount, mailCount, lastTime}. */
    static JsonObject userStatus(UserRecord user) {
        JsonObject o = new JsonObject();
        o.addProperty("unreadReplyCount", user.unreadReplyCount);
        o.addProperty("unreadZanCount", user.unreadZanCount);
        o.addProperty("mailCount", user.unreadMailCount);
        o.addProperty("lastTime", System.currentTimeMillis());
        return o;
    }
}
