package com.evlelix.group.crypto;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the speech service's account side (TokenService).
 */
public class HttpUtils {
    private static final String DEFAULT_CONTENT_TYPE = "application/json; charset=UTF-8";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Posts body with the given headers (its Content-Type header, JSON when absent, types the
     * body) and returns the response, whatever its status; the caller reads and closes it.
     */
    public static Response post(String url, Map<String, String> headers, String body) throws IOException {
        String contentType = headers == null ? null : headers.get("Content-Type");
        MediaType mediaType = MediaType.parse(contentType == null ? DEFAULT_CONTENT_TYPE : contentType);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(mediaType, body == null ? "" : body));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return CLIENT.newCall(builder.build()).execute();
    }
}
