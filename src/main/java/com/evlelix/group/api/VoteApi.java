/*
 * Posts a vote to the forum with the token, an id and a tid. Both ids are boxed Numbers sent as
 * text and omitted when null.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface VoteApi {

    @FormUrlEncoded
    @POST("api/forum/vote.do")
    Observable<ApiResponse> voteTopic(@Field("token") String token,
                                      @Field("id") Number id,
                                      @Field("tid") Number tid);
}
