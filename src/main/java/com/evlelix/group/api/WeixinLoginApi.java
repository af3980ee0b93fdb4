/*
 * Logs in with a Weixin credential by posting weixin, position, province, city and phone, and
 * returns a LoginResponse.
 */
package com.evlelix.group.api;

import com.mm.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Sends the same fields as WeiboLoginApi except uid. Coordinates are Double, so 39.9 is sent as
 * latitude=39.9.
 */
public interface WeixinLoginApi {
    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("api/auth/weixinlogin.do")
    Observable<LoginResponse> loginWithWeixin(@Field("weixin") String weixin,
                                               @Field("longitude") Double longitude,
                                               @Field("latitude") Double latitude,
                                               @Field("province") String province,
                                               @Field("city") String city,
                                               @Field("phone") String phone);
}
