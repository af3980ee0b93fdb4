/*
 * Declares one Retrofit form-encoded POST to the moderator forbidden endpoint. It sends uid, fid,
 * reason, remark, days and token as form fields, and emits an ApiResponse. The TopicReason
 * argument is turned into text by Retrofit's string converter, which uses toString by default.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.TopicReason;
import com.mm.response.ApiResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ForbiddenApi {
    @FormUrlEncoded
    @POST("api/moderator/forbidden.do")
    Observable<ApiResponse> forbidden(
            @Field("uid") Number uid,
            @Field("fid") Number fid,
            @Field("reason") TopicReason reason,
            @Field("remark") String remark,
            @Field("days") Number days,
            @Field("token") String token);
}
