/*
 * Posts to the moderator unforbidden endpoint, sending the Java userId as uid and sectionId as
 * fid, together with the token.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ModeratorUnforbidApi {

    @FormUrlEncoded
    @POST("api/moderator/unforbidden.do")
    Observable<ApiResponse> unforbidUser(@Field("uid") Number userId, @Field("fid") Number sectionId, @Field("token") String token);
}
