/*
 * Fetches a page of reply items, which are parsed as Topic because the response type is
 * QueryResponse<Topic>.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Only page and token are posted; there are no criteria or order fields.
 */
public interface ReplyListApi {
    /**
     * 获取回复列表
     */
    @FormUrlEncoded
    @POST("api/forum/queryreplylist.do")
    Observable<QueryResponse<Topic>> queryReplies(@Field("page") Number page,
                                                  @Field("token") String token);

}
