package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Returns the friends' Topic items from queryfriendlist.do. Callers get a
 * QueryResponse<Topic>, not a list of users.
 */
public interface FriendTopicListApi {
    /**
     * 获取好友主题列表
     */
    @FormUrlEncoded
    @POST("api/forum/queryfriendlist.do")
    Observable<QueryResponse<Topic>> queryFriendTopics(@Field("token") String token,
                                                   @Field("page") Number page,
                                                   @Field("criteria") String criteria,
                                                   @Field("order") String order);


}
