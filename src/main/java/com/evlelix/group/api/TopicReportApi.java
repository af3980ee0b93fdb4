/*
 * Reports topic id with a reason string and the token, returning a DataResponse that carries a
 * Topic.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Parameter r is sent under the field name reason, so renaming it changes nothing in the request.
 */
public interface TopicReportApi {
    /**
     * 举报主题
     * @param r 举报原因
     * @param token 令牌
     * @param id 主题编号
     */
    @FormUrlEncoded
    @POST("api/forum/report.do")
    Observable<DataResponse<Topic>> reportTopic(@Field("reason") String r,
                                           @Field("token") String token,
                                           @Field("id") Number id);
}
