/*
 * Fetches a page of posts for one topic from two endpoints: topic.do returns Topic items, and
 * oldtopic.do returns TopicOld items for expired topics. Both post tid, token, viewmode, page and
 * criteria, and only the current-topic call adds an order field.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicOld;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * order is an Integer here, not a String as in the list calls, so passing 1 sends order=1.
 * queryOldTopic has no order parameter at all.
 */
public interface TopicDetailApi {
    /**
     * 获取主题帖子数据
     */
    @FormUrlEncoded
    @POST("api/forum/topic.do")
    Observable<QueryResponse<Topic>> queryTopic(@Field("tid") Number tid,
                                                @Field("token") String token,
                                                @Field("viewmode") Number viewmode,
                                                @Field("page") Number page,
                                                @Field("criteria") String criteria,
                                                @Field("order") Integer order);

    /**
     * 获取过期帖子数据
     */
    @FormUrlEncoded
    @POST("api/forum/oldtopic.do")
    Observable<QueryResponse<TopicOld>> queryOldTopic(@Field("tid") Number tid,
                                                @Field("token") String token,
                                                @Field("viewmode") Number viewmode,
                                                @Field("page") Number page,
                                                @Field("criteria") String criteria);
}
