/*
 * Fetches a ranking list of users. The parameter named number is sent under the field type as its
 * toString text.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.User;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface RankingApi {

    @FormUrlEncoded
    @POST("api/forum/rankinglist.do")
    Observable<QueryResponse<User>> queryRankingList(@Field("token") String token,
                                                     @Field("type") Number number);
}
