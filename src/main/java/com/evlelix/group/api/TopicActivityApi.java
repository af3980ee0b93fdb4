/*
 * Applies to a topic's activity by posting the token and topic id, returning an ApiResponse.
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
public interface TopicActivityApi {
    /**
     * 参加主题活动
     * @param token 令牌
     * @param id 主题号
     */
    @FormUrlEncoded
    @POST("api/forum/applytopicactivity.do")
    Observable<ApiResponse> applyTopicActivity(@Field("token") String token,
                                                @Field("id") Number id);
}
