package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface VerifyCodeApi {

    /**
     * All three are Strings: tel, then type and vc. The argument order must match.
     */
    @FormUrlEncoded
    @POST("api/auth/verify.do")
    Observable<ApiResponse> verifyCode(@Field("tel") String tel,
                                       @Field("type") String type,
                                       @Field("vc") String vc);

}
