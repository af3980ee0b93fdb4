package com.evlelix.group.crypto;

import android.text.TextUtils;
import android.util.Log;

import com.evlelix.group.common.rasr.bean.UserInfo;

import d.e0;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Token服务
 */
public class TokenService {
    /**
     * Token per project id, with its fetch time kept in a second map. ConcurrentHashMap rejects
     * null keys, so a null project id throws.
     */
    private static ConcurrentHashMap<String, String> tokens = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Long> tokenTimes = new ConcurrentHashMap<>();

    /**
     * 获取缓存中的token
     *
     * @return 缓存中的token
     */
    public static String getCachedToken(String projectId) {
        long timeStamp = System.currentTimeMillis();
        // 1000*60*60*5 = 18,000,000 ms, which is five hours. Both maps are checked because they
        // are filled by separate puts.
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
        String projectId = userInfo.getProjectId();
        long timeStamp = System.currentTimeMillis();
        // Same five-hour check as getCachedToken; a miss triggers a fresh password request.
        if (tokens.containsKey(projectId) && tokenTimes.containsKey(projectId) && timeStamp - tokenTimes.get(projectId) < 1000 * 60 * 60 * 5) {
            Log.d("TokenService", "use token cache");
            return tokens.get(projectId);
        } else {
            String username = userInfo.getUserName();
            String password = userInfo.getPassword();
            String domainName = userInfo.getDomainName();
            String serviceRegion = userInfo.getServiceRegion();
            // The service region is passed as the project name in the request scope.
            c.a.a.a_2 jsonBody = buildAuthRequest(username, password, domainName, serviceRegion);
            String url = userInfo.getTokenEndpoint() + "/v3/auth/tokens";
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=UTF-8");
            e0 response = HttpUtils.post(url, headers, jsonBody.a());
            String token = response.o().a("X-Subject-Token");
            // A missing or empty token counts as failure, and the response body is read into the
            // error message.
            if (TextUtils.isEmpty(token)) {
                String resp = response.k().string();
                Log.e("TokenService", "Fail to get token, please check the username and password. " + resp);
                throw new Exception("获取token失败，" + resp);
            } else {
                tokens.put(projectId, token);
                // The time stamp was taken before the request, so the five hours count from the
                // start of the request.
                tokenTimes.put(projectId, timeStamp);
                return token;
            }
        }
    }

    /**
     * 构建密码方式的认证请求体
     */
    private static c.a.a.e_2 buildAuthRequest(String name, String password, String domainName, String projectName) {
        // Builds
        // {"auth":{"identity":{"methods":["password"],"password":{"user":{name,password,domain}}},"scope":{"project":{"name"}}}}.
        c.a.a.e_2 auth = new c.a.a.e_2();

        c.a.a.e_2 identity = new c.a.a.e_2();
        c.a.a.b_2 methods = new c.a.a.b_2();
        methods.add("password");
        identity.put("methods", methods);
        {
            c.a.a.e_2 password_ = new c.a.a.e_2();
            c.a.a.e_2 user = new c.a.a.e_2();
            user.put("name", name);
            user.put("password", password);
            c.a.a.e_2 domain = new c.a.a.e_2();
            domain.put("name", domainName);
            user.put("domain", domain);
            password_.put("user", user);
            identity.put("password", password_);
        }

        c.a.a.e_2 scope = new c.a.a.e_2();
        {
            c.a.a.e_2 project = new c.a.a.e_2();
            project.put("name", projectName);
            scope.put("project", project);
        }

        auth.put("identity", identity);
        auth.put("scope", scope);

        c.a.a.e_2 authBody = new c.a.a.e_2();
        authBody.put("auth", auth);

        return authBody;
    }

}
