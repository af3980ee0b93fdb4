/*
 * Fetches a page of User entries near a given position, posting token, page, longitude, latitude
 * and criteria as form fields.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.User;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Coordinates are Float and are sent in their string form, so 116.4f becomes longitude=116.4.
 * Leaving either one null omits that field.
 */
public interface NearbyUserListApi {
    /**
     * 获取附近会员列表
     */
    @FormUrlEncoded
    @POST("api/user/querynearbylist.do")
    Observable<QueryResponse<User>> queryNearbyUsers(@Field("token") String token,
                                                      @Field("page") Number page,
                                                      @Field("longitude") Float longitude,
                                                      @Field("latitude") Float latitude,
                                                      @Field("criteria") String criteria);

}
