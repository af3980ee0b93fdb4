/*
 * Sets a relation for the given id by posting the relation string, a vs value and the token. vs
 * and id are Numbers sent as their toString text, and null ones are dropped.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserRelationSetApi {

    /**
     * relation and token are both Strings, so swapping them compiles.
     */
    @FormUrlEncoded
    @POST("api/user/relation.do")
    Observable<ApiResponse> setUserRelation(@Field("relation") String relation,
                                            @Field("vs") Number vs,
                                            @Field("token") String token,
                                            @Field("id") Number id);
}
