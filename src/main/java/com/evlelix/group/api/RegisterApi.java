/*
 * Registers an account from an invitation, login name, password and verification code, and returns
 * a LoginResponse.
 */
package com.evlelix.group.api;

import com.mm.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface RegisterApi {

    /**
     * Seven of the nine parameters are Strings, so callers must keep the order invitation,
     * loginname, password, vc, then province, city and phone. Swapping any of them compiles.
     */
    @FormUrlEncoded
    @POST("api/auth/register.do")
    Observable<LoginResponse> register(@Field("invitation") String invitation,
                                       @Field("loginname") String loginname,
                                       @Field("password") String password,
                                       @Field("vc") String vc,
                                       @Field("longitude") Double longitude,
                                       @Field("latitude") Double latitude,
                                       @Field("province") String province,
                                       @Field("city") String city,
                                       @Field("phone") String phone);
}
