package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Form POST to api/forumadmin/vsuser.do. If id, vs or remark is null, it is left out of the form
 * rather than sent empty.
 */
public interface ForumAdminVsUserApi {
    /**
     * 设置用户状态
     * @param id 用户编号
     * @param vs 状态
     * @param token 令牌
     * @param remark 备注
     */
    @FormUrlEncoded
    @POST("api/forumadmin/vsuser.do")
    Observable<ApiResponse> setUserVs(@Field("id") Number id,
                                       @Field("vs") Number vs,
                                       @Field("token") String token,
                                       @Field("remark") String remark);
}
