/*
 * Offers two POSTs that take the same token and fid. One goes to deletesubscriberinindex.do and
 * the other to deletesubscriber.do, and both return an ApiResponse.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Both methods take token then fid, so a call site can switch between them without reordering
 * arguments.
 */
public interface SubscriberDeleteApi {
    /**
     * 在首页删除某版块喜欢
     */
    @FormUrlEncoded
    @POST("api/forum/deletesubscriberinindex.do")
    Observable<ApiResponse> deleteSubscriberInIndex(@Field("token") String token,
                                              @Field("fid") Number fid);

    /**
     * 删除某版块喜欢
     */
    @FormUrlEncoded
    @POST("api/forum/deletesubscriber.do")
    Observable<ApiResponse> deleteSubscriber(@Field("token") String token,
                                              @Field("fid") Number fid);



}
