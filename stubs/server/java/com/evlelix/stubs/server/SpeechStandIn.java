// Stands in for the cloud speech recognition service (not available here) that the app's
// crypto.CloudSpeechRecognizer and crypto.TokenService talk to; part of the replacement server, see
// ReplacementServer.
package com.evlelix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.ByteString;

/**
 * A plain stand-in of the speech service, answering the protocol the app's beans
 * (common.rasr.bean) describe:
 * <ul>
 * <li>{@code POST v3/auth/tokens}: a password authentication body
 * {auth: {identity: {methods: [password], password: {user: {name, password, domain: {name}}}},
 * scope: {project: {name}}}} gets 201 with a new token in the X-Subject-Token header (any
 * account is taken; there is no account store); anything else 400 or 401 without one.</li>
 * <li>{@code v1/{projectId}/asr/short-audio}: a WebSocket for the token in X-Auth-Token. The
 * client sends {command: START, config: {audio_format, vad_head, vad_tail, max_seconds, ...}}
 * (answered {resp_type: START}), then 16 kHz 16-bit mono little-endian PCM in binary frames, then
 * {command: END} (answered with the pending RESULT and {resp_type: END}, then closed). The audio
 * passes an energy voice detector in 20 ms frames: the first loud frame sends EVENT VOICE_STAR;
 * vad_tail ms of quiet after speech send EVENT VOICE_END and the RESULT; vad_head ms of quiet
 * before any speech send EVENT EXCEEDED_SILENCE; max_seconds of audio send EVENT EXCEEDED_AUDIO.
 * Only one utterance is heard per session.</li>
 * </ul>
 * It recognizes nothing itself: an utterance is reported with the text set by
 * {@link #setTranscript(String)} (none set: no RESULT, as for audio without words). Errors go out
 * as {resp_type: ERROR, error_code: SIS.xxxx, error_msg} with the codes the app maps.
 */
public final class SpeechStandIn {
    static final String MISSING_AUTH = "SIS.0102";
    static final String BAD_TOKEN = "SIS.0101";
    static final String MISSING_FIELD = "SIS.0012";
    static final String UNSUPPORTED = "SIS.0031";
    static final String BAD_JSON = "SIS.0032";
    static final String FORMAT_MISMATCH = "SIS.0301";

    static final String AUDIO_FORMAT = "pcm16k16bit";
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_MS = 20;
    private static final int FRAME_BYTES = SAMPLE_RATE * 2 * FRAME_MS / 1000;
    /** Root mean square of a frame's samples from which it counts as speech. */
    private static final double SPEECH_RMS = 500;

    /**
     * Tokens issued, valid for every instance: the cloud's tokens outlive one replacement server,
     * as the app's token cache (TokenService, five hours per project) expects.
     */
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private volatile String transcript;

    private SpeechStandIn() {
    }

    /** Adds the token and the recognition endpoints (for the given project id) to the router. */
    public static SpeechStandIn install(Router router, String projectId) {
        SpeechStandIn s = new SpeechStandIn();
        router.add("v3/auth/tokens", s::token);
        router.add("v1/" + projectId + "/asr/short-audio", s::recognition);
        return s;
    }

    /** The text that the utterances of the following sessions are recognized as (null: none). */
    public void setTranscript(String text) {
        transcript = text;
    }

    private Object token(Call call) {
        JsonObject auth;
        try {
            JsonElement body = JsonParser.parseString(new String(call.body(), StandardCharsets.UTF_8));
            auth = body.getAsJsonObject().getAsJsonObject("auth");
        } catch (RuntimeException e) {
            return iamError(400, "The request body is not an auth JSON object.");
        }
        if (auth == null) {
            return iamError(400, "auth is missing.");
        }
        JsonObject identity = object(auth, "identity");
        JsonArray methods = identity == null || !identity.has("methods") || !identity.get("methods").isJsonArray()
                ? null : identity.getAsJsonArray("methods");
        JsonObject user = object(object(identity, "password"), "user");
        String projectName = text(object(object(auth, "scope"), "project"), "name");
        boolean byPassword = false;
        for (int i = 0; methods != null && i < methods.size(); i++) {
            byPassword |= methods.get(i).isJsonPrimitive() && "password".equals(methods.get(i).getAsString());
        }
        if (!byPassword) {
            return iamError(400, "Only the password method is supported.");
        }
        String name = text(user, "name");
        if (name == null || text(user, "password") == null || text(object(user, "domain"), "name") == null) {
            return iamError(401, "The username, password or domain name is missing.");
        }
        if (projectName == null) {
            return iamError(400, "The scope names no project.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject project = new JsonObject();
        project.addProperty("name", projectName);
        JsonObject userOut = new JsonObject();
        userOut.addProperty("name", name);
        JsonObject tokenOut = new JsonObject();
        JsonArray methodsOut = new JsonArray();
        methodsOut.add("password");
        tokenOut.add("methods", methodsOut);
        tokenOut.addProperty("expires_at", iso.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
        tokenOut.add("project", project);
        tokenOut.add("user", userOut);
        JsonObject out = new JsonObject();
        out.add("token", tokenOut);
        return new MockResponse()
                .setResponseCode(201)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("X-Subject-Token", token)
                .setBody(out.toString());
    }

    private Object recognition(Call call) {
        String token = call.request().getHeader("X-Auth-Token");
        if (token == null || token.isEmpty()) {
            return httpError(401, MISSING_AUTH, "X-Auth-Token is missing.");
        }
        if (!tokens.contains(token)) {
            return httpError(401, BAD_TOKEN, "The token is not valid.");
        }
        return new MockResponse().withWebSocketUpgrade(new Session());
    }

    /** One recognition session on one WebSocket. */
    private final class Session extends WebSocketListener {
        private final String traceId = UUID.randomUUID().toString();
        private boolean started;
        private boolean ended;
        private int vadHead = 10000;
        private int vadTail = 500;
        private int maxSeconds = 30;
        private final byte[] pending = new byte[FRAME_BYTES];
        private int pendingLength;
        private long audioMs;
        private long speechStartMs = -1;
        private long quietMs;
        private boolean voiceEnded;
        private boolean headExceeded;
        private boolean audioExceeded;
        private boolean resultSent;

        @Override
        public synchronized void onMessage(WebSocket ws, String text) {
            if (ended) {
                return;
            }
            JsonObject message;
            try {
                message = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                error(ws, BAD_JSON, "The message is not a JSON object.");
                return;
            }
            String command = text(message, "command");
            if ("START".equals(command)) {
                start(ws, object(message, "config"));
            } else if ("END".equals(command)) {
                if (!started) {
                    error(ws, MISSING_FIELD, "END came before START.");
                    return;
                }
                if (speechStartMs >= 0 && !resultSent) {
                    result(ws);
                }
                JsonObject end = response("END");
                end.addProperty("reason", "NORMAL");
                ws.send(end.toString());
                ended = true;
                ws.close(1000, "END");
            } else {
                error(ws, UNSUPPORTED, "Unknown command: " + command);
            }
        }

        private void start(WebSocket ws, JsonObject config) {
            if (started) {
                error(ws, UNSUPPORTED, "The session has already started.");
                return;
            }
            String format = text(config, "audio_format");
            if (format == null) {
                error(ws, MISSING_FIELD, "config.audio_format is missing.");
                return;
            }
            if (!AUDIO_FORMAT.equals(format)) {
                error(ws, FORMAT_MISMATCH, "Only " + AUDIO_FORMAT + " is supported.");
                return;
            }
            vadHead = number(config, "vad_head", vadHead);
            vadTail = number(config, "vad_tail", vadTail);
            maxSeconds = number(config, "max_seconds", maxSeconds);
            started = true;
            ws.send(response("START").toString());
        }

        @Override
        public synchronized void onMessage(WebSocket ws, ByteString bytes) {
            if (ended) {
                return;
            }
            if (!started) {
                error(ws, MISSING_FIELD, "Audio came before START.");
                return;
            }
            byte[] data = bytes.toByteArray();
            int at = 0;
            while (at < data.length && !ended) {
                int n = Math.min(FRAME_BYTES - pendingLength, data.length - at);
                System.arraycopy(data, at, pending, pendingLength, n);
                pendingLength += n;
                at += n;
                if (pendingLength == FRAME_BYTES) {
                    frame(ws);
                    pendingLength = 0;
                }
            }
        }

        /** One full 20 ms frame in pending. */
        private void frame(WebSocket ws) {
            audioMs += FRAME_MS;
            if (!voiceEnded) {
                double sum = 0;
                for (int i = 0; i + 1 < FRAME_BYTES; i += 2) {
                    int sample = (short) ((pending[i] & 0xff) | (pending[i + 1] << 8));
                    sum += (double) sample * sample;
                }
                boolean loud = Math.sqrt(sum / (FRAME_BYTES / 2)) >= SPEECH_RMS;
                if (loud) {
                    quietMs = 0;
                    if (speechStartMs < 0) {
                        speechStartMs = audioMs - FRAME_MS;
                        ws.send(event("VOICE_STAR").toString());
                    }
                } else if (speechStartMs >= 0) {
                    quietMs += FRAME_MS;
                    if (quietMs >= vadTail) {
                        voiceEnded = true;
                        ws.send(event("VOICE_END").toString());
                        result(ws);
                    }
                } else if (audioMs >= vadHead && !headExceeded) {
                    headExceeded = true;
                    ws.send(event("EXCEEDED_SILENCE").toString());
                }
            }
            if (audioMs >= maxSeconds * 1000L && !audioExceeded) {
                audioExceeded = true;
                voiceEnded = true;
                ws.send(event("EXCEEDED_AUDIO").toString());
                if (speechStartMs >= 0 && !resultSent) {
                    result(ws);
                }
            }
        }

        /** The RESULT of the utterance heard, when a transcript is set. */
        private void result(WebSocket ws) {
            resultSent = true;
            String text = transcript;
            if (text == null || text.isEmpty()) {
                return;
            }
            JsonObject result = new JsonObject();
            result.addProperty("text", text);
            result.addProperty("score", 1.0);
            JsonObject segment = new JsonObject();
            segment.addProperty("start_time", speechStartMs);
            segment.addProperty("end_time", audioMs - quietMs);
            segment.addProperty("is_final", true);
            segment.add("result", result);
            JsonArray segments = new JsonArray();
            segments.add(segment);
            JsonObject out = response("RESULT");
            out.add("segments", segments);
            ws.send(out.toString());
        }

        private void error(WebSocket ws, String code, String message) {
            JsonObject out = response("ERROR");
            out.addProperty("error_code", code);
            out.addProperty("error_msg", message);
            ws.send(out.toString());
            ended = true;
            ws.close(1000, "ERROR");
        }

        private JsonObject event(String event) {
            JsonObject out = response("EVENT");
            out.addProperty("event", event);
            return out;
        }

        private JsonObject response(String type) {
            JsonObject out = new JsonObject();
            out.addProperty("resp_type", type);
            out.addProperty("trace_id", traceId);
            return out;
        }

        @Override
        public synchronized void onClosing(WebSocket ws, int code, String reason) {
            ended = true;
            ws.close(1000, null);
        }

        @Override
        public synchronized void onFailure(WebSocket ws, Throwable t, Response response) {
            ended = true;
        }
    }

    private static MockResponse iamError(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(out.toString());
    }

    private static MockResponse httpError(int status, String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error_code", code);
        out.addProperty("error_msg", message);
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(out.toString());
    }

    private static JsonObject object(JsonObject parent, String name) {
        if (parent == null || !parent.has(name) || !parent.get(name).isJsonObject()) {
            return null;
        }
        return parent.getAsJsonObject(name);
    }

    /** The member as a non-blank string, else null. */
    private static String text(JsonObject parent, String name) {
        if (parent == null || !parent.has(name) || !parent.get(name).isJsonPrimitive()) {
            return null;
        }
        String value = parent.get(name).getAsString().trim();
        return value.isEmpty() ? null : value;
    }

    private static int number(JsonObject parent, String name, int fallback) {
        try {
            return parent.has(name) ? parent.get(name).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
