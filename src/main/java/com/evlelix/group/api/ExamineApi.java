/*
 * Declares one Retrofit form-encoded POST to the moderator examine endpoint. It sends tid, state,
 * reason, remark and token, and emits an ApiResponse through an RxJava Observable.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ExamineApi {
    @FormUrlEncoded
    @POST("api/moderator/examine.do")
    Observable<ApiResponse> examine(
            @Field("tid") Number tid,
            @Field("state") Number state,
            @Field("reason") String reason,
            @Field("remark") String remark,
            @Field("token") String token);
}
