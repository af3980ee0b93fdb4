package com.evlelix.group.api;

import com.mm.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface AuthResetApi {

    /**
     * The three Strings are positional: s is "tel", s1 is "password" and s2 is "vc". Swapping them
     * compiles.
     */
    @FormUrlEncoded
    @POST("api/auth/reset.do")
    Observable<LoginResponse> resetPassword(@Field("tel") String s,
                                            @Field("password") String s1,
                                            @Field("vc") String s2);
}
