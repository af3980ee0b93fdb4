/*
 * Posts a section id and token so a moderator can delete that section; the reply is a plain
 * ApiResponse.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Nothing is sent until the returned Observable is subscribed.
 */
public interface ModeratorSectionDeleteApi {
    /**
     * 删除版块
     * @param id 版块编号
     * @param token 令牌
     */
    @FormUrlEncoded
    @POST("api/moderator/deletesection.do")
    Observable<ApiResponse> deleteSection(@Field("id") Number id,
                                           @Field("token") String token);
}
