package com.evlelix.group.api;

import com.elvator.group.entity.UserRelation;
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
    Observable<DataResponse<UserRelation>> updateUserRelation(@Field("tid") Number num,
                                                              @Field("remarkName") String remarkName,
                                                              @Field("nodisturbing") Number nodisturbing,
                                                              @Field("top") Number top,
                                                              @Field("token") String s);
}
