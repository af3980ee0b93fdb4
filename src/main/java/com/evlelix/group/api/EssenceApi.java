/*
 * Declares one Retrofit form-encoded POST to the moderator essence endpoint. It sends vs, token,
 * remark and id, and emits the server's ApiResponse as an RxJava Observable.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EssenceApi {
    @FormUrlEncoded
    @POST("api/moderator/essence.do")
    Observable<ApiResponse> setEssence(
            @Field("vs") Number vs,
            @Field("token") String token,
            @Field("remark") String remark,
            @Field("id") Number id);
}
