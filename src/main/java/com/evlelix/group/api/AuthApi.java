/*
 * Declares two form posts: a password login that also sends location and phone data, and a
 * user-info lookup by token. Each returns an Observable that sends its request when subscribed, so
 * subscribing twice posts twice.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.User;
import com.mm.response.DataResponse;
import com.mm.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface AuthApi {

    /**
     * longitude and latitude are boxed Doubles, so passing null leaves those fields out of the
     * body rather than sending zero.
     */
    @FormUrlEncoded
    @POST("api/auth/login.do")
    Observable<LoginResponse> login(@Field("loginname") String loginname,
                                    @Field("password") String password,
                                    @Field("longitude") Double longitude,
                                    @Field("latitude") Double latitude,
                                    @Field("province") String province,
                                    @Field("city") String city,
                                    @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/auth/queryUserInfo.do")
    Observable<DataResponse<User>> queryUserInfo(@Field("token") String token);
}
