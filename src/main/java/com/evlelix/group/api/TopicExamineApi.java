/*
 * Groups a check on the examine time, a lookup of one UserLog by tid, and a multipart topic post
 * that also returns a UserLog.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.UserLog;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

public interface TopicExamineApi {

    @FormUrlEncoded
    @POST("api/forum/checkexamineTime.do")
    Observable<ApiResponse> checkExamineTime(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/forum/checkexamine.do")
    Observable<DataResponse<UserLog>> queryExamine(@Field("token") String token, @Field("tid") int tid);

    /**
     * Each map entry becomes a part named by its key, so the token and all topic fields must be
     * inside the map.
     */
    @Multipart
    @POST("api/forum/newtopic.do")
    Observable<DataResponse<UserLog>> createTopic(@PartMap Map<String, RequestBody> partBodyMap);
}
