package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * relation is free text and vs is any Number, each sent as its string form. So 1 and 1.0 reach the
 * server differently.
 */
public interface UserRelationApi2 {
    /**
     * 设置用户关系
     * @param relation 关系
     * @param vs 开关
     * @param token 令牌
     * @param id 用户编号
     */
    @FormUrlEncoded
    @POST("api/user/relation.do")
    Observable<ApiResponse> setUserRelation(@Field("relation") String relation,
                                             @Field("vs") Number vs,
                                             @Field("token") String token,
                                             @Field("id") Number id);
}
