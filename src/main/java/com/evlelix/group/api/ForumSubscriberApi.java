/*
 * Fetches one page of a forum section's subscriber list as a form post carrying the token, a
 * criteria string, a page number and an order string.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.SectionSubscriber;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ForumSubscriberApi {

    /**
     * page is a Number sent via toString, so an Integer 2 goes out as 2 but a Double 2.0 as 2.0.
     * Null fields are dropped.
     */
    @FormUrlEncoded
    @POST("api/forum/querysectionsubscriberlist.do")
    Observable<QueryResponse<SectionSubscriber>> querySectionSubscribers(@Field("token") String token,
                                                                         @Field("criteria") String criteria,
                                                                         @Field("page") Number page,
                                                                         @Field("order") String order);
}
