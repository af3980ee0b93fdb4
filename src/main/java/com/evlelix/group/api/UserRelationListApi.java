package com.evlelix.group.api;

import com.elvator.group.entity.UserRelation;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Lists relations of one type, sending relation under the same field name that UserRelationApi
 * uses. imId is a String sent alongside the token. Null fields are omitted.
 */
public interface UserRelationListApi {
    /**
     * 获取关系列表
     * @param relation 关系
     * @param imId IM的id
     * @param token 令牌
     * @param page 页码
     * @param criteria 查询条件
     * @param order 排序类型
     */
    @FormUrlEncoded
    @POST("api/user/queryrelationlist.do")
    Observable<QueryResponse<UserRelation>> queryUserRelations(@Field("relation") String relation,
                                                                @Field("imId") String imId,
                                                                @Field("token") String token,
                                                                @Field("page") Number page,
                                                                @Field("criteria") String criteria,
                                                                @Field("order") String order);
}
