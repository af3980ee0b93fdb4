package com.evlelix.group.api;

import com.elvator.group.entity.UserFriendApplicant;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Friend applications: one by its aid, the list, and the delete. The delete sends the Java
 * parameter id under the field name aid. It is a primitive int, so it is always sent. Null query
 * fields are left out.
 */
public interface FriendApplicantApi {

    /**
     * aid is a primitive int, so it is always sent, even when it is 0.
     */
    @FormUrlEncoded
    @POST("api/user/queryuserfriendapplicant.do")
    Observable<DataResponse<UserFriendApplicant>> queryFriendApplicant(@Field("token") String token,
                                                                       @Field("aid") int aid);

    /**
     * 获取申请列表
     */
    @FormUrlEncoded
    @POST("api/user/queryapplicantlist.do")
    Observable<QueryResponse<UserFriendApplicant>> queryFriendApplicants(@Field("token") String token,
                                                                         @Field("page") Number page,
                                                                         @Field("criteria") String criteria,
                                                                         @Field("order") String order);

    /**
     * 删除申请
     */
    @FormUrlEncoded
    @POST("api/user/deletefriendapplicant.do")
    Observable<ApiResponse> deleteFriendApplicant(@Field("token") String token, @Field("aid") int id);
}
