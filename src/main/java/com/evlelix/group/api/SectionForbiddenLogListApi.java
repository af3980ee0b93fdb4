/*
 * Fetches a page of SectionForbiddenLog records, posting token, page, criteria, order and a uid
 * field.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.SectionForbiddenLog;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * uid is the last parameter and an Integer. Passing null leaves it out of the form, while passing
 * 7 sends uid=7.
 */
public interface SectionForbiddenLogListApi {
    /**
     * 获取版块禁止记录列表
     */
    @FormUrlEncoded
    @POST("api/forum/queryforbiddenloglist.do")
    Observable<QueryResponse<SectionForbiddenLog>> queryForbiddenLogs(@Field("token") String token,
                                                                      @Field("page") Number page,
                                                                      @Field("criteria") String criteria,
                                                                      @Field("order") String order,
                                                                      @Field("uid") Integer uid);
}
