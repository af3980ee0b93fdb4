/*
 * Declares one Retrofit form-encoded POST for the paged reward list. It sends token and page, and
 * emits a QueryResponse of TopicLog items through an RxJava Observable.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.TopicLog;
import com.mm.response.QueryResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RewardListApi {
    @FormUrlEncoded
    @POST("api/forum/queryrewardlist.do")
    Observable<QueryResponse<TopicLog>> queryRewardList(
            @Field("token") String token,
            @Field("page") Number page);
}
