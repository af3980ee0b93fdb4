package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserRelationSetApi {

    /**
     * s is "relation" and s2 is the token. Both are Strings, so swapping them compiles.
     */
    @FormUrlEncoded
    @POST("api/user/relation.do")
    Observable<ApiResponse> setUserRelation(@Field("relation") String s,
                                            @Field("vs") Number vs,
                                            @Field("token") String s2,
                                            @Field("id") Number id);
}
