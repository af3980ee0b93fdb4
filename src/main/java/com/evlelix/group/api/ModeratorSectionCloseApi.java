/*
 * Lets a moderator close a section by posting vs, token and the section id, returning an
 * ApiResponse.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * vs is sent as the text of the Number given, so passing 1 yields vs=1 in the form body.
 */
public interface ModeratorSectionCloseApi {
    /**
     * 关闭版块
     * @param vs 关闭开关
     * @param token 令牌
     * @param id 版块编号
     */
    @FormUrlEncoded
    @POST("api/moderator/closesection.do")
    Observable<ApiResponse> closeSection(@Field("vs") Number vs,
                                          @Field("token") String token,
                                          @Field("id") Number id);
}
