/*
 * Declares one Retrofit form-encoded POST for the paged reply-me list. It sends token and page,
 * and emits a QueryResponse of Topic items as an RxJava Observable.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.mm.response.QueryResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReplyMeListApi {
    @FormUrlEncoded
    @POST("api/forum/queryreplymelist.do")
    Observable<QueryResponse<Topic>> queryReplyMeList(
            @Field("token") String token,
            @Field("page") Number page);
}
