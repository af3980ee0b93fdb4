/*
 * Logs in with a qq string instead of a password, sending location and phone. A null Double
 * coordinate is omitted rather than sent as zero.
 */
package com.evlelix.group.api;

import com.mm.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface QqLoginApi {

    @FormUrlEncoded
    @POST("api/auth/qqlogin.do")
    Observable<LoginResponse> qqLogin(@Field("qq") String qq,
                                      @Field("longitude") Double longitude,
                                      @Field("latitude") Double latitude,
                                      @Field("province") String province,
                                      @Field("city") String city,
                                      @Field("phone") String phone);
}
