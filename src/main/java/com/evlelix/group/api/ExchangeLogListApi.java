/*
 * Fetches a page of ExchangeLog records from the integral endpoints, posting the same four fields
 * as the commodity list call.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.ExchangeLog;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Parameter o maps to the form field order, and a page of 3 is written as page=3 in the request
 * body.
 */
public interface ExchangeLogListApi {
    /**
     * 获取兑换纪录列表
     * @param token 令牌
     * @param page 页码
     * @param o 排序类型
     * @param criteria 查询条件
     */
    @FormUrlEncoded
    @POST("api/integral/queryexchangeloglist.do")
    Observable<QueryResponse<ExchangeLog>> queryExchangeLogs(@Field("token") String token,
                                                              @Field("page") Number page,
                                                              @Field("order") String o,
                                                              @Field("criteria") String criteria);
}
