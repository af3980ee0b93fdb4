/*
 * Fetches the details of a single section by fid and token, returned as a DataResponse holding one
 * Section.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Section;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Returns a single item rather than a paged QueryResponse like SectionListApi.
 */
public interface SectionApi {

    /**
     * 获取版块指定详情
     *
     * @param fid 版块编号
     * @param token 令牌
     */
    @FormUrlEncoded
    @POST("api/forum/querysection.do")
    Observable<DataResponse<Section>> querySection(@Field("fid") Number fid,
                                                   @Field("token") String token);
}
