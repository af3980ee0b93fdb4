package com.evlelix.group.api;

import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;

import d.d0;
import g.e_2;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface UserApi {

    /**
     * The user is sent as a single string field, not as separate fields.
     */
    @FormUrlEncoded
    @POST("api/user/update.do")
    e_2<DataResponse> updateUser(
            @Field("token") String token,
            @Field("id") Number id,
            @Field("user") String user);

    @FormUrlEncoded
    @POST("api/user/syncumtoken.do")
    e_2<DataResponse<User>> syncUmToken(
            @Field("token") String token,
            @Field("umtoken") String umtoken);

    /**
     * Multipart upload: each map key becomes a part name, and no separate token field is added.
     */
    @Multipart
    @POST("api/user/voice.do")
    e_2<DataResponse<User>> uploadVoice(
            @PartMap Map<String, d0> params);

    @FormUrlEncoded
    @POST("api/user/deletevoice.do")
    e_2<DataResponse<User>> deleteVoice(
            @Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/sign.do")
    e_2<DataResponse<UserLog>> sign(
            @Field("token") String token);

    /**
     * indexSelect is a primitive int, so it is always sent, even when 0.
     */
    @FormUrlEncoded
    @POST("api/user/syncuserindex.do")
    e_2<ApiResponse> syncUserIndex(
            @Field("token") String token,
            @Field("indexSelect") int indexSelect);
}
