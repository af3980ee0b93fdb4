/*
 * Sends the token, topic number and a vs value to the forumadmin choicenesstopic endpoint,
 * answering with a plain ApiResponse.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Number parameters are sent as their text form, so an Integer 2 goes out as vs=2.
 */
public interface ChoicenessTopicApi {
    /**
     * 设置精华主题
     * @param token 令牌
     * @param tid 主题编号
     * @param vs 精华类型
     */
    @FormUrlEncoded
    @POST("api/forumadmin/choicenesstopic.do")
    Observable<ApiResponse> setChoicenessTopic(@Field("token") String token,
                                                @Field("tid") Number tid,
                                                @Field("vs") Number vs);
}
