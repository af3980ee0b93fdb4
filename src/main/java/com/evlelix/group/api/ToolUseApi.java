/*
 * Posts a tool name under the field tool, together with tid, fid, uid and the token. Each id is a
 * boxed Number, so a null one is left out of the form.
 */
package com.evlelix.group.api;

import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ToolUseApi {

    @FormUrlEncoded
    @POST("api/tool/use.do")
    Observable<DataResponse> useTool(@Field("tool") String toolName,
                                     @Field("tid") Number tid,
                                     @Field("fid") Number fid,
                                     @Field("uid") Number uid,
                                     @Field("token") String token);
}
