/*
 * Pages through users with token, page, criteria and order. The page parameter is a Number called
 * number, and any null argument is left out of the form.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.User;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserListApi {

    @FormUrlEncoded
    @POST("api/user/querylist.do")
    Observable<QueryResponse<User>> queryUsers(@Field("token") String token,
                                               @Field("page") Number number,
                                               @Field("criteria") String criteria,
                                               @Field("order") String order);
}
