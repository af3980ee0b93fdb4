/*
 * Posts the token and topic id to zan a topic and returns a DataResponse carrying a Topic.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Takes token then id, like TopicActivityApi, but its result is typed with a Topic payload.
 */
public interface TopicZanApi {
    /**
     * 赞主题
     * @param token 令牌
     * @param id 主题编号
     */
    @FormUrlEncoded
    @POST("api/forum/zan.do")
    Observable<DataResponse<Topic>> zanTopic(@Field("token") String token,
                                           @Field("id") Number id);
}
