/*
 * Fetches one page of a topic's zan list with token, page, order and criteria. The Number
 * parameter named number is sent as page via its toString text, and null fields are left out.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.TopicZan;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface TopicZanListApi {

    @FormUrlEncoded
    @POST("api/forum/querytopiczanlist.do")
    Observable<QueryResponse<TopicZan>> queryTopicZanList(@Field("token") String token,
                                                          @Field("page") Number number,
                                                          @Field("order") String order,
                                                          @Field("criteria") String criteria);
}
