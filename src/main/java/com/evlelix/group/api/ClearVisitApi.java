/*
 * Posts only the token to clear topic visit records, returning an ApiResponse; the request runs
 * when the returned Observable is subscribed.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ClearVisitApi {
    /**
     * 清除主题足迹记录
     * @param token 令牌
     */
    @FormUrlEncoded
    @POST("api/forum/clearvisit.do")
    Observable<ApiResponse> clearVisits(@Field("token") String token);
}
