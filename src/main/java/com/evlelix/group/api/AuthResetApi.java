package com.evlelix.group.api;

import com.mm.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface AuthResetApi {

    /**
     * The three Strings are positional: tel, password and vc. Swapping them compiles.
     */
    @FormUrlEncoded
    @POST("api/auth/reset.do")
    Observable<LoginResponse> resetPassword(@Field("tel") String tel,
                                            @Field("password") String password,
                                            @Field("vc") String vc);
}
