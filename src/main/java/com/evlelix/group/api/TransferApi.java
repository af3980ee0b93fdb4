/*
 * Declares one Retrofit form-encoded POST to the moderator transfer endpoint. It sends fid, token
 * and id, and emits an ApiResponse as an RxJava Observable.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TransferApi {
    @FormUrlEncoded
    @POST("api/moderator/transfer.do")
    Observable<ApiResponse> transfer(
            @Field("fid") Number fid,
            @Field("token") String token,
            @Field("id") Number id);
}
