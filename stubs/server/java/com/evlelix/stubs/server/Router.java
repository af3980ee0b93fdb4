// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The server's dispatch: the request path (without its leading slash and query, e.g.
 * "api/auth/login.do") picks a handler. A handler answers an envelope (JsonObject), any object
 * (serialised as it is) or a ready MockResponse (e.g. a WebSocket upgrade). A thrown ApiError
 * becomes {code, result}. When the call has a user (its token, or a login), the envelope gets
 * that user's userStatus.
 */
public final class Router extends Dispatcher {

    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Store store;
    private volatile boolean verbose;

    public Router(Store store) {
        this.store = store;
    }

    public void add(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of the path so far, or null (a later area may hand some calls on to it). */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** Print one line per request. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String target = request.getPath() == null ? "/" : request.getPath();
        int q = target.indexOf('?');
        String query = q < 0 ? null : target.substring(q + 1);
        String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
        Handler handler = routes.get(path);
        if (handler == null) {
            log(request, path, 404);
            return json(404, Reply.fail(ApiError.NOT_FOUND, "no such endpoint: " + path));
        }
        Call call = new Call(request, path, query, store);
        JsonElement body;
        try {
            Object out;
            synchronized (store) {
                out = handler.handle(call);
            }
            if (out instanceof MockResponse) {
                log(request, path, 101);
                return (MockResponse) out;
            }
            body = out instanceof JsonElement ? (JsonElement) out : Reply.GSON.toJsonTree(out);
        } catch (ApiError e) {
            body = Reply.fail(e.getCode(), e.getMessage());
        } catch (RuntimeException | Error e) {
            // answered, so the app's call fails at once instead of waiting for its timeout
            e.printStackTrace();
            log(request, path, 500);
            return json(500, Reply.fail(500, "server error: " + e));
        }
        if (body.isJsonObject()) {
            JsonObject envelope = body.getAsJsonObject();
            UserRecord user = call.user();
            if (user != null && !envelope.has("userStatus")) {
                envelope.add("userStatus", Reply.userStatus(user));
            }
            if (verbose) {
                log(request, path, envelope.has("code") ? envelope.get("code").getAsInt() : 200);
            }
        }
        return json(200, body);
    }

    private void log(RecordedRequest request, String path, int code) {
        if (verbose) {
            System.out.println(request.getMethod() + " /" + path + " -> " + code);
        }
    }

    private static MockResponse json(int status, JsonElement body) {
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("Date", httpDate.format(new Date()))
                .setBody(Reply.GSON.toJson(body));
    }
}
