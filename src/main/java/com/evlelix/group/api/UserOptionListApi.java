/*
 * Fetches the list of UserOption entries for a token as a QueryResponse.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.UserOption;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Only token is posted, with no page field, so there is no paging parameter to pass.
 */
public interface UserOptionListApi {
    /**
     * 获取用户选项列表
     */
    @FormUrlEncoded
    @POST("api/user/queryoptionlist.do")
    Observable<QueryResponse<UserOption>> queryUserOptions(@Field("token") String token);
}
