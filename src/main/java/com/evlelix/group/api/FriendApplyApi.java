/*
 * Posts source, token, target id and remark to send a friend application, returning an
 * ApiResponse.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Any of the four arguments may be null, and that field is then absent from the request.
 */
public interface FriendApplyApi {
    /**
     * 申请
     */
    @FormUrlEncoded
    @POST("api/user/applicantfriend.do")
    Observable<ApiResponse> applyFriend(@Field("source") String source,
                                        @Field("token") String token,
                                        @Field("id") Number id,
                                        @Field("remark") String remark);


}
