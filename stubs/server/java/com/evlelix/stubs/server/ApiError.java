// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

/**
 * A failed call: the handler throws it and the router answers {code, result} with its code and
 * message (HTTP 200, as the app reads failures from the envelope).
 */
public final class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    /** Known to the app: 9003 login expired (ResponseSubscriber opens the login dialog). */
    public static final int LOGIN_EXPIRED = 9003;
    /** Missing or malformed parameter. */
    public static final int BAD_REQUEST = 400;
    /** No such object (user, topic, ...). */
    public static final int NOT_FOUND = 404;

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiError loginExpired() {
        return new ApiError(LOGIN_EXPIRED, "登录已过期，请重新登录");
    }
}
