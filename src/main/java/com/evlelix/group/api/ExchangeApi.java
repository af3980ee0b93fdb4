/*
 * Declares one Retrofit form-encoded POST to the integral exchange endpoint. It sends aid, token
 * and id, and emits a DataResponse wrapping an ExchangeLog through an RxJava Observable.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.ExchangeLog;
import com.mm.response.DataResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ExchangeApi {
    @FormUrlEncoded
    @POST("api/integral/exchange.do")
    Observable<DataResponse<ExchangeLog>> exchange(
            @Field("aid") Number aid,
            @Field("token") String token,
            @Field("id") Number id);
}
