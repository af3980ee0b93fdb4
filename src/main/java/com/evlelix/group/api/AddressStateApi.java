/*
 * Posts a form with vs, token and id to change an address's state. Each Number is sent as its
 * toString text, and a null one is left out.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface AddressStateApi {

    @FormUrlEncoded
    @POST("api/integral/upuseraddress.do")
    Observable<ApiResponse> setUserAddressState(@Field("vs") Number vs,
                                                @Field("token") String token,
                                                @Field("id") Number id);
}
