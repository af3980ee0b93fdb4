/*
 * Creates a forum section from a name and a description, sent with the session token. The
 * DataResponse is raw, so no data type is declared for the reply.
 */
package com.evlelix.group.api;

import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface SectionCreateApi {

    @FormUrlEncoded
    @POST("api/moderator/createsection.do")
    Observable<DataResponse> createSection(@Field("name") String name,
                                           @Field("description") String description,
                                           @Field("token") String token);
}
