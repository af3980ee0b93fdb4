/*
 * Fetches a page of UpdateInfo entries, the update history, by posting page, criteria and order.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.UpdateInfo;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Unlike most list calls in this package, no token field is sent.
 */
public interface UpdateListApi {
    /**
     * 获取更新历史
     * @param page 页码
     * @param criteria 查询条件
     * @param order 排序类型
     */
    @FormUrlEncoded
    @POST("api/update/querylist.do")
    Observable<QueryResponse<UpdateInfo>> queryUpdates(@Field("page") Number page,
                                                        @Field("criteria") String criteria,
                                                        @Field("order") String order);
}
