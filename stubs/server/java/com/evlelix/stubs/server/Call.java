// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * One request as the handlers see it: its path, its form fields (url-encoded body, query string
 * or the text parts of a multipart body), its file parts, and the user its {@code token} field
 * names.
 */
public final class Call {

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private final RecordedRequest request;
    private final String path;
    private final Store store;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();
    private final byte[] body;
    private UserRecord user;
    private boolean userResolved;

    Call(RecordedRequest request, String path, String query, Store store) {
        this.request = request;
        this.path = path;
        this.store = store;
        if (query != null) {
            parseUrlEncoded(query);
        }
        body = request.getBody().readByteArray();
        String contentType = request.getHeader("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, contentType);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String path() {
        return path;
    }

    public RecordedRequest request() {
        return request;
    }

    /** The request body as sent (e.g. a JSON body, which has no form fields). */
    public byte[] body() {
        return body.clone();
    }

    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }

    public Map<String, Part> files() {
        return Collections.unmodifiableMap(files);
    }

    /** The field as sent, or null when absent. */
    public String field(String name) {
        return fields.get(name);
    }

    /** The field trimmed, or null when absent or blank. */
    public String text(String name) {
        String value = fields.get(name);
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.isEmpty() ? null : value;
    }

    public String required(String name) throws ApiError {
        String value = text(name);
        if (value == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 " + name);
        }
        return value;
    }

    /** The field as an Integer, or null when absent or blank. */
    public Integer integer(String name) throws ApiError {
        String value = text(name);
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数 " + name + " 不是整数: " + value);
        }
    }

    public int requiredInt(String name) throws ApiError {
        required(name);
        return integer(name);
    }

    /** The field as a Double, or null when absent or blank. */
    public Double number(String name) throws ApiError {
        String value = text(name);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数 " + name + " 不是数字: " + value);
        }
    }

    /** True for "true" or "1"; false when absent. */
    public boolean flag(String name) {
        String value = text(name);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public Part file(String name) {
        return files.get(name);
    }

    /** The user of the {@code token} field, or null when it is absent or unknown. */
    public UserRecord user() {
        if (!userResolved) {
            userResolved = true;
            String token = text("token");
            user = token == null ? null : store.userByToken(token);
        }
        return user;
    }

    /** The user of the {@code token} field; an absent or unknown token is the 9003 answer. */
    public UserRecord requireUser() throws ApiError {
        UserRecord u = user();
        if (u == null) {
            throw ApiError.loginExpired();
        }
        return u;
    }

    /** Makes the call act for this user from now on (after a login). */
    public void actAs(UserRecord u) {
        user = u;
        userResolved = true;
    }

    private void parseUrlEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            fields.put(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = parameter(contentType, "boundary");
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = text.substring(start, headersEnd);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
                addPart(headers, content);
            }
            at = next + 2;
        }
    }

    private void addPart(String headers, byte[] content) {
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String header = line.substring(0, colon).trim();
            String value = new String(line.substring(colon + 1).trim().getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            if (header.equalsIgnoreCase("Content-Disposition")) {
                name = parameter(value, "name");
                filename = parameter(value, "filename");
            } else if (header.equalsIgnoreCase("Content-Type")) {
                type = value;
            }
        }
        if (name == null) {
            return;
        }
        if (filename == null) {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        } else {
            files.put(name, new Part(name, filename, type, content));
        }
    }

    /** The value of {@code key=value} or {@code key="value"} in a header value. */
    private static String parameter(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.regionMatches(true, 0, key + "=", 0, key.length() + 1)) {
                String value = p.substring(key.length() + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }
}
