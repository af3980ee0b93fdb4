/*
 * Assigns a user as vice moderator of a section by posting the section number fid, the token and
 * the user number uid.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * fid and uid are both Number, so the compiler cannot catch them being passed in the wrong order.
 */
public interface ModeratorViceApi {

    /**
     * 设置版块副版主
     * @param fid 版块编号
     * @param token 令牌
     * @param uid 用户编号
     */
    @FormUrlEncoded
    @POST("api/moderator/vice.do")
    Observable<ApiResponse> setModeratorVice(@Field("fid") Number fid,
                                              @Field("token") String token,
                                              @Field("uid") Number uid);
}
