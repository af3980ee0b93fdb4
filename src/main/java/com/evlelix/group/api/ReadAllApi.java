/*
 * Posts to the forum read-all endpoint with the token and a free-form action string passed through
 * unchanged.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ReadAllApi {

    @FormUrlEncoded
    @POST("api/forum/readall.do")
    Observable<ApiResponse> markAllRead(@Field("token") String token, @Field("action") String action);
}
