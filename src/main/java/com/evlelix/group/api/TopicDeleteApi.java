package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Three removal calls: hideTopic, deleteTopic for one topic, and deleteMultipleTopics. ids is a
 * single String, so callers must join the numbers into the format the server expects. deleteTopic
 * takes remark first and id third, and deleteStyle is omitted when null.
 */
public interface TopicDeleteApi {
    /**
     * 屏蔽某主题
     * @param tid 主题编号
     * @param token 令牌
     * @return ApiResponse
     */
    @FormUrlEncoded
    @POST("api/forum/hidetopic.do")
    Observable<ApiResponse> hideTopic(@Field("tid") Number tid,
                                      @Field("token") String token);

    /**
     * 删除某一主题
     * @param id 主题编号
     * @param remark 备注
     * @param token 令牌
     * @param deleteStyle 删除方式
     * @return ApiResponse
     */
    @FormUrlEncoded
    @POST("api/forum/delete.do")
    Observable<ApiResponse> deleteTopic(@Field("remark") String remark,
                                        @Field("token") String token,
                                        @Field("id") Number id,
                                        @Field("deleteStyle") Integer deleteStyle);

    /**
     * 删除多个主题
     * @param ids 主题编号
     * @param reason 删除理由
     * @param remark 删除备注
     * @param token 令牌
     * @return ApiResponse
     */
    @FormUrlEncoded
    @POST("api/forum/deleteMultipleTopic.do")
    Observable<ApiResponse> deleteMultipleTopics(@Field("ids") String ids,
                                                 @Field("reason") String reason,
                                              @Field("remark") String remark,
                                              @Field("token") String token);


}
