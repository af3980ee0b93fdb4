/*
 * Posts token, tid and vs to the attentiontopic endpoint, where vs selects follow or unfollow of
 * topic tid.
 */
package com.evlelix.group.api;

import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The response is a raw DataResponse with no type argument, so this interface does not type its
 * payload.
 */
public interface TopicAttentionApi {
    /**
     * 关注、取消关注主题
     * @param token 令牌
     * @param tid 主题编号
     * @param vs 参数
     */
    @FormUrlEncoded
    @POST("api/forum/attentiontopic.do")
    Observable<DataResponse> attentionTopic(@Field("token") String token,
                                             @Field("tid") Number tid,
                                             @Field("vs") Number vs);
}
