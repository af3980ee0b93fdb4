/*
 * Logs in with a Weibo credential by posting weibo, uid, position, province, city and phone, and
 * returns a LoginResponse.
 */
package com.evlelix.group.api;

import com.mm.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * No token field is sent. Longitude and latitude are Double here, unlike the Float pair in
 * NearbyUserListApi, and any null value is omitted.
 */
public interface WeiboLoginApi {
    /**
     * 微博登录
     */
    @FormUrlEncoded
    @POST("api/auth/weibologin.do")
    Observable<LoginResponse> loginWithWeibo(@Field("weibo") String weibo,
                                              @Field("uid") String uid,
                                              @Field("longitude") Double longitude,
                                              @Field("latitude") Double latitude,
                                              @Field("province") String province,
                                              @Field("city") String city,
                                              @Field("phone") String phone);
}
