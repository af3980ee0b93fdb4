/*
 * Declares one Retrofit form-encoded POST to the cloud login endpoint. It sends a cloud token,
 * longitude, latitude, province and city, and emits a LoginResponse through an RxJava Observable.
 */
package com.evlelix.group.api;

import com.mm.response.LoginResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginCloudApi {
    @FormUrlEncoded
    @POST("api/auth/logincloud.do")
    Observable<LoginResponse> loginCloud(
            @Field("cloudtoken") String cloudtoken,
            @Field("longitude") Double longitude,
            @Field("latitude") Double latitude,
            @Field("province") String province,
            @Field("city") String city);
}
