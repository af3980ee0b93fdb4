/*
 * Fetches one page of CommodityIntegral entries as a QueryResponse by posting token, page, order
 * and criteria as form fields.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.CommodityIntegral;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The parameter o is sent under the field name order. The server sees only the field name, and
 * null values are dropped from the form.
 */
public interface CommodityIntegralListApi {
    /**
     * 获取商品列表
     * @param token 令牌
     * @param page 页码
     * @param o 排序类型
     * @param criteria 查询条件
     */
    @FormUrlEncoded
    @POST("api/integral/querycommodityintegrallist.do")
    Observable<QueryResponse<CommodityIntegral>> queryCommodityIntegrals(@Field("token") String token,
                                                                         @Field("page") Number page,
                                                                         @Field("order") String o,
                                                                         @Field("criteria") String criteria);
}
