/*
 * Posts a moderation verdict on a topic: tid, vs, reason, remark and deleteStyle, with the token.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface TopicModerationApi {


    /**
     * deleteStyle is a boxed Integer, so null leaves that field out. reason and remark are
     * likewise omitted when null.
     */
    @FormUrlEncoded
    @POST("api/forumadmin/vstopic.do")
    Observable<ApiResponse> moderateTopic(@Field("tid") Number tid,
                                          @Field("vs") Number vs,
                                          @Field("reason") String reason,
                                          @Field("remark") String remark,
                                          @Field("deleteStyle") Integer deleteStyle,
                                          @Field("token") String token);
}
