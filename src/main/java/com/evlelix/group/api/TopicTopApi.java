/*
 * Declares two Retrofit form-encoded POSTs with identical fields: days, token, remark and id. They
 * differ only in endpoint, moderator topfloor.do versus top.do. Each emits an ApiResponse through
 * an RxJava Observable.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TopicTopApi {

    @FormUrlEncoded
    @POST("api/moderator/topfloor.do")
    Observable<ApiResponse> setTopFloor(
            @Field("days") Number days,
            @Field("token") String token,
            @Field("remark") String remark,
            @Field("id") Number id);

    @FormUrlEncoded
    @POST("api/moderator/top.do")
    Observable<ApiResponse> setTop(
            @Field("days") Number days,
            @Field("token") String token,
            @Field("remark") String remark,
            @Field("id") Number id);
}
