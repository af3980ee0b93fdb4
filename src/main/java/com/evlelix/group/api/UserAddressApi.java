package com.evlelix.group.api;

import com.elvator.group.entity.ShopUserAddress;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserAddressApi {

    /**
     * The token is the second argument here, after the address string, so useraddress and token are
     * easy to swap without a compile error.
     */
    @FormUrlEncoded
    @POST("api/integral/updateuseraddress.do")
    Observable<DataResponse<ShopUserAddress>> updateUserAddress(@Field("useraddress") String useraddress,
                                                                @Field("token") String token,
                                                                @Field("id") Number id);
}
