package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The handling note is passed as r but sent under the field name remark. Renaming the parameter
 * changes nothing on the wire.
 */
public interface ReportHandleApi {
    /**
     * 版主处理举报
     * @param fid 版块编号
     * @param token 令牌
     * @param id 举报编号
     * @param r 处理备注
     */
    @FormUrlEncoded
    @POST("api/moderator/handlereport.do")
    Observable<ApiResponse> handleReport(@Field("fid") Number fid,
                                          @Field("token") String token,
                                          @Field("id") Number id,
                                          @Field("remark") String r);
}
