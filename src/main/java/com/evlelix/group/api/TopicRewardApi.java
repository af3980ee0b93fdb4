/*
 * Rewards topic id with a number of points by posting points, token and id, and receives a
 * DataResponse with a Topic.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Parameter p is sent as points, so passing 10 sends points=10.
 */
public interface TopicRewardApi {
    /**
     * 打赏
     * @param p 点数
     * @param token 令牌
     * @param id 主题编号
     */
    @FormUrlEncoded
    @POST("api/forum/reward.do")
    Observable<DataResponse<Topic>> rewardTopic(@Field("points") Number p,
                                             @Field("token") String token,
                                             @Field("id") Number id);
}
