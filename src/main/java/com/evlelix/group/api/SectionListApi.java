/*
 * Fetches a page of Section items in category cid, posting cid, token, criteria, page and order.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Section;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * criteria precedes page here, unlike the other list calls in this package, but the form field
 * names do not change with parameter order.
 */
public interface SectionListApi {
    /**
     * 获取版块列表
     * @param cid 版块分类编号
     */
    @FormUrlEncoded
    @POST("api/forum/querysectionlist.do")
    Observable<QueryResponse<Section>> querySections(@Field("cid") Number cid,
                                                     @Field("token") String token,
                                                     @Field("criteria") String criteria,
                                                     @Field("page") Number page,
                                                     @Field("order") String order);
}
