package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * setTopicVisibility takes id but sends it as tid, while mergeTopic sends its id as id.
 * deleteStyle is a boxed Integer and is omitted when null. The path mergeTopic.do is camel-case
 * and must match exactly.
 */
public interface ModeratorTopicApi {
    /**
     * 调整主题可见性
     * @param id 主题编号
     * @param vs 可见性
     * @param reason 原因
     * @param remark 备注
     * @param deleteStyle 删除方式
     * @param token 令牌
     */
    @FormUrlEncoded
    @POST("api/moderator/vstopic.do")
    Observable<ApiResponse> setTopicVisibility(@Field("tid") Number id,
                                               @Field("vs") Number vs,
                                               @Field("reason") String reason,
                                               @Field("remark") String remark,
                                               @Field("deleteStyle") Integer deleteStyle,
                                               @Field("token") String token);

    /**
     * 合并主题
     * @param id 被合并的主题编号
     * @param targetId 合并到的目标主题编号
     * @param token 令牌
     */
    @FormUrlEncoded
    @POST("api/moderator/mergeTopic.do")
    Observable<ApiResponse> mergeTopic(@Field("id") Number id,
                                               @Field("targetId") Number targetId,
                                               @Field("token") String token);
}
