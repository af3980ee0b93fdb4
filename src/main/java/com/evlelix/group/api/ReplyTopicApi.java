/*
 * Posts a reply to topic tid with the reply text in topic, an rid, the token and a review flag. It
 * yields a DataResponse carrying a UserLog.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.UserLog;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * review is a Boolean, so true is sent as review=true, and null drops the field.
 */
public interface ReplyTopicApi {
    /**
     * 回复主题
     */
    @FormUrlEncoded
    @POST("api/forum/replytopic.do")
    Observable<DataResponse<UserLog>> replyTopic(@Field("tid") Number tid,
                                                @Field("topic") String topic,
                                                @Field("rid") Number rid,
                                                @Field("token") String token,
                                                @Field("review") Boolean review);
}
