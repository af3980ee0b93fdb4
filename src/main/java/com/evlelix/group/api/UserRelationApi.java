package com.evlelix.group.api;

import com.elvator.group.entity.UserRelation;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserRelationApi {

    /**
     * Any Number here may be null, and that field is then omitted from the form. The token is the
     * last argument.
     */
    @FormUrlEncoded
    @POST("api/user/updaterelation.do")
    Observable<DataResponse<UserRelation>> updateUserRelation(@Field("tid") Number tid,
                                                              @Field("remarkName") String remarkName,
                                                              @Field("nodisturbing") Number nodisturbing,
                                                              @Field("top") Number top,
                                                              @Field("token") String token);

    /**
     * 设置用户关系
     * <p>
     * relation is free text and vs is any Number, each sent as its string form. So 1 and 1.0 reach the
     * server differently.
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
