/*
 * Logs in with a login name and verification code, sending location and phone, and returns a
 * LoginResponse.
 */
package com.evlelix.group.api;

import com.mm.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface LoginVcApi {

    /**
     * autoCreate is a boxed Boolean sent as true or false. A null value omits it, just as null
     * omits the boxed coordinates.
     */
    @FormUrlEncoded
    @POST("api/auth/loginvc.do")
    Observable<LoginResponse> loginByVerifyCode(@Field("loginname") String loginname,
                                                @Field("vc") String vc,
                                                @Field("longitude") Double longitude,
                                                @Field("latitude") Double latitude,
                                                @Field("province") String province,
                                                @Field("city") String city,
                                                @Field("phone") String phone,
                                                @Field("autoCreate") Boolean autoCreate);
}
