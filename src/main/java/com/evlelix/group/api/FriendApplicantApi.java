package com.evlelix.group.api;

import com.elvator.group.entity.UserFriendApplicant;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface FriendApplicantApi {

    /**
     * aid is a primitive int, so it is always sent, even when it is 0.
     */
    @FormUrlEncoded
    @POST("api/user/queryuserfriendapplicant.do")
    Observable<DataResponse<UserFriendApplicant>> queryFriendApplicant(@Field("token") String s,
                                                                       @Field("aid") int aid);
}
