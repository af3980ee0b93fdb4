/*
 * Fetches one page of ShopUserAddress records for the given token, returned in a QueryResponse.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.ShopUserAddress;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserAddressListApi {

    /**
     * The page parameter is named number, and its toString text is sent. Integer 1 and Long 1 both
     * give 1, but Double 1.0 gives 1.0.
     */
    @FormUrlEncoded
    @POST("api/integral/queryuseraddresslist.do")
    Observable<QueryResponse<ShopUserAddress>> queryUserAddresses(@Field("token") String token,
                                                                  @Field("page") Number number,
                                                                  @Field("order") String order,
                                                                  @Field("criteria") String criteria);
}
