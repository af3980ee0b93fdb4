/*
 * Lets a forum admin fetch a page of User entries through the forumadmin queryuserlist endpoint,
 * wrapped in a QueryResponse.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.User;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Here criteria comes before order, and both are String, so swapping the arguments at a call site
 * silently swaps their values.
 */
public interface ForumAdminUserListApi {
    /**
     * 获取用户列表
     * @param token 令牌
     * @param page 页码
     * @param criteria 查询条件
     * @param order 排序类型
     */
    @FormUrlEncoded
    @POST("api/forumadmin/queryuserlist.do")
    Observable<QueryResponse<User>> queryForumUsers(@Field("token") String token,
                                                @Field("page") Number page,
                                                @Field("criteria") String criteria,
                                                @Field("order") String order);
}
