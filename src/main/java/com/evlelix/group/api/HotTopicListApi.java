/*
 * Fetches a page of hot Topic items as a QueryResponse.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Token is the last parameter here. Because criteria, order and token are all String, passing them
 * in the wrong order compiles without error.
 */
public interface HotTopicListApi {
    /**
     * 获取热门主题列表
     */
    @FormUrlEncoded
    @POST("api/forum/queryhottopiclist.do")
    Observable<QueryResponse<Topic>> queryHotTopics(@Field("page") Number page,
                                                     @Field("criteria") String criteria,
                                                     @Field("order") String order,
                                                     @Field("token") String token);
}
