/*
 * Declares Retrofit POSTs for user endpoints: update, umtoken sync, voice upload and delete, sign,
 * and index sync. All are form-encoded with a token field except uploadVoice, which is multipart.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;

import okhttp3.RequestBody;
import rx.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface UserApi {

    /**
     * Returns a raw DataResponse, so the payload type is not checked at compile time.
     */
    @FormUrlEncoded
    @POST("api/user/update.do")
    Observable<DataResponse> updateUser(
            @Field("token") String token,
            @Field("id") Number id,
            @Field("user") String user);

    @FormUrlEncoded
    @POST("api/user/syncumtoken.do")
    Observable<DataResponse<User>> syncUmToken(
            @Field("token") String token,
            @Field("umtoken") String umtoken);

    /**
     * Each map key names one part, so the caller must put the token and the voice data into params
     * itself.
     */
    @Multipart
    @POST("api/user/voice.do")
    Observable<DataResponse<User>> uploadVoice(
            @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("api/user/deletevoice.do")
    Observable<DataResponse<User>> deleteVoice(
            @Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/sign.do")
    Observable<DataResponse<UserLog>> sign(
            @Field("token") String token);

    /**
     * indexSelect is a primitive int, so unlike the boxed fields it can never be null and is
     * always sent.
     */
    @FormUrlEncoded
    @POST("api/user/syncuserindex.do")
    Observable<ApiResponse> syncUserIndex(
            @Field("token") String token,
            @Field("indexSelect") int indexSelect);
}
