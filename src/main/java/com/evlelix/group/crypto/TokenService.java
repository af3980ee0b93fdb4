/*
 * Obtains an authentication token for a project and caches it per project id for five hours.
 * getToken checks the two static maps first. On a miss it builds a password-based JSON body with
 * buildAuthRequest, posts it through HttpUtils to the token endpoint, reads the token from the
 * X-Subject-Token response header, and records it with its fetch time. getCachedToken applies the
 * same age check but never fetches, and returns null on a miss. Both maps are shared by every
 * caller in the process.
 */
package com.evlelix.group.crypto;

import android.text.TextUtils;
import android.util.Log;

import com.evlelix.group.common.rasr.bean.UserInfo;

import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Token服务
 */
public class TokenService {
    /**
     * Token per project id. An entry only counts as cached when tokenTimes also holds that id.
     */
    private static ConcurrentHashMap<String, String> tokens = new ConcurrentHashMap<>();
    /**
     * Fetch time of each project's token in epoch milliseconds, used for the five-hour expiry.
     */
    private static ConcurrentHashMap<String, Long> tokenTimes = new ConcurrentHashMap<>();

    /**
     * 获取缓存中的token
     *
     * @return 缓存中的token
     */
    public static String getCachedToken(String projectId) {
        long timeStamp = System.currentTimeMillis();
        // The age limit is 1000*60*60*5 = 18,000,000 ms. A token fetched 17,999,999 ms ago is
        // returned; one fetched 18,000,000 ms ago is not.
        if (tokens.containsKey(projectId) && tokenTimes.containsKey(projectId) && timeStamp - tokenTimes.get(projectId) < 1000 * 60 * 60 * 5) {
            Log.d("TokenService", "use token cache");
            return tokens.get(projectId);
        } else {
            return null;
        }
    }

    /**
     * 获取token，缓存5小时内有效
     */
    public static String getToken(UserInfo userInfo) throws Exception {
        // The project id is only the cache key for both maps; the request body built below does
        // not contain it.
        String projectId = userInfo.getProjectId();
        // Taken before the HTTP call, so the recorded time precedes the response and the entry
        // expires five hours after the request started.
        long timeStamp = System.currentTimeMillis();
        if (tokens.containsKey(projectId) && tokenTimes.containsKey(projectId) && timeStamp - tokenTimes.get(projectId) < 1000 * 60 * 60 * 5) {
            Log.d("TokenService", "use token cache");
            return tokens.get(projectId);
        } else {
            String username = userInfo.getUserName();
            String password = userInfo.getPassword();
            String domainName = userInfo.getDomainName();
            String serviceRegion = userInfo.getServiceRegion();
            // The service region is passed as the scope's project name in the body.
            com.alibaba.fastjson.JSON jsonBody = buildAuthRequest(username, password, domainName, serviceRegion);
            String url = userInfo.getTokenEndpoint() + "/v3/auth/tokens";
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=UTF-8");
            // Any exception from this call propagates before the maps are written, so the cache
            // stays unchanged.
            Response response = HttpUtils.post(url, headers, jsonBody.toJSONString());
            String token = response.headers().get("X-Subject-Token");
            // A missing or empty header counts as failure. The body is then read so the server's
            // message appears in both the log and the thrown Exception.
            if (TextUtils.isEmpty(token)) {
                String resp = response.body().string();
                Log.e("TokenService", "Fail to get token, please check the username and password. " + resp);
                throw new Exception("获取token失败，" + resp);
            } else {
                // The body is not read on success, so the response is closed here before caching.
                response.close();
                // The token is written before its time. A reader in between sees no time entry and
                // treats it as a miss.
                tokens.put(projectId, token);
                tokenTimes.put(projectId, timeStamp);
                return token;
            }
        }
    }

    /**
     * 构建密码方式的认证请求体
     */
    private static com.alibaba.fastjson.JSONObject buildAuthRequest(String name, String password, String domainName, String projectName) {
        // Builds auth.identity with methods ["password"] and password.user holding name, password
        // and domain.name. It then adds auth.scope.project.name and wraps everything in a
        // top-level auth object.
        com.alibaba.fastjson.JSONObject auth = new com.alibaba.fastjson.JSONObject();

        com.alibaba.fastjson.JSONObject identity = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONArray methods = new com.alibaba.fastjson.JSONArray();
        methods.add("password");
        identity.put("methods", methods);
        {
            com.alibaba.fastjson.JSONObject password_ = new com.alibaba.fastjson.JSONObject();
            com.alibaba.fastjson.JSONObject user = new com.alibaba.fastjson.JSONObject();
            user.put("name", name);
            user.put("password", password);
            com.alibaba.fastjson.JSONObject domain = new com.alibaba.fastjson.JSONObject();
            domain.put("name", domainName);
            user.put("domain", domain);
            password_.put("user", user);
            identity.put("password", password_);
        }

        com.alibaba.fastjson.JSONObject scope = new com.alibaba.fastjson.JSONObject();
        {
            com.alibaba.fastjson.JSONObject project = new com.alibaba.fastjson.JSONObject();
            project.put("name", projectName);
            scope.put("project", project);
        }

        auth.put("identity", identity);
        auth.put("scope", scope);

        com.alibaba.fastjson.JSONObject authBody = new com.alibaba.fastjson.JSONObject();
        authBody.put("auth", auth);

        return authBody;
    }

}
