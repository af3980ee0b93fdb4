/*
 * Posts a tool name and token to the tool query endpoint and returns a ToolResponse rather than
 * one of the generic response wrappers.
 */
package com.evlelix.group.api;

import com.elvator.response.ToolResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ToolQueryApi {
    /**
     * 查询工具
     * @param tool 工具
     * @param token 令牌
     */
    @FormUrlEncoded
    @POST("api/tool/query.do")
    Observable<ToolResponse> queryTool(@Field("tool") String tool,
                                      @Field("token") String token);
}
