/*
 * Posts a section id as fid, with the token, to one of two subscribe endpoints,
 * addsubscriberinindex or addsubscriber. A null id omits fid.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface SubscriberApi {

    @FormUrlEncoded
    @POST("api/forum/addsubscriberinindex.do")
    Observable<ApiResponse> addSubscriberInIndex(@Field("token") String token, @Field("fid") Number number);

    @FormUrlEncoded
    @POST("api/forum/addsubscriber.do")
    Observable<ApiResponse> addSubscriber(@Field("token") String token, @Field("fid") Number sectionId);
}
