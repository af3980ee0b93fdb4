/*
 * Declares one Retrofit form-encoded POST to the forum favour endpoint. It sends token and id, and
 * emits a DataResponse wrapping a Topic as an RxJava Observable.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.mm.response.DataResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FavourApi {
    @FormUrlEncoded
    @POST("api/forum/favour.do")
    Observable<DataResponse<Topic>> favour(
            @Field("token") String token,
            @Field("id") Number id);
}
