/*
 * Posts a decision on a friend application. The Java applicantId goes out under the field name
 * aid, with vs and token, and null Numbers are omitted.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface FriendHandleApi {

    @FormUrlEncoded
    @POST("api/user/handlefriend.do")
    Observable<ApiResponse> handleFriend(@Field("aid") Number applicantId,
                                         @Field("vs") Number vs,
                                         @Field("token") String token);
}
